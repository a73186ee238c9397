/*
 * Runs a stage in which the player's car rides a row of obstacles that drift left, while a wall
 * stands near the right screen edge. spawnEnemies builds the first row, the car, the wall and
 * three buttons. onTick prunes dead obstacles, speeds the row up over time, keeps the wall on the
 * edge and refills the row on the right. Taps and the Z, X, C and V keys both go through
 * tryCycleMode, which sets the car's targetY and state.
 */
package unnamed;

import android.view.KeyEvent;

public final class StageScene10 extends BattleStage2 {
   /**
    * Stays 0 until onTick first sees the car with no health, then rises by one each tick.
    */
   public int elapsedFrames;
   /**
    * Set to -200 and used as a left-edge position: the car's targetX, each obstacle's threshold
    * and the limit in canInteract.
    */
   public int speed;
   public BossPhase wall;
   public ProxyHolder random;
   public int obstacleSpacing;
   public int spawnInterval;
   public double screenRight;
   /**
    * Shared by every new obstacle; onTick makes it more negative and pushes it to all current
    * ones.
    */
   public double obstacleVelocity;
   public LabelBox xButton;
   public LabelBox cButton;
   public LabelBox vButton;
   public ObjectList obstacles;
   public CoasterCar player;
   public final FontStyle keyState;

   public StageScene10() {
      this.keyState = new FontStyle(14);
      this.missCount = 2;
      this.killCount = 3;
      this.battleType = 0;
      this.iconSpacing = 100;
      this.progressRatio = 1.1;
      this.modeIndexes = new int[]{6, 3};
      this.canFire = true;
      this.isBossPhase = true;
      this.clearTag = "Cleared";
      this.unitTag = "unit_time";
      this.title = "stage16";
   }

   @Override
   public final void spawnEnemies(ObjectList allies, ObjectList enemies, StageScene9 world) {
      this.speed = -200;
      this.obstacleSpacing = 20;
      this.random = Game.random;
      this.obstacleVelocity = -1.0;
      this.spawnInterval = 1500;
      // Difficulty 0 slows the speed-up to every 3000 frames, and difficulty 2 starts the row at
      // -1.4.
      int level = this.difficulty;
      if(level == 0) {
         this.spawnInterval = 3000;
      } else if(level == 2) {
         this.obstacleVelocity = -1.4;
      }

      int drawWidth = world.getDrawWidth();
      this.obstacles = new ObjectList();

      // Obstacles go every 20 units from x = 100 to half the draw width, so a width of 800 gives x
      // = 100 to 380, fifteen obstacles. get(0) below needs the width to exceed 200.
      for(int x = 100; x < drawWidth / 2; x += this.obstacleSpacing) {
         ObstacleSprite obstacle = new ObstacleSprite((double)x, this.obstacleVelocity, this.speed);
         this.obstacles.add(obstacle);
         world.addActor(obstacle);
      }

      ObstacleSprite first = (ObstacleSprite)this.obstacles.get(0);
      CoasterCar car = new CoasterCar(first.drawX, first.drawY, 0, 0);
      int[][] joints = new int[][]{{-9, -3, 7, 1, -7, 9, 13, 0, 8, 1, -10}, {-7, -3, -9, -6, 1, 0, -1, -4, -7, -2, -5}};
      car.targetX = this.speed;
      car.track = this.obstacles;
      car.ignoreBounds = true;
      car.lifespan = 200;
      car.stepSize = 0.4;
      car.setScale(0.6);
      car.view = Game.world;
      car.fillColor = car.strokeColor = Color2.playerColor;
      car.setPose(joints);
      // The car rides the first obstacle; tryCycleMode only jumps or grounds a car that has a
      // rider.
      car.attachRider((ObstacleSprite)this.obstacles.get(0));
      this.player = car;
      world.addActor(car);
      // Caches the right edge for onTick and stands the wall 50 units inside it.
      double wallX = (this.screenRight = world.getScreenRightX()) - 50.0;
      BossPhase boss = new BossPhase(wallX, 0.0D, 0, 1);
      boss.data = new int[][][]{{{-1, -1, -1, 1, 0, 0, 0, 1, -1, 0, 1}, {20, 12, 8, 1, 4, -10, -13, 1, 7, 11, 20}}, {{-5, -5, -5, -2, 0, 0, 0, 4, 5, 1, 4}, {17, 10, 8, 0, 4, -10, -14, 0, 8, 11, 20}}, {{-4, -4, -5, -3, 0, 0, 0, 4, 5, 1, 4}, {20, 11, 8, 1, 4, -10, -13, 0, 9, 12, 20}}, {{-4, -4, -5, -3, 0, 0, 0, 4, 5, 1, 4}, {20, 11, 8, 1, 4, -10, -13, 0, 9, 12, 20}}, {{-4, -4, -5, -3, 0, 0, 0, 4, 5, 1, 4}, {20, 11, 8, 1, 4, -10, -13, 0, 9, 12, 20}}, {{-4, -4, -5, -3, 0, 0, 0, 4, 5, 1, 4}, {20, 11, 8, 1, 4, -10, -13, 0, 9, 12, 20}}, {{1, 0, -1, 1, 0, 0, 0, 1, -1, -1, -1}, {20, 11, 7, 1, 4, -10, -13, 1, 8, 12, 20}}, {{4, 1, 5, 4, 0, 0, 0, -2, -5, -5, -5}, {20, 11, 8, 0, 4, -10, -14, 0, 8, 10, 17}}, {{4, 1, 5, 4, 0, 0, 0, -3, -5, -4, -4}, {20, 12, 9, 0, 4, -10, -13, 1, 8, 11, 20}}, {{4, 1, 5, 4, 0, 0, 0, -3, -5, -4, -4}, {20, 12, 9, 0, 4, -10, -13, 1, 8, 11, 20}}, {{4, 1, 5, 4, 0, 0, 0, -3, -5, -4, -4}, {20, 12, 9, 0, 4, -10, -13, 1, 8, 11, 20}}, {{4, 1, 5, 4, 0, 0, 0, -3, -5, -4, -4}, {20, 12, 9, 0, 4, -10, -13, 1, 8, 11, 20}}, {{-1, -1, -1, 1, 0, 0, 0, 1, -1, 0, 1}, {20, 12, 8, 1, 4, -10, -13, 1, 7, 11, 20}}};
      boss.ignoreBounds = true;
      boss.animated = true;
      boss.counter = 50;
      boss.setScale(5.5);
      boss.fillColor = Color2.wallColor;
      boss.setPositionY(-boss.height / 2);
      boss.target = Game.world;
      this.wall = boss;
      world.addOverlayEffect(boss);
      this.xButton = new LabelBox(new Image("baby_jump_icon.png"));
      this.xButton.setTouchable(true);
      this.addEntity(this.xButton);
      this.cButton = new LabelBox(new Image("baby_jump2_icon.png"));
      this.cButton.setTouchable(true);
      this.addEntity(this.cButton);
      this.vButton = new LabelBox(new Image("baby_jump3_icon.png"));
      this.vButton.setTouchable(true);
      this.addEntity(this.vButton);
   }

   @Override
   public final boolean canSpawn(int index, int count) {
      boolean ready;
      // Becomes true once elapsedFrames passes 100, which is 100 ticks after onTick first sees the
      // car with no health.
      if(100 < this.elapsedFrames) {
         ready = true;
      } else {
         ready = false;
      }

      return ready;
   }

   public final boolean canInteract() {
      int x = this.player.drawX;
      // Below the -200 edge input is ignored. Within 40 units of the right edge it is refused with
      // a beep, so with the edge at 800 a car at 770 beeps.
      if(x < this.speed) {
         return false;
      }

      if(this.screenRight - 40.0 < x) {
         this.gameContext.playSound("beep");
         return false;
      }

      return true;
   }

   @Override
   public final int computeScore(int score, int combo) {
      int step;
      // With a score of 199 each step is worth 1, and with 200 it is worth 10.
      if(200 <= score) {
         step = 10;
      } else {
         step = 1;
      }

      return step;
   }

   @Override
   public final double getSpeed() {
      return -140.0D;
   }

   @Override
   public final double getTimeScale() {
      return 0.0D;
   }

   @Override
   public final boolean tryCycleMode(int x, int y, int pointer, int action, boolean isDown, boolean isMove) {
      if(this.canInteract()) {
         // Each button sets a jump height (targetY 1, 2 or 3) and state 3, but only for a car with
         // health and a rider. Otherwise the tap reaches the final return without effect.
         if(this.xButton.hitTest((double)x, (double)y, true, false)) {
            CoasterCar car = this.player;
            if(car.health != 0 && (ObstacleSprite)car.rider != null) {
               car.targetY = 1;
               car.setState(3);
               return true;
            }
         } else if(this.cButton.hitTest((double)x, (double)y, true, false)) {
            CoasterCar car = this.player;
            if(car.health != 0 && (ObstacleSprite)car.rider != null) {
               car.targetY = 2;
               car.setState(3);
               return true;
            }
         } else if(this.vButton.hitTest((double)x, (double)y, true, false)) {
            CoasterCar car = this.player;
            if(car.health != 0 && (ObstacleSprite)car.rider != null) {
               car.targetY = 3;
               car.setState(3);
               return true;
            }
         } else {
            // Taps in the icon row beside the buttons are swallowed.
            if(this.xButton.getX() < x) {
               int top = this.xButton.getY();
               if(y < this.xButton.getHeight() + top) {
                  return true;
               }
            }

            // For other taps, a car with health that is not in state 3 gets targetY 0. From state
            // 0 it goes to 1. From any other state except 2, with a rider, it and the rider go to
            // state 2 with a beep.
            CoasterCar car = this.player;
            if(car.health != 0) {
               int state = car.state;
               if(state != 3) {
                  car.targetY = 0;
                  if(state != 0) {
                     Actor2 ground = (ObstacleSprite)car.rider;
                     if(ground != null && state != 2) {
                        ground.setState(2);
                        car.setState(2);
                        ((StageScene9)car.view).playSound("beep");
                        return true;
                     }
                  } else {
                     car.setState(1);
                  }
               }
            }
         }
      }

      // Every path returns true, so the touch counts as handled even when nothing changed.
      return true;
   }

   @Override
   public final boolean onTap(int keyCode) {
      if(this.canInteract()) {
         // Z sends a plain tap at (1, 1), away from the buttons. X, C and V tap just inside the
         // matching button.
         if(keyCode == KeyEvent.KEYCODE_Z) {
            this.tryCycleMode(1, 1, 0, 0, false, false);
            return true;
         }

         LabelBox button;
         if(keyCode == KeyEvent.KEYCODE_X) {
            button = this.xButton;
         } else if(keyCode == KeyEvent.KEYCODE_C) {
            button = this.cButton;
         } else {
            if(keyCode != KeyEvent.KEYCODE_V) {
               return true;
            }

            button = this.vButton;
         }

         this.tryCycleMode(button.getX() + 1, button.getY() + 1, 0, 0, false, false);
         button.setPressed(false);
      }

      return true;
   }

   @Override
   public final void onTick(int frame) {
      int elapsed = this.elapsedFrames;
      if(elapsed == 0) {
         if(this.player.health == 0) {
            this.elapsedFrames = 1;
         }
      } else {
         this.elapsedFrames = elapsed + 1;
      }

      // Once an obstacle is dead, it and everything before it is dropped.
      for(int index = this.obstacles.items.size() - 1; index >= 0; index += -1) {
         if(((Actor2)this.obstacles.get(index)).isDead()) {
            while(index >= 0) {
               this.obstacles.removeAt(index);
               index += -1;
            }
            break;
         }
      }

      int interval = this.spawnInterval;
      int frames = this.frameCount;
      // After twice the interval, the row speeds up once per interval. With 1500 the first change
      // is at frame 4499 (above 3000, and 4499 % 1500 is 1499), taking the velocity from -1.0 to
      // -1.1.
      if(interval * 2 < frames && frames % interval == interval - 1) {
         this.obstacleVelocity -= 0.1;

         for(int index = this.obstacles.items.size() - 1; index >= 0; index += -1) {
            ((Actor2)this.obstacles.get(index)).setVx(this.obstacleVelocity);
         }
      }

      StageScene9 world = this.gameContext;
      double screenRightX = world.getScreenRightX();
      if(this.screenRight != screenRightX) {
         this.wall.setPositionX(screenRightX - 50.0);
         this.screenRight = screenRightX;
      }

      int drawWidth = world.getDrawWidth();
      ObjectList list = this.obstacles;
      Actor2 last = (Actor2)list.get(list.items.size() - 1);
      // A TargetingUnit adds (maxShots - 1) * 20 after itself, so a type 3 unit at 440 puts the
      // next slot at 440 + 20 + 40 = 500.
      double next = last.drawX + this.obstacleSpacing;
      if(last instanceof TargetingUnit) {
         next = next + (((TargetingUnit)last).maxShots - 1) * 20;
      }

      int step;
      for(double x = next; x < drawWidth / 2 + 100; x += (double)step) {
         int type;
         // Enemies only follow a plain obstacle, so two units are never adjacent. For a roll of 0
         // to 99: above 3500 frames it is 6% for each of types 1 to 3, above 2500 it is 4% each,
         // above 1500 it is 5% for type 3 and 5% for type 2, and above 500 it is 10% for type 2.
         if(last instanceof ObstacleSprite) {
            // Later in the run, taller enemies appear more often.
            int roll = this.random.nextRandomBelow(100);
            int ticks = this.frameCount;
            if(3500 < ticks) {
               if(roll < 6) {
                  type = 1;
               } else if(roll < 12) {
                  type = 2;
               } else if(roll < 18) {
                  type = 3;
               } else {
                  type = 0;
               }
            } else if(2500 < ticks) {
               if(roll < 4) {
                  type = 1;
               } else if(roll < 8) {
                  type = 2;
               } else if(roll < 12) {
                  type = 3;
               } else {
                  type = 0;
               }
            } else if(1500 < ticks) {
               if(roll < 5) {
                  type = 3;
               } else if(roll < 10) {
                  type = 2;
               } else {
                  type = 0;
               }
            } else if(500 < ticks && roll < 10) {
               type = 2;
            } else {
               type = 0;
            }
         } else {
            type = 0;
         }

         // Difficulty 0 turns type 1 into a plain obstacle.
         if(type == 1 && this.difficulty == 0) {
            type = 0;
         }

         double velocity = this.obstacleVelocity;
         int leftEdge = this.speed;
         if(type == 0) {
            last = new ObstacleSprite(x, velocity, leftEdge);
            step = this.obstacleSpacing;
         } else {
            // Type n gets (n - 1) * 20 of room on each side: x moves by the offset here, and the
            // step adds it again. So type 3 at x = 400 sits at 440, and the next x is 500.
            int offset = (type - 1) * 20;
            x += (double)offset;
            CoasterCar car = this.player;
            TargetingUnit unit = new TargetingUnit(x, 0.0D, 1.0D, 0);
            int[][] joints = new int[][]{{-4, -1, -7, -3, 4, 0, -3, 0, -2, 4, 8}, {20, 11, 5, -2, 3, -8, -12, 0, 7, 11, 20}};
            unit.gridCells = new int[][]{{-9, -9, -7, -6, -3, 2, 5, 13, 14, 2, -4}, {15, 6, -24, -13, 4, -8, -10, -13, -23, 11, 22}};
            unit.maxShots = type;
            // Type 1 scales to 1.044, type 2 to 1.8 and type 3 to 2.7.
            unit.setScale(type == 1 ? 1.044D : type == 2 || type != 3 ? 1.8D : 2.7D);
            unit.vx = velocity;
            unit.threshold = leftEdge;
            unit.target = car;
            unit.rotation = 0.0D;
            // This runs after setScale, so the offset and the hit box use the scaled size.
            unit.setPositionY(-(int)(double)(unit.height / 2));
            unit.setPose(joints);
            unit.fillColor = unit.strokeColor = Color2.enemyColor;
            unit.hitWidth = unit.width;
            unit.hitHeight = unit.height;
            step = this.obstacleSpacing + offset;
            last = unit;
         }

         this.obstacles.add(last);
         world.addActor(last);
      }
   }

   @Override
   public final int adjustHud(Canvas2 canvas, int y) {
      // Labels are drawn only when a keyboard is present, and y is returned unchanged either way.
      if(!DeviceUtil.hasKeyboard()) {
         return y;
      } else {
         FontStyle spec = this.keyState;
         canvas.applyTypeface(spec);
         FontSpec font = spec.style;
         drawKeyLabel(canvas, "X key", this.xButton, font.textSize);
         drawKeyLabel(canvas, "C key", this.cButton, font.textSize);
         drawKeyLabel(canvas, "V key", this.vButton, font.textSize);
         return y;
      }
   }

   public static void drawKeyLabel(Canvas2 canvas, String label, LabelBox button, int textSize) {
      // Right-aligns the label 6 units inside the button's right edge and centres it vertically on
      // the button.
      canvas.drawText(label, button.getX() + button.getWidth() - 6 - canvas.measureText(label), TextUtil.centerY(button, button.getY(), textSize), Color2.textColor, Color2.textShadowColor, 2);
   }

   @Override
   public final String getLabel(int kind, int count) {
      String label;
      if(kind == 1) {
         Actor2 car = this.player;
         // Only kind 1 with drawY above minus half the car's height gives text. Its key is built
         // from getStage() + 1, so 15 gives tweet_text16_fell, and $n is replaced by count. Any
         // other case gives null.
         if(-car.height / 2 < car.drawY) {
            String prefix = "";
            StringBuilder key = new StringBuilder("tweet_text");
            key.append(this.gameContext.getStage() + 1);
            key.append("_fell");
            label = TextUtil.insertValue(prefix, count, Game.strings.get(key.toString()), "$n");
            return label;
         }
      }

      label = null;
      return label;
   }

   @Override
   public final void layoutModeIcons() {
      // The buttons exist only after spawnEnemies, so an earlier layout does nothing.
      if(this.xButton != null) {
         LayoutItem.layoutHorizontallyRight(this.gameContext.getBaseDrawWidth() - 5, 5, 20, this.xButton, this.cButton, this.vButton);
      }

   }
}
