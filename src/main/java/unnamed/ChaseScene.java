/*
 * Runs a side-scrolling chase in which a column of cars drives toward lower x over a road of
 * tiles, and player actions reshape the road ahead of the lead car. spawnEnemies builds the road
 * list, the goal line limitY, the time limit, 20 linked cars and four action icons. onTick rests
 * each on-screen car on the ground profile of the tile under it, replaces cars that start falling,
 * and starts crashTimer when a car reaches limitY. Taps and Z/X/C/V keys go through tryCycleMode
 * to speed changes or to useAction. The cooldown and crashTimer fields are shared between the tick
 * and the input paths.
 */
package unnamed;

import android.view.KeyEvent;

public final class ChaseScene extends BattleStage2 {

   /**
    * 0 means the actions are ready. The useAction fallback sets it to 1, onTick counts it up and
    * resets it to 0 once it passes 100, and the icons are disabled while it is non-zero.
    */
   public int cooldown;
   /**
    * X of the goal line, set in spawnEnemies. getTimeScale never lets the view go below it, and
    * the first car at or past it starts crashTimer.
    */
   public int limitY;
   /**
    * 0 until a car reaches limitY, then incremented every tick. A non-zero value makes
    * tryCycleMode ignore input, and canSpawn turns true once it exceeds 100.
    */
   public int crashTimer;
   public int timeLimit;
   /**
    * Camera position returned by getTimeScale. It starts at 0 and only ever moves toward lower
    * values.
    */
   public double viewY;
   public FontStyle textStyle;
   public ObjectList cars;
   public ObjectList road;
   public Actor3 world;
   public FramedBox roarIcon;
   public FramedBox bridgeIcon;
   public FramedBox stepsIcon;
   public FramedBox boulderIcon;

   public ChaseScene() {
      this.missCount = 1;
      this.battleType = 0;
      this.killCount = 2;
      this.iconOffsetY = 0;
      this.iconOffsetX = 0;
      this.iconSpacing = 100;
      this.modeIndexes = new int[]{6, 1};
      this.progressRatio = 0.2D;
      this.title = "jinarashi";
      this.clearTag = "Cleared";
      this.canFire = true;
      this.isBossPhase = true;
   }

   /**
    * Right-aligns the text 6 px inside the box's right edge and centres it vertically with
    * TextUtil.textY, drawn with a light fill and a dark outline.
    */
   public static void drawKeyHint(Canvas2 canvas, String text, FramedBox box, int textHeight) {
      canvas.drawText(text, box.getX() + box.getWidth() - 6 - canvas.textWidth(text), TextUtil.textY(box, box.getY(), textHeight), Color2.LIGHT, Color2.DARK, 2);
   }

   @Override
   public final int adjustHud(Canvas2 canvas, int offset) {
      // Key hints appear only on devices with a keyboard, and the offset is returned unchanged
      // either way, so the HUD below does not move.
      if (!DeviceUtil.hasKeyboard()) {
         return offset;
      } else {
         canvas.setTextStyle(this.textStyle);
         drawKeyHint(canvas, "Z key", this.roarIcon, this.textStyle.style.size);
         drawKeyHint(canvas, "X key", this.bridgeIcon, this.textStyle.style.size);
         drawKeyHint(canvas, "C key", this.stepsIcon, this.textStyle.style.size);
         drawKeyHint(canvas, "V key", this.boulderIcon, this.textStyle.style.size);
         return offset;
      }
   }

   @Override
   public final boolean canSpawn(int x, int y) {
      // crashTimer starts at 1 on the tick the goal is reached, so this becomes true about 100
      // ticks after that.
      return 100 < this.crashTimer;
   }

   @Override
   public final int computeScore(int x, int y) {
      // Full score only if the goal was reached within timeLimit * 1000 timer units. For example,
      // timeLimit 90 allows up to 90000 elapsed.
      return this.gameContext.getTimer().elapsed <= this.timeLimit * 1000?10:1;
   }

   @Override
   public final int drawInfo(Canvas2 canvas, int offset) {
      canvas.setColor(Color2.DARK);
      // targetSpeed is negative while driving, so it is negated and shown with one decimal. For
      // example, -37 gives speed 37 and the text "3.7 km/h".
      int speed = -((int)Car.targetSpeed);
      StringBuilder builder = new StringBuilder();
      builder.append((int)((double)(speed / 10))).append(".").append(speed % 10).append(" km/h");
      String text = builder.toString();
      canvas.drawString(text, TextUtil.textX(canvas, text, this.gameContext.getBaseDrawWidth(), 28), offset + 30);
      // The speed line takes 50 px, so the parent's info starts below it.
      return super.drawInfo(canvas, offset + 50);
   }

   @Override
   public final double getSpeed() {
      return -800.0D;
   }

   @Override
   public final double getTimeScale() {
      if (this.cars.items.size() == 0) {
         return this.viewY;
      } else {
         // Keeps the view 500 px ahead of the lead car (index 0) in the direction of travel.
         // Because it only moves when the lead's value is smaller, it never scrolls back. With the
         // lead at drawX 300, leadY is -200, and viewY becomes -200 if it was 0, then is clamped
         // so it stays at or above limitY.
         double leadY = (double)((Car)this.cars.get(0)).drawX - 500.0D;
         if (leadY < this.viewY) {
            this.viewY = leadY;
         }

         if (this.viewY < (double)this.limitY) {
            this.viewY = (double)this.limitY;
         }

         return this.viewY;
      }
   }

   @Override
   public final void layoutModeIcons() {
      // The icons exist only after spawnEnemies, so layout is skipped until then.
      if (this.roarIcon != null) {
         LayoutItem.layoutHorizontallyRight(this.gameContext.getBaseDrawWidth() - 10, 10, 20, this.roarIcon, this.bridgeIcon, this.stepsIcon, this.boulderIcon);
      }

   }

   @Override
   public final void onTick(int frame) {
      if (this.crashTimer > 0) {
         ++this.crashTimer;
      }

      // Counts from 1 up to 101 and then resets to 0, giving roughly 100 ticks of cooldown.
      if (this.cooldown > 0 && ++this.cooldown > 100) {
         this.cooldown = 0;
      }

      // Cars are visited from last to first, so removing one and appending a replacement inside
      // the loop never shifts a car that is still to be visited.
      int carIndex = this.cars.items.size() - 1;

      while(true) {
         if (carIndex < 0) {
            // tileIndex never advances, so this removes dead tiles (health 0) from the front of
            // the road and stops at the first live tile.
            for(int tileIndex = 0; tileIndex < this.road.items.size() && ((BossStage8)this.road.get(tileIndex)).health == 0; ) {
               this.road.removeAt(tileIndex);
            }

            boolean roarEnabled;
            // Roar also stays off while the lead car is in state 1.
            if (this.cooldown == 0 && (this.cars.items.size() == 0 || ((Car)this.cars.get(0)).state != 1)) {
               roarEnabled = true;
            } else {
               roarEnabled = false;
            }

            this.roarIcon.setEnabled(roarEnabled);
            this.bridgeIcon.setEnabled(this.cooldown == 0);
            this.stepsIcon.setEnabled(this.cooldown == 0);
            this.boulderIcon.setEnabled(this.cooldown == 0);
            return;
         }

         Car car = (Car)this.cars.get(carIndex);
         // The first car to reach limitY freezes the game timer and stops the music, and only
         // once, because crashTimer is then non-zero.
         if (this.crashTimer == 0 && (double)car.drawX <= (double)this.limitY) {
            this.crashTimer = 1;
            this.gameContext.getTimer().enabled = false;
            Game.bgmPlayer.stop(true);
         }

         ObjectList road = this.road;
         // Ground handling is skipped for cars off screen, already falling (vy > 0), or in state 1
         // with subState 1.
         if (!car.isOffScreen() && !(car.vy > 0.0D) && (car.state != 1 || car.subState != 1)) {
            int tileIndex;
            for(tileIndex = 0; tileIndex < road.items.size(); ++tileIndex) {
               BossStage8 tile = (BossStage8)road.get(tileIndex);
               double carX = car.drawX;
               ObjectList turrets = tile.turrets;
               if (turrets != null) {
                  for(int turretIndex = turrets.items.size() - 1; turretIndex >= 0; --turretIndex) {
                     FlaggedEntity turret = (FlaggedEntity)turrets.get(turretIndex);
                     if (turret.health > 0) {
                        int turretX = turret.drawX;
                        int halfWidth = turret.width / 2;
                        // A live turret whose width spans the car is destroyed outright, and the
                        // global target speed is reset to half the car's x velocity. Only the
                        // first such turret in each tile is hit.
                        if ((double)(turretX - halfWidth) < carX && carX < (double)(halfWidth + turretX)) {
                           turret.takeDamage(10000, tile);
                           Car.targetSpeed = car.vx / 2.0D;
                           break;
                        }
                     }
                  }
               }

               // The span is open on the left and closed on the right, so a car exactly on a
               // shared edge belongs to only one tile.
               if (tile.drawX - tile.width / 2 < car.drawX && car.drawX <= tile.drawX + tile.width / 2) {
                  if (car.currentTile != tile) {
                     double tileCarX = car.drawX;
                     // A closed door tile (flags 2) puts the car into state 1 once it is within
                     // 500 px before the tile's centre, and currentTile keeps this from firing
                     // twice for the same tile.
                     if (tile.flags == 2 && !tile.doorOpened && tile.drawX - 500 <= tileCarX && tileCarX < tile.drawX && car.state != 1) {
                        car.currentTile = tile;
                        car.setState(1);
                     }
                  }

                  // interpolate the ground height between the tile's profile points
                  double position = car.drawX;
                  ObjectList points = tile.points;
                  int[] firstPoint = (int[])points.get(0);
                  // Profile points are offsets measured leftward from the tile's right edge, so x
                  // decreases as pointIndex rises and each segment is checked as nextX <= position
                  // <= prevX.
                  int prevX = tile.drawX + tile.width / 2 - firstPoint[0];
                  double prevY = (double)firstPoint[1];
                  int pointIndex = 1;
                  int pointCount = points.items.size();

                  double groundY;
                  while(true) {
                     if (pointIndex >= pointCount) {
                        // A position outside every segment counts as a drop, since a positive
                        // groundY is treated as a fall below.
                        groundY = 1.0D;
                        break;
                     }

                     int[] nextPoint = (int[])points.get(pointIndex);
                     int nextX = tile.drawX + tile.width / 2 - nextPoint[0];
                     double nextY = (double)nextPoint[1];
                     if ((double)nextX <= position && position <= (double)prevX) {
                        double slope = (nextY - prevY) / (double)(nextX - prevX);
                        // Linear interpolation between prev and next. With prev (100, -50) and
                        // next (0, -10), the slope is -0.4, and at position 50 this gives -10 - 0
                        // + (-0.4 * 50) = -30.
                        groundY = nextY - (double)nextX * slope + slope * position;
                        break;
                     }

                     ++pointIndex;
                     prevY = nextY;
                     prevX = nextX;
                  }

                  // Positive ground means no road, so the car falls. Otherwise the car's centre is
                  // set half its height above groundY, which puts its bottom on the surface.
                  if (groundY > 0.0D) {
                     car.crashed = true;
                     car.vy = 1.0D;
                  } else {
                     car.setY(groundY - (double)((int)((double)(car.height / 2))));
                  }
                  break;
               }
            }

            // A car over no tile at all also falls.
            if (tileIndex >= road.items.size()) {
               car.crashed = true;
               car.vy = 1.0D;
            }
         }

         // A falling car is dropped from the list and replaced at the tail: a new car 100 px
         // beyond the current last car, linked to it and given the same x velocity.
         if (car.vy > 0.0D) {
            this.cars.removeAt(carIndex);
            ObjectList cars = this.cars;
            car = (Car)cars.get(cars.items.size() - 1);
            if (car != null) {
               Car nextCar = new Car(car.drawX + 100, car);
               nextCar.setVx(car.vx);
               this.world.addEntity(nextCar);
               this.cars.add(nextCar);
            }
         }

         --carIndex;
      }
   }

   @Override
   public final boolean onTap(int keyCode) {
      // Each key simulates a tap just inside its icon's top-left corner, then clears the icon's
      // checked state. Unhandled keys return false so other handlers can take them.
      if (keyCode == KeyEvent.KEYCODE_Z) {
         this.tryCycleMode(this.roarIcon.getX() + 1, this.roarIcon.getY() + 1, 0, 0, true, false);
         this.roarIcon.setChecked(false);
      } else if (keyCode == KeyEvent.KEYCODE_X) {
         this.tryCycleMode(this.bridgeIcon.getX() + 1, this.bridgeIcon.getY() + 1, 0, 0, true, false);
         this.bridgeIcon.setChecked(false);
      } else if (keyCode == KeyEvent.KEYCODE_C) {
         this.tryCycleMode(this.stepsIcon.getX() + 1, this.stepsIcon.getY() + 1, 0, 0, true, false);
         this.stepsIcon.setChecked(false);
      } else {
         if (keyCode != KeyEvent.KEYCODE_V) {
            return false;
         }

         this.tryCycleMode(this.boulderIcon.getX() + 1, this.boulderIcon.getY() + 1, 0, 0, true, false);
         this.boulderIcon.setChecked(false);
      }

      return true;
   }

   @Override
   public final boolean tryCycleMode(int x, int y, int deltaX, int deltaY, boolean pressed, boolean released) {
      LabelBox roar = this.roarIcon;
      if (roar == null) {
         return false;
      } else {
         // After the goal, taps are swallowed but do nothing. The result is true whenever the
         // icons exist.
         if (this.crashTimer <= 0) {
            double pointX = (double)x;
            double pointY = (double)y;
            if (roar.hitTest(pointX, pointY, true, false)) {
               double speed = Car.targetSpeed;
               // Roar lowers the target speed by 1 toward the -60 floor. For example, -59.5
               // becomes -60.5 and is clamped to -60. At the floor it only beeps.
               if (-60.0D < speed) {
                  Car.targetSpeed = speed + -1.0D;
                  if (-60.0D > Car.targetSpeed) {
                     Car.targetSpeed = -60.0D;
                  }

                  this.gameContext.queueSound("roar");
               } else {
                  this.gameContext.queueSound("beep");
               }
            } else if (this.bridgeIcon.hitTest(pointX, pointY, true, false)) {
               this.useAction(1);
            } else if (this.stepsIcon.hitTest(pointX, pointY, true, false)) {
               this.useAction(2);
            } else if (this.boulderIcon.hitTest(pointX, pointY, true, false)) {
               this.useAction(3);
            }
         }

         return true;
      }
   }

   public final void useAction(int action) {
      // First finds the road tile spanning the lead car, inclusive at both ends, as startIndex.
      double leadX = ((Car)this.cars.get(0)).drawX;
      ObjectList road = this.road;
      int tileIndex = 0;

      int startIndex;
      while(true) {
         if (tileIndex >= road.items.size()) {
            startIndex = -1;
            break;
         }

         BossStage8 current = (BossStage8)road.get(tileIndex);
         int tileX = current.drawX;
         int halfWidth = current.width / 2;
         if ((double)(tileX - halfWidth) <= leadX && leadX <= (double)(halfWidth + tileX)) {
            startIndex = tileIndex;
            break;
         }

         ++tileIndex;
      }

      // Road index grows with decreasing x, so this scans tiles ahead of the lead car. It stops at
      // the first off-screen tile or the end of the list, and triggers the first tile whose flags
      // match the action and whose effect is still unused.
      ObjectList tiles = this.road;
      tileIndex = startIndex;

      BossStage8 tile;
      while(true) {
         if (tileIndex >= tiles.items.size()) {
            tileIndex = startIndex;
            break;
         }

         tile = (BossStage8)tiles.get(tileIndex);
         if (tile.isOffScreen()) {
            tileIndex = startIndex;
            break;
         }

         if (tile.flags == action) {
            if (action == 1) {
               if (!tile.wallBroken) {
                  tile.breakWall();
                  return;
               }
            } else if (action == 2) {
               if (!tile.doorOpened) {
                  tile.openDoor();
                  return;
               }
            } else if (action == 3 && !tile.throwAhead) {
               tile.fireShots();
               return;
            }
         }

         ++tileIndex;
      }

      // When no matching tile was found, the action is applied to the lead car's own tile instead.
      // Only this path starts the cooldown.
      if (action == 1) {
         tile = (BossStage8)this.road.get(tileIndex);
         tile.breakWall();
      } else if (action == 2) {
         tile = (BossStage8)this.road.get(tileIndex);
         tile.openDoor();
      } else if (action == 3) {
         tile = (BossStage8)this.road.get(tileIndex);
         tile.fireShots();
      }

      this.cooldown = 1;
   }

   @Override
   public final void spawnEnemies(ObjectList stageEnemies, ObjectList stageItems, StageScene9 scene) {
      this.world = (Actor3)scene.getMine();
      this.cars = new ObjectList();
      this.textStyle = new FontStyle(14);
      this.road = new ObjectList();
      // Tiles ahead of the goal are inserted at index 0, so the list runs from high x (index 0) to
      // low x.
      Actor2 firstTile = new BossStage8(0, 500.0D);
      this.road.add(firstTile);
      int tileWidth = firstTile.width;
      // Left edge of the first tile, where the action tiles begin.
      int position = firstTile.drawX - tileWidth / 2;

      int ahead = 0;
      while(ahead < 15000) {
         ahead += tileWidth;
         Actor2 tile = new BossStage8(0, ahead);
         this.road.insert(0, tile);
      }

      ObjectList kinds = new ObjectList();
      int count;
      // Difficulty 0 gives 4 tiles of each kind, 2 gives 30, and any other value gives 15. Every
      // kind from 0 to 3 appears the same number of times.
      if (this.difficulty == 0) {
         count = 4;
      } else if (this.difficulty == 2) {
         count = 30;
      } else {
         count = 15;
      }

      for(int i = 0; i < count; ++i) {
         kinds.add(0);
      }

      for(int i = 0; i < count; ++i) {
         kinds.add(1);
      }

      for(int i = 0; i < count; ++i) {
         kinds.add(2);
      }

      for(int i = 0; i < count; ++i) {
         kinds.add(3);
      }

      ObjectList order = MathUtil.reverse(kinds);

      // Each tile is placed at the running position, which then drops by the tile's width, so the
      // tiles run leftward in sequence.
      for(int i = order.items.size() - 1; i >= 0; --i) {
         int kind = ((Integer)order.get(i)).intValue();
         BossStage8 tile = new BossStage8(kind, position);
         this.road.add(tile);
         position -= tile.width;
      }

      // The end of the action tiles is the goal line, shared with the backdrop's goalX.
      this.limitY = position;
      StageBackdrop backdrop = (StageBackdrop)scene.getMap();
      backdrop.goalX = position;

      // Ten plain tiles continue past the goal so cars still have ground after reaching it.
      for(int i = 0; i < 10; ++i) {
         BossStage8 tile = new BossStage8(0, position);
         this.road.add(tile);
         position -= tile.width;
      }

      int distance = (position < 0 ? -position : position) / 1000;
      // Rounds the distance in thousands up to the next multiple of 50, adding a full 50 when it
      // is already a multiple, then scales it by 3/5. For example, distance 123 gives (50 - 23 +
      // 123) / 5 * 3 = 90, and distance 100 also gives 90.
      this.timeLimit = (int)(double)((50 - distance % 50 + distance) / 5) * 3;

      for(int i = this.road.items.size() - 1; i >= 0; --i) {
         scene.addEntity((Actor2)this.road.get(i));
      }

      // The initial speed of -10 shows as 1.0 km/h in drawInfo.
      Car.targetSpeed = -10.0D;
      Car previous = null;

      // Cars start at x 1000, 1050, …, 1950, each linked to the one before it. Index 0, at the
      // lowest x, is the lead car used by the camera and useAction.
      for(int i = 0; i < 20; ++i) {
         previous = new Car(i * 50 + 1000, previous);
         this.world.addEntity(previous);
         this.cars.add(previous);
      }

      // Creating the icons last unblocks layoutModeIcons and tryCycleMode, which both test
      // roarIcon for null.
      this.roarIcon = new FramedBox(new Image("chase_roar_icon.png"));
      this.roarIcon.setVisible(true);
      this.addEntity(this.roarIcon);
      this.bridgeIcon = new FramedBox(new Image("bridge_icon.png"));
      this.bridgeIcon.setVisible(true);
      this.addEntity(this.bridgeIcon);
      this.stepsIcon = new FramedBox(new Image("steps_icon.png"));
      this.stepsIcon.setVisible(true);
      this.addEntity(this.stepsIcon);
      this.boulderIcon = new FramedBox(new Image("boulder_throw_ahead_icon.png"));
      this.boulderIcon.setVisible(true);
      this.addEntity(this.boulderIcon);
   }
}
