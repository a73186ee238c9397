package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.List;

public abstract class BattleStage2 {
   public int stageNo = 1;
   public int iconOffsetY = -100; public int iconOffsetX = -340; public int scrollX = 0; public int scrollY = -200; public int iconSpacing = 90; public int iconSize = 160;
   public int[] rangeBounds = {-10000, 10000};
   public int[] modeIndexes = {0, 1, 2};
   public boolean canFire, canDash;
   public boolean isBossPhase;
   public boolean isScoring;
   public String clearTag = "PerfectCleared";
   public String unitTag = "unit";
   public String bashTag = "bash";
   public String nerauTag = "nerau";
   public String title;
   public boolean showHints;
   public int battleType;
   public int killCount;
   public int missCount;
   public int lastDamage;
   public boolean showBossIcon = true;
   public boolean showMineIcon = true;
   public boolean hasMine = true;
   public boolean isGameOver;
   public int frameCount;
   public double progressRatio;
   public int supplyTicks;
   public boolean supplyOnLeft;
   public int supplyKind;
   public int comboCount;
   public final FramedBox[] modeIcons = new FramedBox[4];
   public final ObjectList entities = new ObjectList();
   public boolean isLocked;
   public boolean isPaused;
   public String bannerText;
   public final StageScene9 gameContext;
   public double minStep;
   public double speedScale;
   public double maxSpeed;
   public int widthLimit;
   public int heightLimit;
   public boolean hasBoss;
   public boolean hasShield;
   public boolean hasWarning;
   public boolean hasLabels;
   public boolean hasTimer;
   public final int difficulty;
   public boolean isSpeedBoost;
   /**
    * Whether the stage's enemies move under gravity and collide with the map (Enemy2.update,
    * EnemyStage2, WalkerSprite, GlowOwner read it; Enemy2 also keeps its value at construction). On
    * unless a stage stops it (the stage table and the stage classes set it off).
    */
   public boolean hasDash = true;
   public boolean supplyTimer;
   public long startTime;
   public boolean showEnemyArrows;
   // Read by GameScene (paintEnemiesAfterMine, camera at play start, frames between the clear and
   // phase 3). No stage class sets them under these names; their obfuscated fields are not known.
   public boolean enemiesOnTop;
   public boolean useCamera;
   public int finishDelay;
   /** The gravity flag under another name; its readers read hasDash, under which the stages set it. */
   public boolean running = true;
   /**
    * A hard stage: ShieldUnit never blocks on difficulty 0 and its hit effect grows by half. No stage
    * class sets it under this name.
    */
   public boolean hardStage;
   /** Set when the player's giant is knocked out of the stage by a claw of the huge boss (BossEnemy7.onStart); no reader yet. */
   public boolean completed;

   public BattleStage2() {
      this.minStep = 0.01D;
      this.speedScale = 1.0D;
      this.maxSpeed = 100.0D;
      // The stage must be built while the current scene is a StageScene9, or this cast throws.
      // Difficulty is read once here and never refreshed.
      this.gameContext = Game.currentScene;
      this.difficulty = this.gameContext.getDifficulty();
   }

   /**
    * True where the player brakes hard (0.24 per tick at any speed, and the slow-run pose) at the
    * point (x, y). The player asks it at (0, 0) for the whole stage. No stage of this version has
    * such an area, so the base answers false; a stage with one overrides it.
    */
   public boolean isSlowArea(int x, int y) {
      return false;
   }

   /**
    * Whether the player is in the stage's special mode, in which a player touching an enemy hit box
    * (ShieldUnit) starts that box's flash instead of being blocked. No stage of this version has
    * such a mode, so the base answers false; a stage with one overrides it.
    */
   public boolean isSpecialMode() {
      return false;
   }

   /**
    * Called by a ShieldUnit on the first tick of a special-mode flash (see isSpecialMode). The base
    * stage has nothing to start; a stage with a special mode overrides it.
    */
   public void activate() {
   }

   public boolean isFinished() {
      return false;
   }

   public boolean canSpawn(int counter, int height) {
      int type = this.battleType;
      StageScene9 game = this.gameContext;
      if (type == 1) {
         Actor2 mine = game.getMine();
         // Type 1 allows spawning only if the player is a Player with no gas left (hookRemain 0), or if canDash
         // is off and getKyojinNum() is 0. Other types need getHeidanEnemyNum() to be 0.
         if ((!(mine instanceof Player) || ((Player)mine).hookRemain != 0.0D) && (this.canDash || game.getKyojinNum() != 0)) {
            return false;
         }
      } else if (game.getHeidanEnemyNum() != 0) {
         return false;
      }

      return true;
   }

   public boolean canAct() {
      return true;
   }

   public void tickTimer(int elapsed, boolean paused) {
      this.onTick(elapsed);
      // onTick runs even while paused; only frameCount stops. supplyTicks keeps counting while
      // paused.
      if (!paused) {
         ++this.frameCount;
      }

      // A started banner counts up from 1 and is cleared once it passes 120.
      if (this.supplyTicks > 0) {
         ++this.supplyTicks;
         if (120 < this.supplyTicks) {
            this.supplyTicks = 0;
         }
      }

   }

   public final void setModeIconsVisible(boolean visible) {
      // Empty slots are skipped.
      for(int i = this.modeIcons.length - 1; i >= 0; --i) {
         LayoutItem icon = this.modeIcons[i];
         if (icon != null) {
            icon.setVisible(visible);
         }
      }
   }

   public void drawBackground(Canvas2 canvas) {
   }

   public void onStart() {
   }

   public void onTick(int ticks) {
   }

   public boolean onTap(int tap) {
      return false;
   }

   public void onEnd() {
   }

   public void onReset() {
   }

   public boolean onPress(double startX, double endX) {
      return false;
   }

   public void onDrag(double startX, double endX) {
   }

   public abstract void spawnEnemies(ObjectList bullets, ObjectList enemies, StageScene9 world);

   public void spawnWaves(ObjectList bullets, ObjectList enemies, int limitX, boolean repeat) {
      // Each row: centre position, span, then triples of (side, offset, length).
      int[][] waveData = new int[][]{{19700, 1000, -1, -800, 1000, -1, -2600, 1000, -1, -3900, 900}, {16000, 1100, 1, -700, 1200, 
         -1, -1400, 1000, 1, -2200, 1000, 1, -3100, 900, -1, -3200, 1000, -1, -3800, 1000}, {12300, 900, -1, -800, 1000, 
         1, -1600, 900, -1, -2300, 900, 1, -3100, 900, 1, -3700, 1400}, {9200, 1000, 1, -1500, 900, 1, -2300, 900, -1, -3100, 1000, 
         -1, -3900, 900, 1, -4400, 1000}, {6800, 900, 1, -800, 1000, -1, -1600, 1000, 1, -2400, 900, 1, -4100, 900}, {4000, 1000, -1, -700, 1000, 
         1, -1500, 1000, 1, -2300, 900, -1, -3100, 900, 1, -3800, 1100}, {1000, 900, -1, -800, 900, 1, -1600, 1000, -1, -2400, 900, 1, -3200, 900, 
         -1, -4000, 1100}, {-3200, 800, 1, -700, 1000, -1, -1300, 900, 1, -2100, 900, -1, -2900, 1000, 1, -3700, 900}, {-7500, 1100, 1, -600, 1100, 
         -1, -1400, 1100, 1, -2200, 1000, -1, -3000, 1000}, {-10900, 900, 1, -1200, 1000, -1, -2000, 1000, 1, -3600, 1800}, {-13600, 1000, 1, -700, 1200, 
         -1, -1500, 1000, 1, -2500, 900, -1, -3200, 1000}, {-16000, 1000, 1, -800, 1100, 1, -2000, 1100, -1, -2500, 1000, 1, -3800, 900, -1, -4100, 1300}, {-20200, 1000, 1, -1100, 1100, 
         1, -2700, 900, 1, -3500, 1000}};
      int offsetY = 0;

      for(int i = 0; i < waveData.length; ++i) {
         int baseY = waveData[i][0] - 44000 * offsetY;
         int span = waveData[i][1];
         // A band is used only if its top edge, baseY - span/2, is not above rangeBounds[1].
         if (this.rangeBounds[1] >= baseY - span / 2) {
            // Waves are ordered downwards, so everything after this one is out of range too.
            if (baseY + span / 2 < this.rangeBounds[0]) {
               return;
            }

            Enemy3 band = new Enemy3(baseY, span, false);
            enemies.add(band);

            for(int j = 2; j < waveData[i].length; j += 3) {
               boolean flip = waveData[i][j] == -1;
               int yVal = waveData[i][j + 1];
               int typeVal = waveData[i][j + 2];
               // Triples whose offset is below limitX are skipped, but the band itself is still
               // added.
               if (yVal >= limitX) {
                  int dir = flip ? -1 : 1;
                  // Bullets sit 30 inside the band edge on their side. Row 0 with side -1 gives
                  // 19700 - (500 - 30) = 19230.
                  Bullet6 bullet = new Bullet6(baseY + dir * (span / 2 - 30), yVal, typeVal, flip);
                  bullets.add(bullet);
               }
            }

            // The wrap restarts at row 0 one lap lower: lap two puts row 0 at 19700 - 44000 =
            // -24300. The wrap is reached only when the last row passes the upper-bound check.
            // After a wrap, the loop ends only through the early return.
            if (repeat && i == waveData.length - 1) {
               ++offsetY;
               i = -1;
            }
         }
      }
   }

   public String getLabel(int index, int z) {
      return null;
   }

   public abstract int computeScore(int stage, int z);

   public final void startSupply(Supplier supply) {
      this.supplyTicks = 1;
      // Mask -8193 is ~8192, so bit 0x2000 of the flags is cleared. Only kinds 0, 1 and 2 get a
      // banner message. Resetting the counter to 1 restarts any banner already showing.
      this.supplyKind = supply.flags & -8193;
      this.supplyOnLeft = supply.side < 0;
   }

   public int drawInfo(Canvas2 canvas, int offsetY) {
      StageScene9 game = this.gameContext;
      int width = game.getBaseDrawWidth();
      int height = game.getBaseDrawHeight();
      int stage = game.getStage();
      if (this.supplyTicks > 0) {
         String msg;
         if (this.supplyKind == 0) {
            msg = Game.strings.get("supply_gas");
         } else if (this.supplyKind == 1) {
            msg = Game.strings.get("supply_hero");
         } else if (this.supplyKind == 2) {
            msg = Game.strings.get("supply_blade");
         } else {
            msg = null;
         }

         if (this.supplyOnLeft) {
            msg = Helpers.concat("<<< ", msg);
         } else {
            msg = Helpers.concat(msg, " >>>");
         }

         // Fades out over a 42-tick cycle.
         int alpha = (int)((42 - this.supplyTicks % 42) * 255 / 42.0D);
         // Tick 1 gives alpha 248, tick 41 gives 6, and tick 42 jumps back to 255. Over 120 ticks
         // the text fades about three times.
         if (alpha > 0) {
            Typeface font = Typeface.SERIF;
            Helpers.setTextStyle(canvas.paint, 24, font, 1);
            int textWidth = canvas.measureText(msg);
            int x;
            if (this.supplyOnLeft) {
               x = 10;
            } else {
               x = width - textWidth - 10;
            }

            // Right-side banners end 10 px from the right edge. Stage 7 draws them 100 px lower.
            int y = stage == 7 ? offsetY + 148 : 48 + offsetY;

            canvas.setColor(new Color2(0, 200, 0, 50));
            canvas.roundRect(x - 5, y - 17, textWidth + 10, 34, 6, 6);
            canvas.setColor(new Color2(20, 150, 120, alpha));
            // The box spans x-5 to x+textWidth+5, so the text is anchored at its horizontal
            // centre.
            canvas.drawText(msg, textWidth / 2 + x, y);
         }
      }

      ObjectList actors = game.getEnemies();

      if (this.showEnemyArrows && 10 < game.getStageValue(stage)) {
         List items = actors.items;
         // Arrows show only for one to three enemies. Only living, off-screen ones count, and one
         // at the player's drawX counts as left.
         if (items.size() > 0 && items.size() <= 3) {
            boolean hasRight = false;
            boolean hasLeft = false;
            for(int i = items.size() - 1; i >= 0; --i) {
               Actor2 actor = (Actor2)actors.get(i);
               if (actor.health != 0 && actor.isOffScreen()) {
                  if (game.getMine().drawX < actor.drawX) {
                     hasRight = true;
                  } else {
                     hasLeft = true;
                  }
               }
            }

            Helpers.applyColorWidth(canvas, Color2.ARROW_COLOR, 5.0F);
            // step runs 0, 1, 2 for five frames each, moving the tips toward the edge. With width
            // 800 the right tip goes 740, 760, 780 and the left tip 60, 40, 20.
            int step = this.frameCount % 15 / 5;
            if (hasRight) {
               int tipX = width - 20 - (2 - step) * 20;
               int tailX = tipX - 30;
               int midY = height / 2;
               canvas.drawLine(tailX, midY - 30, tipX, midY);
               canvas.drawLine(tailX, midY + 30, tipX, midY);
            }

            if (hasLeft) {
               int shift = (2 - step) * 20;
               int tipX = shift + 20;
               int tailX = shift + 50;
               int midY = height / 2;
               canvas.drawLine(tailX, midY - 30, tipX, midY);
               canvas.drawLine(tailX, midY + 30, tipX, midY);
            }

            canvas.endDraw();
         }
      }

      int phase = game.getPhase();
      if (phase == 2) {
         LayoutItem icon = this.modeIcons[2];
         if (icon != null && icon.enabled && game.getMine() instanceof Player) {
            Typeface font = Typeface.SERIF;
            Paint paint = canvas.paint;
            paint.setTextSize(24);
            paint.setTypeface(Typeface.create(font, 0));
            String text = TextUtil.formatWithSuffix(((Player)game.getMine()).bladeCount, "x");
            // The count is right-aligned 8 px inside the icon's bottom-right corner.
            int x = this.modeIcons[2].getX() + this.modeIcons[2].getWidth() - 8 - canvas.measureText(text);
            int y = this.modeIcons[2].getY() + this.modeIcons[2].getHeight() - 8;
            canvas.drawOutlinedText(text, x, y, Color2.OUTLINE_COLOR, Color2.FILL_COLOR, 2);
         }
      }

      // The gun count also needs showBossIcon; the blade count above does not.
      if (this.showBossIcon && game.getPhase() == 2) {
         LayoutItem icon = this.modeIcons[3];
         if (icon != null && icon.enabled && game.getMine() instanceof Player) {
            Typeface font = Typeface.SERIF;
            Paint paint = canvas.paint;
            paint.setTextSize(24);
            paint.setTypeface(Typeface.create(font, 0));
            String text = TextUtil.formatWithSuffix(((Player)game.getMine()).gunCount, "x");
            int x = this.modeIcons[3].getX() + this.modeIcons[3].getWidth() - 8 - canvas.measureText(text);
            int y = this.modeIcons[3].getY() + this.modeIcons[3].getHeight() - 8;
            canvas.drawOutlinedText(text, x, y, Color2.OUTLINE_COLOR, Color2.FILL_COLOR, 2);
         }
      }

      if (game.hasNmAccess() && this.bannerText != null) {
         canvas.setColor(Color2.FILL_COLOR);
         Typeface font = Typeface.SERIF;
         Paint paint = canvas.paint;
         paint.setTextSize(18);
         paint.setTypeface(Typeface.create(font, 0));
         int y = offsetY + 28;
         String text = this.bannerText;
         canvas.drawText(text, TextUtil.alignTextX(canvas, text, width, 10), y);
         // Returning the banner line lets callers place later lines below it. Without a banner,
         // offsetY comes back unchanged.
         return y;
      }

      return offsetY;
   }

   public void drawHud(Canvas2 canvas) {
   }

   public final void setupModeIcons(int unlock, int enabled) {
      // An unlock of 0 leaves the icons and the weapon untouched. Old icons leave the scene first
      // so repeated calls do not stack duplicates there.
      if (unlock != 0) {
         for(int i = this.modeIcons.length - 1; i >= 0; --i) {
            if (this.modeIcons[i] != null) {
               this.gameContext.removeEntity(this.modeIcons[i]);
               this.modeIcons[i] = null;
            }
         }

         this.modeIcons[0] = new FramedBox(new Image("sword_mode_icon.png"));
         this.modeIcons[0].setEnabled(enabled == 0);
         this.addEntity(this.modeIcons[0]);
         // Slot 0 always exists. By unlock: 1 gives sword and wire, 2 adds shooting, 3 gives
         // sword, wire and spear, 4 gives sword and spear, and 5 gives all four.
         if (unlock != 4) {
            this.modeIcons[1] = new FramedBox(new Image("wire_mode_icon.png"));
            this.modeIcons[1].setEnabled(enabled == 1);
            this.addEntity(this.modeIcons[1]);
         }

         if (unlock == 2 || unlock == 5) {
            this.modeIcons[2] = new FramedBox(new Image("shooting_mode_icon.png"));
            this.modeIcons[2].setEnabled(enabled == 2);
            this.addEntity(this.modeIcons[2]);
         }

         if (unlock == 3 || unlock == 4 || unlock == 5) {
            this.modeIcons[3] = new FramedBox(new Image("spear_mode_icon.png"));
            this.modeIcons[3].setEnabled(enabled == 3);
            this.addEntity(this.modeIcons[3]);
         }

         // Weapon type 0 is never set here, so enabled 0 keeps the current weapon. The casts need
         // the player to be a Player whenever enabled is 1 to 3.
         if (enabled == 1) {
            ((Player)this.gameContext.getMine()).setWeaponType(1);
         } else if (enabled == 2) {
            ((Player)this.gameContext.getMine()).setWeaponType(2);
         } else if (enabled == 3) {
            ((Player)this.gameContext.getMine()).setWeaponType(3);
         }

      }
   }

   public void onStageChange(int stage) {
   }

   public boolean tryCycleMode(int x, int y, int touchStartX, int touchEndX, boolean pressed, boolean dragging) {
      if (pressed) {
         StageScene9 game = this.gameContext;
         Actor2 mine = game.getMine();
         if (mine instanceof Player) {
            Player p = (Player)mine;

            for(int i = this.modeIcons.length - 1; i >= 0; --i) {
               if (this.modeIcons[i] != null && this.modeIcons[i].hitTest(x, y, true, false)) {
                  // Switch to the next available mode after the tapped one.
                  for(int j = 0; j < this.modeIcons.length; ++j) {
                     // Slots are walked cyclically after the tapped one, skipping empty ones. With
                     // slots 0, 1 and 3 filled, tapping 1 picks 3 and tapping 3 picks 0. If the
                     // tapped icon is the only one, the last j lands on it again.
                     int next = (i + 1 + j) % this.modeIcons.length;
                     if (this.modeIcons[next] != null) {
                        if (next == 0) {
                           p.setWeaponType(0);
                        } else if (next == 1) {
                           p.setWeaponType(1);
                        } else if (next == 2) {
                           p.setWeaponType(2);
                        } else if (next == 3) {
                           p.setWeaponType(3);
                        }

                        for(int k = this.modeIcons.length - 1; k >= 0; --k) {
                           if (this.modeIcons[k] != null) {
                              this.modeIcons[k].setEnabled(k == next);
                           }
                        }

                        game.queueSound("dosu");
                        return true;
                     }
                  }
               }
            }
         }
      } else if (dragging) {
         for(int i = this.modeIcons.length - 1; i >= 0; --i) {
            if (this.modeIcons[i] != null && this.modeIcons[i].enabled) {
               // Dragging acts as a tap 10 px inside the enabled icon, so it advances one mode.
               // With no enabled icon it returns false.
               return this.tryCycleMode(this.modeIcons[i].getX() + 10, this.modeIcons[i].getY() + 10, 0, 0, true, false);

            }
         }
      }

      return false;
   }

   public int adjustHud(Canvas2 canvas, int offsetY) {
      return offsetY;
   }

   public final void addEntity(LayoutItem comp) {
      this.entities.add(comp);
      StageScene9 scene = this.gameContext;
      // A null item is kept in entities but never handed to the scene. LabelBox items go through
      // the scene's addEntity; everything else goes on deferredRemoveList.
      if (comp == null) {
         scene.getClass();
      } else if (comp instanceof LabelBox) {
         scene.addEntity((LabelBox)comp);
      } else {
         scene.deferredRemoveList.add(comp);
      }

   }

   public int adjustValue(int score) {
      return score;
   }

   public void layoutModeIcons() {
      int height = this.gameContext.getBaseDrawHeight();

      for(int i = this.modeIcons.length - 1; i >= 0; --i) {
         if (this.modeIcons[i] != null) {
            // Every icon gets the same spot, 10 px from the left and bottom edges, so they
            // overlap.
            this.modeIcons[i].setPosition(10, height - this.modeIcons[i].getHeight() - 10);
         }
      }

   }

   public double getSpeed() {
      return 0.0D;
   }

   public double getTimeScale() {
      return 0.0D;
   }

   public Actor2 createPlayer() {
      return null;
   }

   public Actor2 createSubUnit() {
      return null;
   }

   public double getRatio() {
      return this.progressRatio;
   }

   public final int getLevel() {
      return this.stageNo;
   }

   public void clearEntities() {
      // This mirrors addEntity: LabelBox items leave the scene and other items go on
      // deferredAddList. The list is emptied afterwards.
      for(int i = this.entities.items.size() - 1; i >= 0; --i) {
         LayoutItem comp = (LayoutItem)this.entities.get(i);
         StageScene9 scene = this.gameContext;
         if (comp == null) {
            scene.getClass();
         } else if (comp instanceof LabelBox) {
            scene.removeEntity((LabelBox)comp);
         } else {
            scene.deferredAddList.add(comp);
         }
      }

      this.entities.clear();
   }
}
