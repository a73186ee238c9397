/*
 * Sets up and runs a three-enemy stage in which the player fights the armor unit, the jaw unit and
 * the board unit while switching modes through three on-screen icons. spawnEnemies builds the
 * units, fills rangeBounds with wall rows in the targets list and creates the icons, so the other
 * methods rely on it having run first. tryCycleMode turns taps into player states, shots or
 * targeted commands. onTick advances a two-step phase script and updates which icons accept focus,
 * and drawInfo draws the shot gauge. The stage can end once the player or all three enemies are
 * down.
 */
package unnamed;

/**
 * Stage against the armored yoroi, the jaw and the board; the player switches
 * modes with the guard, toge and avoid icons.
 */
public final class ArmorStage extends BattleStage2 {
   /**
    * Script step used by onTick: 0 waits for the armor unit's opening, 1 waits for both sides to
    * finish, and 2 or more does nothing further.
    */
   public int phase;
   public BossEnemy16 jawUnit;
   public ThunderBoss5 armorUnit;
   public Bush boardUnit;
   public MinePlayer player;
   public ObjectList enemies;
   public FramedBox guardIcon;
   public FramedBox togeIcon;
   public FramedBox avoidIcon;

   public ArmorStage() {
      this.stageNo = 2;
      this.missCount = 1;
      this.battleType = 2;
      this.iconOffsetY = 100;
      this.iconOffsetX = 0;
      this.scrollX = -1000;
      this.scrollY = -700;
      this.heightLimit = -500;
      this.widthLimit = -500;
      this.lastDamage = 40;
      this.iconSpacing = 90;
      this.modeIndexes = new int[]{6, 1, 4};
      // Left and right x bounds; spawnEnemies fills the span between them with wall rows, starting
      // 100 past the right bound.
      this.rangeBounds = new int[]{-4200, 4200};
      this.bannerText = gameContext.getStageName(3, false);
      this.isPaused = true;
      this.hasMine = true;
      this.isScoring = true;
      this.hasDash = false;
      this.hasWarning = true;
      this.supplyTimer = true;
      this.showMineIcon = false;
      this.title = "armor";
   }

   @Override
   public void layoutModeIcons() {
      // The icons exist only after spawnEnemies, so any earlier layout is skipped; the three are
      // placed in one row, right-aligned 5 pixels in from the draw width.
      if (this.guardIcon != null) {
         LayoutItem.layoutHorizontallyRight(gameContext.getBaseDrawWidth() - 5, 5, 20, this.guardIcon, this.togeIcon, this.avoidIcon);
         return;
      }
   }

   @Override
   public void spawnEnemies(ObjectList targets, ObjectList homingTargets, StageScene9 stageWorld) {
      this.player = (MinePlayer)stageWorld.getMine();
      this.enemies = stageWorld.getEnemies();
      this.armorUnit = new ThunderBoss5(-1000.0, -900.0, false);
      this.armorUnit.idleFrames = new int[][]{{-8, -4, -8, -1, 3, 1, -1, 10, 2, 0, -2}, {17, 8, 2, 0, 5, -7, -10, -2, 2, 11, 18}};
      this.armorUnit.bodyFrames = new int[][][]{{{0, -6, -7, -2, 5, -2, -5, 6, 1, 0, 7}, {20, 17, 9, 11, 13, 3, 2, 9, 7, 17, 20}}, new int[0][]};
      this.armorUnit.attackFrames = new int[][][]{{{7, 7, 5, 4, 0, 0, 2, 10, 11, 7, 12}, {15, 7, -9, -2, 4, -8, -12, -1, -9, 10, 20}}, {{-11, 2, 6, 3, -2, 1, 3, 8, 9, 7, 12}, {20, 13, -5, 4, 9, -4, -6, 5, -4, 12, 20}}};
      this.armorUnit.knockbackFrames = new int[][]{{-12, 1, -25, -20, -5, -8, -13, 1, 0, 6, 10}, {20, 14, -18, -10, 4, -4, -8, -3, -14, 12, 20}};
      this.armorUnit.pinnedFrames = new int[][]{{-2, -4, -2, -6, 3, -4, -6, 5, 2, 2, 4}, {20, 11, 5, -1, 3, -10, -7, -2, 3, 11, 20}};
      this.armorUnit.preDashFrames = new int[][][]{{{-12, -6, -14, -8, 0, 0, 2, 10, 16, 6, 12}, {20, 12, -24, -10, 4, -8, -13, -11, -24, 12, 20}}, {{-12, -6, -13, -8, 0, 0, 2, 10, 16, 6, 12}, {20, 12, -25, -11, 4, -9, -14, -12, -25, 12, 20}}};
      this.armorUnit.windupFrames = new int[][][]{{{15, 5, -13, -6, 0, -10, -14, -16, -22, -7, -1}, {12, 15, 1, 5, 9, -3, -2, 7, -1, 13, 20}}, {{1, -2, -13, -7, 0, -10, -14, -16, -21, -1, 1}, {20, 14, -1, 4, 7, -6, -4, 6, -3, 14, 20}}, {{-1, -7, -22, -16, 0, -10, -14, -6, -13, 5, 15}, {20, 13, -1, 7, 9, -3, -2, 5, 1, 15, 12}}, {{1, -1, -21, -16, 0, -10, -14, -7, -13, -2, 1}, {20, 14, -3, 6, 7, -6, -4, 4, -1, 14, 20}}, {{15, 5, -13, -6, 0, -10, -14, -16, -22, -7, -1}, {12, 15, 1, 5, 9, -3, -2, 7, -1, 13, 20}}};
      this.armorUnit.swingFrames = new int[][][]{{{-6, -9, -11, -11, -1, -4, -7, 1, -6, 1, 12}, {20, 13, 0, 6, 8, -1, -5, 4, 1, 14, 20}}, {{-12, -9, -9, -2, -4, -8, -10, -15, -24, -1, 6}, {20, 13, 2, 6, 8, -1, -3, -1, 1, 13, 20}}, {{-10, -9, -8, -2, -4, -10, -12, -16, -12, -1, 6}, {20, 13, 3, 6, 8, 0, -2, 4, 10, 11, 20}}, {{-10, -9, -8, -2, -4, -10, -12, -16, -12, -1, 6}, {20, 13, 3, 6, 8, 0, -2, 4, 10, 11, 20}}};
      this.armorUnit.followFrames = new int[][][]{{{-10, -10, -12, -8, -5, -10, -12, -2, -7, -1, 6}, {20, 13, 10, 8, 11, 3, 1, 6, 7, 11, 20}}, {{-10, -11, -8, -1, -5, -10, -13, 0, -7, -1, 6}, {20, 13, 9, 8, 11, 3, 2, 8, 7, 11, 20}}, {{-10, -11, -8, -2, -7, -9, -12, -19, -27, -3, 6}, {20, 13, 9, 8, 11, 3, 1, 5, 5, 13, 20}}, {{-12, -11, -8, -1, -7, -9, -12, -21, -12, -3, 6}, {20, 13, 6, 7, 11, 1, -1, -3, -11, 13, 20}}};
      this.armorUnit.startHealth = 24;
      this.armorUnit.anchorX = -1000.0;
      this.armorUnit.detached = true;
      this.armorUnit.enabled = false;
      this.armorUnit.isFrozen = false;
      this.armorUnit.animCycle = 40;
      this.armorUnit.homeX = 210;
      this.armorUnit.moveStep = 0.4;
      this.armorUnit.attackCooldown = 10;
      this.armorUnit.bodyFrames[1] = this.armorUnit.restFrames;
      this.armorUnit.setFrames(this.armorUnit.standFrames);
      // The armor unit's default shield body is taken out of the world and replaced by a
      // CollisionFreeScene sized from unitSize, which is registered in its place.
      this.armorUnit.world.removeBody(this.armorUnit.shield);
      CollisionFreeScene shieldUnit = new CollisionFreeScene((int)(this.armorUnit.unitSize * 18.0), this.armorUnit);
      shieldUnit.player = this.armorUnit;
      this.armorUnit.shield = shieldUnit;
      this.armorUnit.world.onEnemyAdded(this.armorUnit.shield);
      this.armorUnit.shield.animCycle = this.armorUnit.animCycle;
      // The hit box is 60% of the size before the 1.5x enlargement below, so it ends at 40% of the
      // drawn size; a width of 100 gives a hit width of 60 and a drawn width of 150.
      this.armorUnit.shield.hitWidth = (int)(this.armorUnit.shield.width * 0.6);
      this.armorUnit.shield.hitHeight = (int)(this.armorUnit.shield.height * 0.6);
      this.armorUnit.shield.width = this.armorUnit.shield.width * 3 / 2;
      this.armorUnit.shield.height = this.armorUnit.shield.height * 3 / 2;
      this.armorUnit.setFrames(this.armorUnit.idleFrames); // was walkFrames (Actor2 field never set: pose null until state 0, which sets idleFrames)
      if (this.armorUnit.player instanceof MinePlayer) {
         this.armorUnit.opponent = (MinePlayer)this.armorUnit.player;
      }

      // Difficulty 1 keeps targetPhase 40; difficulty 0 raises it to 100, and difficulty 2 lowers
      // it to 30 and gives the armor unit 36 health instead of 24.
      int difficulty = this.armorUnit.world.getDifficulty();
      this.armorUnit.targetPhase = 40;
      if (difficulty == 0) {
         this.armorUnit.targetPhase = 100;
      } else if (difficulty == 2) {
         this.armorUnit.targetPhase = 30;
         this.armorUnit.startHealth = 36;
      }

      stageWorld.onEnemyAdded(this.armorUnit);
      this.jawUnit = new BossEnemy16(1000.0, -520.0, false);
      stageWorld.onEnemyAdded(this.jawUnit);
      Bush board = new Bush(-3900.0, -320.0, 1);
      int[][] boardFrames = board.shootFrames = new int[][]{{10, 0, -15, -3, 10, -9, -12, -10, -18, 5, 16}, {20, 15, 20, 17, 9, 9, 8, 16, 20, 15, 20}};
      board.appearFrames = new int[][]{{10, -1, -15, -3, 10, -9, -13, -7, -18, 5, 16}, {20, 17, 20, 16, 12, 12, 11, 15, 20, 17, 20}};
      int[][][] boardAnimationFrames = new int[][][]{{{13, 5, -9, -5, 7, -15, -17, -24, -32, 16, 18}, {18, 8, 16, 7, 3, 3, 6, -4, -6, 1, 14}}, {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}}, {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}}, {{13, 2, -9, -5, 4, -13, -16, -27, -35, 14, 19}, {18, 14, 16, 8, 4, 8, 5, 0, -2, 0, 5}}, {{13, 1, -9, -7, 4, -15, -17, -29, -39, 10, 20}, {18, 14, 16, 5, 5, 10, 6, 2, -1, -2, 0}}, {{13, 2, -10, -9, 0, -20, -21, -32, -40, 8, 23}, {18, 16, 20, 7, 8, 15, 10, 7, 9, 3, 7}}, {{13, 1, -10, -13, 5, -17, -20, -34, -42, 5, 20}, {20, 20, 20, 8, 12, 19, 15, 14, 15, 6, 14}}, {{13, 1, -10, -14, 5, -17, -21, -34, -41, 4, 17}, {20, 20, 20, 8, 16, 20, 17, 18, 20, 11, 20}}};
      board.partnerA = this.armorUnit;
      board.partnerB = this.jawUnit;
      // The board starts with 1 health, and its startHealth of 3 is restored only when the
      // encounter reaches stage 999.
      board.health = 1;
      board.startHealth = 3;
      board.active = true;
      board.range = 60.0;
      board.aimOffset = 80.0;
      board.aimPitch = board.drawY - 60;
      ShieldUnit boardShield = board.mainBody;
      boardShield.restrictedTargets = true;
      boardShield.health = 3;
      boardShield.width = boardShield.width * 3 / 2;
      boardShield.height = boardShield.height * 3 / 2;
      board.frontGun.release();
      board.lowerGun.release();
      board.upperGun.release();
      board.label = board.world.getStageName(16, false);
      board.minePlayer = (MinePlayer)board.world.getMine();
      Color2 palette = GameConstants.palette.copy();
      board.outlineColor = board.fillColor = board.world.getCharacterColor("board", palette);
      board.animationFrames = boardAnimationFrames;
      board.setPose(boardFrames);
      // The difficulty is stored on the board as it is tested; at difficulty 0 the board's next
      // shot delay becomes -1.
      if ((board.difficulty = board.world.getDifficulty()) == 0) {
         board.nextShotDelay = -1;
      }

      board.setState(0);
      this.boardUnit = board;
      stageWorld.onEnemyAdded(board);

      // Wall rows are laid out from right to left; the digits of pi pick each row's width and kind
      int wallX = this.rangeBounds[1] + 100;
      double digits = Math.PI;
      while (this.rangeBounds[0] < wallX) {
         int leftBound = this.rangeBounds[0];
         int digit = (int)digits;
         int kind = digit / 2;
         double nextDigits = (digits - digit) * 10.0;
         // When the fraction has run out, the digit source restarts at pi instead of yielding
         // zeros.
         if (nextDigits == 0.0) {
            nextDigits = Math.PI;
         }

         int widthDigit = (int)nextDigits;
         // Width digits 0 to 3 are raised by 4, so each step is 1200 to 2700 wide and wallX always
         // moves left until the loop ends.
         int rowWidth = (widthDigit < 4 ? widthDigit + 4 : widthDigit) * 300;
         digits = (nextDigits - widthDigit) * 10.0;
         if (digits == 0.0) {
            digits = Math.PI;
         }

         // Digits 0 and 1 give kind 0, which leaves a gap of rowWidth with no row.
         if (kind != 0) {
            // Rows close to the left bound use the first kind
            if (wallX < leftBound + 1200) {
               // kind -1 becomes row type 1; otherwise digits 2 to 9 give row types 3 to 6.
               kind = -1;
            }

            targets.add(new WallRow(wallX - rowWidth, wallX, kind + 2));
         }

         wallX -= rowWidth;
      }

      Image guardImage = new Image("meat_upper_guard_icon.png");
      this.addEntity(this.guardIcon = new FramedBox(guardImage));
      Image togeImage = new Image("toge_icon.png");
      // The toge and avoid images are scaled to the guard image's size so the three icons match.
      togeImage.setSize(guardImage.getWidth(), guardImage.getHeight());
      this.addEntity(this.togeIcon = new FramedBox(togeImage));
      Image avoidImage = new Image("avoid_icon.png");
      avoidImage.setSize(guardImage.getWidth(), guardImage.getHeight());
      this.addEntity(this.avoidIcon = new FramedBox(avoidImage));
   }

   @Override
   public void onStageChange(int newStage) {
      // Stage 999 resets the player, ends both bosses' phases, refills the board to its start
      // health, puts the board in state 1 and re-enables all three icons; onTick's phase 1 does
      // the same resets apart from the icons.
      if (newStage == 999) {
         this.player.reset();
         this.armorUnit.finishPhase();
         this.jawUnit.finishPhase();
         this.boardUnit.health = this.boardUnit.startHealth;
         this.boardUnit.setState(1);
         this.guardIcon.setEnabled(true);
         this.togeIcon.setEnabled(true);
         this.avoidIcon.setEnabled(true);
      }
   }

   @Override
   public int adjustValue(int difficulty) {
      // Counts how many of the three enemies are at zero health, giving 0 to 3.
      int count = 0;
      if (this.armorUnit.health == 0) count++;
      if (this.jawUnit.health == 0) count++;
      if (this.boardUnit.health == 0) count++;
      return count;
   }

   @Override
   public int computeScore(int difficulty, int remaining) {
      // 11 while the player still has health, otherwise 1.
      return this.player.health != 0 ? 11 : 1;
   }

   @Override
   public String getLabel(int podIndex, int adjustedValue) {
      // Only pod 1 gets a label, chosen by the enemy the player last targeted; any other target,
      // including null, yields null.
      if (podIndex != 1) {
         return null;
      } else {
         String label = null;
         Actor2 target = this.player.lastTarget;
         Strings strings = Game.strings;
         if (target == this.jawUnit) {
            label = strings.get("tweet_text75bad_jaw");
         } else if (target == this.boardUnit) {
            label = strings.get("tweet_text75bad_board");
         } else if (target == this.armorUnit) {
            label = strings.get("tweet_text75bad_yoroi");
         }

         return label;
      }
   }

   @Override
   public boolean tryCycleMode(int screenX, int screenY, int targetX, int targetY, boolean quickAction, boolean hasNearbyEnemy) {
      // Tapping guard puts the player in state 10 unless the player is in state 13.
      if (this.guardIcon.hitTest(screenX, screenY, true, false)) {
         if (this.player.state != 13) this.player.setState(10);
      } else {
         // Any other tap first returns the player from state 10 or 14 to state 1 before it is
         // handled.
         if (this.player.state == 10) this.player.setState(1);
         if (this.player.state == 14) this.player.setState(1);
         if (this.togeIcon.hitTest(screenX, screenY, true, false)) {
            MinePlayer shooter = this.player;
            StageScene9 scene = shooter.gameScreen;
            // A shot fires only once shotTimer has reached shotInterval. It restarts the timer,
            // attaches a short charge effect to the player and spawns a rising mark just ahead of
            // part 6 in the facing direction; a tap while charging falls through and still returns
            // true.
            if (shooter.shotTimer >= shooter.shotInterval) {
               shooter.shotTimer = 0;
               ChargeEffect effect = new ChargeEffect(0.0, 0.0, 0, 2);
               effect.attached = true;
               effect.originX = shooter.posX;
               effect.source = shooter;
               effect.duration = 5;
               effect.manager = Game.stageManager;
               shooter.addEntity(effect);
               double markX = shooter.getPartX(6) + (shooter.facingRight ? 1 : -1) * 20;
               double markY = shooter.getPartY(6) - 20.0;
               FloatingMark mark = new FloatingMark(markX, markY, 1.0);
               shooter.lastMark = mark;
               mark.riseSpeed = -5;
               mark.gravity = 0.2;
               mark.growSpeed = 0.4;
               scene.addParticle(mark);
               scene.playSound("pikin");
               return true;
            }
         } else if (this.avoidIcon.hitTest(screenX, screenY, true, false)) {
            if (this.player.state != 13) this.player.setState(14);
         } else if (quickAction) {
            Actor2 nearest = null;
            double nearestDist = 0.0;

            for(int idx = this.enemies.items.size() - 1; idx >= 0; --idx) {
               Actor2 candidate = (Actor2)this.enemies.get(idx);
               if (!(candidate instanceof PlayerShip2) && candidate.health > 0 && (!(candidate instanceof ShieldUnit) ? candidate.containsPoint(targetX, targetY) : ((ShieldUnit)candidate).hitTest(targetX, targetY))) {
                  double dist = candidate.distanceSqTo(targetX, targetY);
                  // The strict comparison keeps the first of equal distances, and the scan runs
                  // from the end of the list, so later entries win ties.
                  if (nearest == null || dist < nearestDist) {
                     nearest = candidate;
                     nearestDist = dist;
                  }
               }
            }

            // nearest is still null when nothing lies under the point, and it is passed on that
            // way.
            this.player.onCommand(targetX, targetY, nearest);
            if (nearest instanceof ShieldUnit) {
               ((ShieldUnit)nearest).spawnPulse();
            }
         }
      }

      // Every tap is reported as handled.
      return true;
   }

   @Override
   public boolean canSpawn(int elapsedInPhase, int totalElapsed) {
      // True once the player is down or all three enemies are.
      return this.player.health == 0 || this.armorUnit.health == 0 && this.jawUnit.health == 0 && this.boardUnit.health == 0;
   }

   @Override
   public void onTick(int frameCount) {
      switch(this.phase) {
         case 0 -> {
            // Phase 0 waits until the armor unit reaches sub-state 3 without having finished its
            // phase, then starts the opening actions on the player and the armor unit, and on the
            // jaw or board unit while it is still in state 0.
            if (!this.armorUnit.phaseDone && this.armorUnit.subState == 3) {
               this.player.startAction(2);
               this.armorUnit.startAction(4);
               if (this.jawUnit.state == 0) {
                  this.jawUnit.startAction(1);
               }

               if (this.boardUnit.state == 0) {
                  this.boardUnit.startAction(1);
               }

               ++this.phase;
            }
         }
         case 1 -> {
            // Phase 1 waits until the player and the armor unit reach sub-states 3 and 5, then
            // switches to sub-phase 999 and resets all four units.
            if (this.player.subState == 3 && this.armorUnit.subState == 5) {
               gameContext.setSubPhase(999);
               this.player.reset();
               this.armorUnit.finishPhase();
               this.jawUnit.finishPhase();
               this.boardUnit.health = this.boardUnit.startHealth;
               this.boardUnit.setState(1);
               ++this.phase;
            }
         }
      }

      // Icons are unfocusable while the player has no health or is in state 13 or 7. Guard is also
      // unfocusable while the player is already in state 10, and toge unless shotTimer equals
      // shotInterval exactly, although tryCycleMode accepts any value at or above it.
      boolean usable = this.player.health > 0 && this.player.state != 13 && this.player.state != 7;
      this.guardIcon.setFocusable(usable && this.player.state != 10);
      this.togeIcon.setFocusable(usable && this.player.shotTimer == this.player.shotInterval);
      this.avoidIcon.setFocusable(usable);
   }

   @Override
   public int drawInfo(Canvas2 g, int currentValue) {
      this.armorUnit.renderOverlay(g);
      this.jawUnit.renderOverlay(g);
      this.boardUnit.renderOverlay(g);
      int phase = gameContext.getPhase();
      // The gauge is drawn only in game phase 2 with the toge icon enabled, as a bar 20 pixels
      // narrower than the icon and centered on its pixelX.
      if (phase == 2 && this.togeIcon.enabled) {
         int barWidth = this.togeIcon.getWidth() - 20;
         int x = this.togeIcon.pixelX - barWidth / 2;
         int y = this.togeIcon.getY();
         int barY = TextUtil.computeBarY(this.togeIcon, y, 5);
         // Example: shotTimer 30 of shotInterval 60 with a 60-pixel bar fills 30 pixels in green;
         // at or past full, the whole bar uses the gauge color.
         double progress = (double)this.player.shotTimer / this.player.shotInterval;
         int filledWidth;
         if (progress < 1.0) {
            g.setColor(Color2.GREEN);
            filledWidth = (int)(progress * barWidth);
         } else {
            g.setColor(StageScene9.gaugeColor);
            filledWidth = barWidth;
         }

         g.fillRect(x, barY, filledWidth, 8);
         g.setColor(Color2.OUTLINE);
         g.strokeRect(x, barY, barWidth, 8);
      }

      // The value passed in is returned unchanged.
      return currentValue;
   }
}
