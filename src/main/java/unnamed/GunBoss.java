/*
 * Drives a gun-wielding enemy through four states. State 0 waits for the player to come within 300
 * pixels horizontally and 10 vertically, and state 1 draws gunImage until readyFrame. State 2
 * turns toward the player, plays the raise animation and fires one BurstEffect, and state 3
 * recovers, going back to state 2 when the player is vertically aligned again. drawBody recomputes
 * barrelX from the arm joints on every draw, and tick uses it as the muzzle position. When
 * retreating, it runs or walks depending on whether its last hit came from an attacking WaveEnemy3
 * with a locked target.
 */
package unnamed;

public class GunBoss extends Enemy2 {

    public final WaveEnemy3 player;
    public boolean drawAim;
    public boolean hasTarget;
    public boolean firing;
    public boolean fireQueued;
    public int barrelX;
    /**
     * Fixed at construction from the starting drawY, so the aim line and muzzle height do not
     * follow later vertical movement.
     */
    public final int barrelY;
    public final Color2 aimPaint;
    public final Image gunImage;
    public int fireFrame;
    public int readyFrame;
    public final int fireFrameEnd;

    @Override
    public final boolean isDead() {
        return isExpired();
    }

    /**
     * Each pose is two rows of eleven values, handed to setPose and animatePose one frame at a
     * time.
     */
    public final int[][][] gunFrames = {{{-5, -3, -6, -3, 0, 0, 0, -2, -3, 2, 5}, {20, 10, 9, 1, 2, -8, -14, 1, 4, 10, 20}}, {{-5, -4, -15, -7, 1, 0, -3, 9, -5, 2, 6}, {20, 9, -5, -2, 3, -6, -10, -3, -5, 11, 20}}};

    public final int[][][] firingFrames = {{{-5, -4, -15, -7, 1, 0, -3, 9, -5, 2, 6}, {20, 9, -5, -2, 3, -6, -10, -3, -5, 11, 20}}, {{-5, -3, -6, -3, 0, 0, 0, -2, -3, 2, 5}, {20, 10, 9, 1, 2, -8, -14, 1, 4, 10, 20}}};

    public final int[][][] walkFrames = {{{6, 0, 13, 3, -7, -10, -7, -3, 6, 5, 16}, {19, 9, -14, -13, 3, -10, -13, -22, -27, 2, 12}}, {{16, 7, 6, -4, -4, -17, -16, -8, 5, 8, 20}, {14, 3, -14, -12, 2, -7, -9, -18, -24, -1, 5}}, {{19, 8, 3, -6, -4, -16, -20, -27, -22, 6, 17}, {12, 13, -6, -1, 9, 2, 0, -8, -15, 5, 7}}, {{20, 11, 2, -8, -1, -16, -20, -27, -24, 7, 19}, {8, 5, 0, 1, 11, 7, 8, -2, -11, 2, -1}}, {{20, 8, 2, -8, -1, -18, -19, -14, -8, 4, 16}, {10, 12, 5, 15, 20, 16, 12, 6, -5, 8, 5}}, {{18, 7, -4, -5, -1, -18, -20, -17, -9, 2, 12}, {6, 8, 5, 17, 15, 20, 15, 7, 1, 6, -1}}, {{21, 10, 7, -7, -1, -18, -22, -10, 0, 9, 22}, {20, 18, 17, 19, 19, 20, 20, 18, 17, 19, 20}}};

    public final int[][][] runFrames = {{{8, -11, 13, 1, -15, -9, -5, -2, 8, -7, 7}, {16, 12, -24, -11, 0, -11, -15, -22, -28, 15, 12}}, {{-1, -11, -26, -22, -19, -24, -24, -33, -35, -7, 6}, {10, 19, -19, -12, 13, 2, -2, -8, -16, 20, 17}}, {{-8, -11, -33, -29, -21, -29, -29, -37, -38, -6, 4}, {4, 15, -8, 0, 20, 14, 10, 5, -4, 18, 12}}, {{-3, -7, -46, -38, -16, -26, -30, -39, -48, -3, 6}, {6, 15, 4, 12, 20, 20, 17, 19, 16, 17, 14}}, {{5, -5, -47, -40, -16, -26, -30, -39, -48, -3, 7}, {19, 19, 19, 19, 20, 20, 18, 20, 20, 20, 20}}};

    public GunBoss(int y, WaveEnemy3 player) {
        super(y, 0.0d, 6);
        setBaseSize(1.0d);
        setPosY(0 - (height / 2));
        // The body box grows by 120 in width and 60 in height, or only by 60 in width on compact
        // devices.
        mainBody.width = width + (DeviceUtil.isCompact() ? 60 : 120);
        mainBody.height = height + (!DeviceUtil.isCompact() ? 60 : 0);
        lifespan = 160;
        this.player = player;
        drawAim = true;
        barrelY = drawY - 7;
        aimPaint = new Color2(80, 80, 80);
        gunImage = new Image("bikkuri.png");
        setPose(gunFrames[1]);
        // Difficulty 0 gives ready 100 and fire 80, difficulty 2 gives 24 and 30, and any other
        // value keeps 40 and 50.
        int difficulty = world.getDifficulty();
        readyFrame = 40;
        fireFrame = 50;
        if (difficulty == 0) {
            readyFrame = 100;
            fireFrame = 80;
        } else if (difficulty == 2) {
            readyFrame = 24;
            fireFrame = 30;
        }
        // Ticks per pose while aiming: fireFrame 50 gives 100 / 5 = 20, 80 gives 32 and 30 gives
        // 12.
        fireFrameEnd = (int) (((double) (fireFrame * 2)) / 5.0d);
    }

    @Override
    public void tick() {
        if (state == 0) {
            int dx = drawX - player.drawX;
            if ((dx < 0 ? -dx : dx) < 300) {
                int dy = drawY - player.drawY;
                if ((dy < 0 ? -dy : dy) < 10) {
                    setState(1);
                }
            }
        } else if (state == 1) {
            if (age == readyFrame) {
                setState(2);
            }
        } else if (state == 2) {
            // Facing keeps tracking the player up to the shot frame, then holds.
            if (age <= fireFrame) {
                facingLeft = drawX < player.drawX;
            }
            animatePose(gunFrames, age, fireFrameEnd, false);
            // Fires once per visit to state 2, either exactly at fireFrame or, if a shot is
            // queued, as soon as age reaches fireFrameEnd; firing stays true until the state
            // changes, blocking repeats.
            if (!firing && (age == fireFrame || (fireQueued && fireFrameEnd <= age))) {
                double muzzleY = barrelY;
                // Angle 0 when the player is to the right (facingLeft true), pi otherwise.
                BurstEffect shot = new BurstEffect(barrelX, muzzleY, facingLeft ? 0.0d : 3.141592653589793d, 20.0d, this);
                shot.width *= 2;
                shot.height *= 2;
                shot.enhanced = true;
                addChild(shot);
                StageScene9 scene = world;
                scene.addEffect(new Effect2(barrelX, muzzleY));
                scene.playSound("gun");
                firing = true;
                fireQueued = false;
                return;
            }
            if (age == fireFrame + 100) {
                firing = false;
                setState(3);
            }
        } else if (state == 3) {
            // The recovery pose plays at 30 ticks per frame; only after age 30 can vertical
            // alignment within 10 pixels return it to aiming.
            animatePose(firingFrames, age, 30, false);
            if (30 < age) {
                int dy = drawY - player.drawY;
                if ((dy < 0 ? -dy : dy) < 10) {
                    setState(2);
                }
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        // Drawn only in state 1 while alive, at renderX - 50 and raised by half the combined body
        // and image heights.
        if (state == 1 && health != 0) {
            canvas.drawImage(gunImage, renderX - 50, renderY - ((height + gunImage.getHeight()) / 2), facingLeft, false);
        }
        super.drawBody(canvas);
        if (health != 0 && drawAim) {
            int baseX = (int) jointX(8);
            int baseY = (int) jointY(8);
            int tipX = (int) jointX(2);
            int tipY = (int) jointY(2);
            // The barrel reaches 20 pixels past the arm from joint 8 to joint 2; only barrelX
            // follows the arm.
            double armLength = MathUtil.distance(baseX, baseY, tipX, tipY) + 20.0d;
            double angle = MathUtil.angleBetween(baseX, baseY, tipX, tipY);
            barrelX = ((int) (armLength * Math.cos(angle))) + baseX;
            // short side stroke, 50 degrees off the reversed arm direction
            double sideAngle = angle + 3.141592653589793d + (((facingLeft ? -1 : 1) * 50) * 0.017453292519943295d);
            int sideX = ((int) (14.0d * Math.cos(sideAngle))) + baseX;
            int sideY = ((int) (14.0d * Math.sin(sideAngle))) + baseY;
            Helpers.applyColorWidth(canvas, aimPaint, 4.0f);
            canvas.drawLine(baseX, baseY, barrelX, barrelY);
            canvas.drawLine(baseX, baseY, sideX, sideY);
            canvas.resetPaint();
        }
    }

    @Override
    public final void onStateChanged(int i) {
        // Every state change clears both shot flags, so each new entry to state 2 can fire again.
        firing = false;
        fireQueued = false;
        if (i == 1) {
            setPose(gunFrames[0]);
        } else if (i == 2) {
            setPose(gunFrames[0]);
        }
    }

    @Override
    public final void onHit(int damage, Actor2 attacker) {
        super.onHit(damage, attacker);
        if (attacker instanceof WaveEnemy3) {
            WaveEnemy3 enemy = (WaveEnemy3) attacker;
            // Decides whether the later retreat runs (true) or walks.
            hasTarget = enemy.attacking && enemy.lockedTarget != null;
            facingLeft = drawX < attacker.drawX;
        }
    }

    @Override
    public final void startRetreat() {
        StageScene9 scene = world;
        // Direction follows the sign of the player's vx, with zero counting as negative; speed is
        // 16 with a target, else 6. A tileCount of 0 still adds 1 to the stage value.
        vx = (0.0d < scene.getMine().vx ? 1 : -1) * (hasTarget ? 16 : 6);
        facingLeft = 0.0d < vx;
        int i = mainBody.tileCount;
        if (i == 0) {
            i = 1;
        }
        scene.addStageValue(i);
    }

    @Override
    public final void updateRetreat() {
        animatePose(hasTarget ? runFrames : walkFrames, age, 5, false);
        updateSprite();
        // Horizontal motion stops after one pass through the poses: 25 ticks for the five run
        // frames, 35 for the seven walk frames.
        if ((hasTarget ? runFrames : walkFrames).length * 5 < age) {
            vx = 0.0d;
        }
        handleCollision(world.getMap().items);
        advance();
    }
}
