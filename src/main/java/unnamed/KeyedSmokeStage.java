/*
 * Runs a reaction stage around a lead turret (hero) and up to three follower turrets (heroes). At
 * intervals onTick has the lead fire a random gun 0 to 3 and opens an answer window that ends at
 * smokeEndFrame. The player answers with the Z, X, C or V button, by tap through tryCycleMode or
 * by key through onTap, and applySmokeChoice scores the answer and arms the followers. An
 * unanswered window jams the first idle follower and still sends the active gun's shot, which
 * spawnEnemy creates. Followers at zero health are dropped; when none remain the lead falls and
 * the music stops, and canSpawn turns true once endInterval passes 100.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyedSmokeStage extends BattleStage2 {

    public KeyedSmokeStage() {
        this.missCount = 1;
        this.battleType = 0;
        this.modeIndexes = new int[]{6, 1, 3};
        this.iconOffsetY = 0;
        this.iconOffsetX = 0;
        this.iconSpacing = 100;
        this.progressRatio = 0.6D;
        this.unitTag = "unit_time";
        this.title = "stage23";
        this.clearTag = "Cleared";
        this.canFire = true;
        this.isBossPhase = true;
    }

    /**
     * Right-aligns the label 6 units inside the button. With the button at x 100, width 80 and a
     * text width of 30, the text starts at 144; the baseline comes from TextUtil for the given
     * font size.
     */
    public static void drawKeyLabel(Canvas2 canvas, String keyName, FramedBox button, int fontSize) {
        int x = button.getX();
        int buttonW = button.getWidth();
        x += buttonW;
        x -= 6;
        x -= canvas.textWidth(keyName);
        int y = TextUtil.baseline(button, button.getY(), fontSize);
        canvas.drawText(keyName, x, y, Color2.TEXT_FILL, Color2.TEXT_OUTLINE, 2);
    }

    @Override
    public final void spawnEnemies(ObjectList allEnemies, ObjectList stageEnemies, StageScene9 gameContext) {
        ProxyHolder rnd = Game.random;
        // Difficulty 2 starts with a shorter gap between signals (140 instead of 200) and a
        // shorter answer window (90 instead of 100).
        this.spawnEnemyInterval = 200;
        this.smokeFrames = 100;
        if (this.difficulty == 2) {
            this.spawnEnemyInterval = 140;
            this.smokeFrames = 90;
        }

        // The first signal waits for 30 plus a random offset below the interval; background flyers
        // wait until elapsed passes 1000.
        int n = rnd.nextRandomBelow(this.spawnEnemyInterval);
        this.nextSmokeFrame = n + 30;
        this.nextGround = rnd.nextRandomBelow(240);
        this.nextEnemyFrame = 1000;
        // -1 in the gun indexes means no gun is pending or has been fired yet.
        this.pendingGunIndex = -1;
        this.activeGunIndex = -1;
        this.previousGunIndex = -1;
        this.gunBushes = new ObjectList();
        this.keyLabelFont = new FontStyle(14);
        this.skyLevel = 200.0D;
        this.groundLevel = 0.0D;
        this.heroes = new ObjectList();
        Actor3 stageState = (Actor3)gameContext.getMine();
        // The lead at x -450 is kept outside heroes, and only heroes is checked for zero health;
        // the followers stand at -150, 150 and 450.
        this.hero = new TurretEntity(-450.0D, this.skyLevel, this.groundLevel);
        stageState.attach(this.hero);

        int i;
        for(i = 0; i < 3; ++i) {
            TurretEntity t = new TurretEntity(i * 300 - 150, this.skyLevel, this.groundLevel);
            this.heroes.add(t);
            stageState.attach(t);
        }

        // Button order z, x, c, v matches choices 0 to 3 in tryCycleMode and the Z, X, C and V
        // keys in onTap.
        String filePath = "smoke_red_icon.png";
        this.zButton = new FramedBox(new Image(filePath));
        this.zButton.setEnabled(true);
        this.addEntity(this.zButton);
        this.xButton = new FramedBox(new Image("smoke_black_icon.png"));
        this.xButton.setEnabled(true);
        this.addEntity(this.xButton);
        this.cButton = new FramedBox(new Image("smoke_green_icon.png"));
        this.cButton.setEnabled(true);
        this.addEntity(this.cButton);
        this.vButton = new FramedBox(new Image("smoke_purple_icon.png"));
        this.vButton.setEnabled(true);
        this.addEntity(this.vButton);
    }

    @Override
    public final void onTick(int elapsed) {
        int hitDist;
        if (elapsed == 1) {
            this.gameContext.playSound("horse");
        }

        // endInterval stays 0 during play. The tick that loses the last follower sets it to 1, and
        // after that it grows by one per onTick.
        if (this.endInterval > 0) {
            ++this.endInterval;
        }

        int i;
        // smokeEndFrame 0 means no window is open, and setting it back to 0 here lets the timeout
        // fire only once.
        if (this.smokeEndFrame > 0 && this.smokeEndFrame < elapsed) {
            // the smoke choice timed out: the idle turret jams and the default shot comes
            this.smokeEndFrame = 0;
            TurretEntity turret = this.findIdleHero();
            if (turret != null) {
                turret.jammed = true;
            }

            this.spawnEnemy(this.activeGunIndex);
            this.gameContext.playSound("beep");
        }

        // applySmokeChoice sets pendingGunIndex, and it is spent here on the next tick; resetting
        // it to -1 stops the shot from repeating.
        if (this.pendingGunIndex != -1) {
            this.spawnEnemy(this.pendingGunIndex);
            this.pendingGunIndex = -1;
        }

        // Background ShooterBoss flyers start left of the screen with a random height, size and
        // rightward speed, and they are added as effects, not enemies.
        if (this.nextEnemyFrame < elapsed) {
            ProxyHolder rnd = Game.random;
            hitDist = elapsed;
            i = rnd.nextRandomInRange(30, 300);
            this.nextEnemyFrame = hitDist + i;
            double srcX = this.gameContext.getScreenLeftX() - 100.0D;
            double srcY = -((double)rnd.nextRandomInRange(150, 240));
            int type = rnd.nextRandomBelow(2);
            double scaleX = (double)rnd.nextRandomInRange(60, 80) / 100.0D;
            double dx = (double)(rnd.nextRandomBelow(5) + 6);
            ShooterBoss s = new ShooterBoss(srcX, srcY, type, 0.0D, null);
            s.setBodyScale(scaleX * 2.0D);
            s.vx = dx;
            s.vy = 0.0D;
            s.setState(2);
            this.gameContext.addBackgroundEffect(s);
        }

        // Walks backwards so removeAt skips no turret. Only the removal that empties the list
        // starts the lead's fall, the end counter and the music stop.
        for(i = this.heroes.items.size() - 1; i >= 0; --i) {
            TurretEntity turret = (TurretEntity)this.heroes.get(i);
            if (turret.health == 0) {
                this.heroes.removeAt(i);
                if (this.heroes.items.size() == 0) {
                    this.hero.fall(-20.0D);
                    this.endInterval = 1;
                    Game.bgmPlayer.stop(true);
                }
            }
        }

        boolean needToMove;
        // spawnEnemy sets incomingShot only for gun-2 shots, and it is cleared at the end of this
        // block, so turrets are re-aimed once per such shot. needToMove is true when the shot's
        // vertical center is greater than groundLevel.
        if (this.incomingShot != null && this.incomingShot.health > 0 && !this.incomingShot.isOffScreen()) {
            if (this.groundLevel < this.incomingShot.drawY + this.incomingShot.height / 2) {
                needToMove = true;
            } else {
                needToMove = false;
            }

            // A jammed lead keeps its current facing.
            if (!this.hero.jammed) {
                this.hero.facingLeft = needToMove;
                this.hero.turnTimer = 1;
            }

            // Followers turn in a stagger of hitDist per position. hitDist drops by one per 1000
            // of elapsed and is floored at 3, so at elapsed 5000 the delays are 15, 30 and 45, and
            // from 17000 on they are 3, 6 and 9.
            hitDist = 20 - (int)((double)elapsed / 1000.0D);
            if (hitDist < 3) {
                hitDist = 3;
            }

            for(i = 0; i < this.heroes.items.size(); ++i) {
                TurretEntity t = (TurretEntity)this.heroes.get(i);
                int delay = hitDist * (i + 1);
                if (!t.jammed) {
                    if (delay == 0) {
                        delay = 1;
                    }

                    t.facingLeft = needToMove;
                    t.turnTimer = delay;
                }
            }

            this.incomingShot = null;
        }

        // A new signal needs an expired countdown, no open window and at least one follower; the
        // next one is set for spawnEnemyInterval plus a random offset below 40 from now.
        if (this.nextSmokeFrame < elapsed && this.smokeEndFrame == 0 && this.heroes.items.size() > 0) {
            ProxyHolder rnd = Game.random;
            hitDist = this.spawnEnemyInterval + elapsed;
            int n = rnd.nextRandomBelow(40);
            this.nextSmokeFrame = hitDist + n;

            int reinforcementType;
            // Re-rolls gun 2 when either of the last two signals used it, so gun 2 appears at most
            // once in any three signals in a row.
            do {
                reinforcementType = rnd.nextRandomBelow(4);
            } while(reinforcementType == 2 && (this.previousGunIndex == 2 || this.activeGunIndex == 2));

            this.hero.fireGun(reinforcementType);
            // The old active gun becomes previous before the new gun is stored.
            this.previousGunIndex = this.activeGunIndex;
            this.activeGunIndex = reinforcementType;
            TurretEntity turret = this.findIdleHero();
            if (turret != null) {
                // The first idle follower takes the window length as its fire delay, along with
                // the new gun, unless its fire delay is still positive.
                if (turret.fireDelay <= 0) {
                    turret.fireDelay = this.smokeFrames;
                    turret.gunIndex = reinforcementType;
                }
            }

            this.smokeEndFrame = elapsed + this.smokeFrames;
            // Each signal shortens the next gap by 1 at difficulty 0 and by 2 otherwise, down to
            // 30; from 200 at difficulty 0 the floor is reached after 170 signals.
            i = this.spawnEnemyInterval;
            if (this.difficulty == 0) {
                this.spawnEnemyInterval = i - 1;
            } else {
                this.spawnEnemyInterval = i - 2;
            }

            if (this.spawnEnemyInterval < 30) {
                this.spawnEnemyInterval = 30;
            }

            // The answer window shrinks by 1 per signal down to 20, but at difficulty 0 only after
            // elapsed passes 3000.
            if (this.difficulty != 0 || 3000 < elapsed) {
                this.smokeFrames -= 1;
                if (this.smokeFrames < 20) {
                    this.smokeFrames = 20;
                }
            }
        }

        // Bushes appear just left of the drawing area, at x = -drawWidth/2 - 50, with a random
        // height and scale.
        if (this.nextGround < elapsed) {
            ProxyHolder rnd = Game.random;
            hitDist = elapsed;
            int n = rnd.nextRandomInRange(30, 200);
            this.nextGround = hitDist + n;
            int mapY = -80 - rnd.nextRandomBelow(60);
            int mapX = -this.gameContext.getDrawWidth() / 2 - 50;
            FlippableSprite bush = new FlippableSprite(mapX, mapY, new Image("bush.png"), true);
            double scale = (double)rnd.nextRandomInRange(80, 120) / 100.0D;
            bush.setScale(scale);
            this.gunBushes.add(bush);
            this.gameContext.addBackgroundEffect(bush);
        }

        // Each bush moves 10 along x per tick and is exploded and removed once off screen; the
        // backwards walk keeps removeAt from skipping one.
        for(i = this.gunBushes.items.size() - 1; i >= 0; --i) {
            Actor2 flip = (FlippableSprite)this.gunBushes.get(i);
            hitDist = flip.drawX + 10;
            flip.setDrawX(hitDist);
            if (flip.isOffScreen()) {
                flip.explode();
                this.gunBushes.removeAt(i);
            }
        }

        // Buttons are focusable only while a window is open and a follower remains.
        needToMove = this.smokeEndFrame > 0 && this.heroes.items.size() > 0;
        this.zButton.setFocusable(needToMove);
        this.xButton.setFocusable(needToMove);
        this.cButton.setFocusable(needToMove);
        this.vButton.setFocusable(needToMove);
    }

    @Override
    public final void layoutModeIcons() {
        // The buttons exist only after spawnEnemies, so layout is skipped before that.
        if (this.zButton != null) {
            int maxW = this.gameContext.getBaseDrawWidth() - 10;
            LayoutItem.layoutHorizontallyRight(maxW, 10, 20, this.zButton, this.xButton, this.cButton, this.vButton);
        }

    }

    @Override
    public final boolean tryCycleMode(int screenX, int screenY, int mapX, int mapY, boolean addRemove, boolean force) {
        // Returns false only before the buttons exist. After that every tap counts as handled,
        // even with no follower, no idle turret or no button hit.
        if (this.zButton == null) {
            return false;
        } else if (this.heroes.items.size() == 0) {
            return true;
        } else {
            TurretEntity turret;
            // An exception from findIdleHero is treated like having no idle turret.
            try {
                turret = this.findIdleHero();
                if (turret == null) {
                    return true;
                }
            } catch (Exception e) {
                return true;
            }

            if (this.zButton.hitTest((double)screenX, (double)screenY, true, false)) {
                this.applySmokeChoice(0, turret);
                return true;
            } else if (this.xButton.hitTest((double)screenX, (double)screenY, true, false)) {
                this.applySmokeChoice(1, turret);
                return true;
            } else if (this.cButton.hitTest((double)screenX, (double)screenY, true, false)) {
                this.applySmokeChoice(2, turret);
                return true;
            } else {
                if (this.vButton.hitTest((double)screenX, (double)screenY, true, false)) {
                    this.applySmokeChoice(3, turret);
                }

                return true;
            }
        }
    }

    @Override
    public final boolean canSpawn(int spawned, int total) {
        return 100 < this.endInterval;
    }

    @Override
    public final boolean onTap(int keyCode) {
        Object btn;
        // Maps each key to its button and replays a tap one unit inside the button's top-left
        // corner, then unchecks the button; any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_Z) {
            btn = this.zButton;
        } else if (keyCode == KeyEvent.KEYCODE_X) {
            btn = this.xButton;
        } else if (keyCode == KeyEvent.KEYCODE_C) {
            btn = this.cButton;
        } else {
            if (keyCode != KeyEvent.KEYCODE_V) {
                return false;
            }

            btn = this.vButton;
        }

        int mapX = ((FramedBox)btn).getX() + 1;
        int mapY = ((FramedBox)btn).getY() + 1;
        this.tryCycleMode(mapX, mapY, 0, 0, true, false);
        ((FramedBox)btn).setChecked(false);
        return true;
    }

    @Override
    public final int adjustHud(Canvas2 canvas, int comboIndex) {
        // Key labels are drawn only when DeviceUtil reports a keyboard, and comboIndex comes back
        // unchanged either way.
        if (!DeviceUtil.hasKeyboard()) {
            return comboIndex;
        } else {
            canvas.setFont(this.keyLabelFont);
            drawKeyLabel(canvas, "Z key", this.zButton, this.keyLabelFont.style.size);
            drawKeyLabel(canvas, "X key", this.xButton, this.keyLabelFont.style.size);
            drawKeyLabel(canvas, "C key", this.cButton, this.keyLabelFont.style.size);
            drawKeyLabel(canvas, "V key", this.vButton, this.keyLabelFont.style.size);
            return comboIndex;
        }
    }

    @Override
    public final int computeScore(int comboIndex, int mapY) {
        // Scores 10 from comboIndex 40 up and 1 below that, including at 0.
        return 40 <= comboIndex ? 10 : 1;
    }

    @Override
    public final double getSpeed() {
        return 0.0D;
    }

    @Override
    public final double getTimeScale() {
        return 0.0D;
    }

    public final void spawnEnemy(int gunIndex) {
        ProxyHolder rnd = Game.random;
        // Speed rises with frameCount as frameCount/500 + 5 plus nextRandomBelow(30)/100; at
        // frameCount 1000 the base is 7.
        double baseSpeed = this.frameCount / 500.0D + 5.0D;
        double speed = (double)rnd.nextRandomBelow(30) / 100.0D + baseSpeed;
        Actor2 player = null;

        try {
            player = (Actor2)this.heroes.get(0);
        } catch (Exception e) {
            // no turret left
        }

        // If get(0) throws or returns null, player stays null and nothing is spawned.
        if (player != null) {
            if (gunIndex == 2) {
                // A gun-2 shot starts a further smokeFrames * speed to the left; with 100 and 7
                // that is 700 past screen left - 100.
                double spawnX = this.gameContext.getScreenLeftX() - 100.0D - this.smokeFrames * speed;
                ShooterBoss shot = new ShooterBoss(spawnX, 0.0D, gunIndex, speed, player);
                this.incomingShot = shot;
                double targetY;
                // It is aimed at groundLevel when the lead's body vy is negative or its drawY - 10
                // is at or below groundLevel, otherwise at skyLevel, and it is centered on that
                // height.
                if (!(this.hero.body.vy < 0.0D) && !(this.hero.drawY - 10 <= this.groundLevel)) {
                    targetY = this.skyLevel;
                } else {
                    targetY = this.groundLevel;
                }

                shot.setDrawY(targetY - shot.height / 2);
                this.gameContext.onEnemyAdded(this.incomingShot);
            } else {
                double leftAnchor = this.gameContext.getScreenLeftX() - 50.0D;
                double spawnX;
                // When nextRandomBelow(3) is 0 the shot starts at the left anchor at drawY -100
                // minus a random amount. Otherwise it starts at a random x across the draw width,
                // one shot height below the screen bottom.
                if (rnd.nextRandomBelow(3) != 0) {
                    spawnX = rnd.nextRandomSigned(this.gameContext.getDrawWidth() / 2);
                } else {
                    spawnX = leftAnchor;
                }

                Actor2 shot = new ShooterBoss(spawnX, 0.0D, gunIndex, speed, player);
                if (spawnX == leftAnchor) {
                    shot.setDrawY(-100 - rnd.nextRandomBelow(150));
                } else {
                    shot.setDrawY(this.gameContext.getScreenBottomY() + shot.height);
                }

                this.gameContext.onEnemyAdded(shot);
            }
        }

    }

    /**
     * Returns the first non-jammed follower in list order, or null when all are jammed or none
     * remain.
     */
    public final TurretEntity findIdleHero() {
        for(int i = 0; i < this.heroes.items.size(); ++i) {
            TurretEntity t = (TurretEntity)this.heroes.get(i);
            if (!t.jammed) {
                return t;
            }
        }

        return null;
    }

    /**
     * Closes the window. A successful fireGun adds 1 to the stage value and queues a choice of 2
     * as a pending shot; a failed one queues the active gun instead, so onTick spawns it on the
     * next tick.
     */
    public final void applySmokeChoice(int choice, TurretEntity driver) {
        this.smokeEndFrame = 0;
        int choice1 = choice;
        if (driver.fireGun(choice)) {
            this.gameContext.addStageValue(1);
            if (choice == 2) {
                this.pendingGunIndex = choice1;
            }
        } else {
            this.pendingGunIndex = this.activeGunIndex;
        }

        // Stops at index 1, so index 0 is not re-armed here. Each other follower j gets gun 2 if
        // the active gun is 2, otherwise the chosen gun, and a fire delay of its tick + 20j, for
        // example tick + 40 for j = 2.
        for(int j = this.heroes.items.size() - 1; 1 <= j; --j) {
            TurretEntity t = (TurretEntity)this.heroes.get(j);
            int gun = this.activeGunIndex == 2 ? 2 : choice1;
            int frameOffset = j * 20;
            t.gunIndex = gun;
            t.fireDelay = t.tick + frameOffset;
        }

    }

    public TurretEntity hero;

    public ObjectList heroes;

    public FontStyle keyLabelFont;

    public int spawnEnemyInterval;

    public int smokeFrames;

    public int nextSmokeFrame;

    public double skyLevel;

    public double groundLevel;

    public int smokeEndFrame;

    public int activeGunIndex;

    public int previousGunIndex;

    public int pendingGunIndex;

    public ShooterBoss incomingShot;

    public int nextGround;

    public ObjectList gunBushes;

    public FramedBox zButton;

    public FramedBox xButton;

    public FramedBox cButton;

    public FramedBox vButton;

    public int endInterval;

    public int nextEnemyFrame;
}
