/*
 * An enemy that stays idle until it enters the region between -400 and 400 on x and between -500
 * and -100 on y. It then alternates between moving (state 1) and standing still (state 2). While
 * moving, it turns back toward the camera view when it nears an edge, or turns away from the point
 * (160, -420) when it comes close to it. onStateEnter sets the heading or stops the body, and it
 * draws a new phaseTimer on every entry. tick switches state when age equals that timer. The
 * sprite is drawn rotated by targetAngle and blinks while the enemy moves and is alive.
 */
package unnamed;

public final class AimTracker extends Enemy2 {

    /**
     * Время до изменения фазы
     */
    public int phaseTimer;

    public double targetAngle;

    public Image sprite;

    @Override
    public final void onDeath() {
        // On death it spawns a Bullet at its own position and, in screen space, an Explosion2 20
        // pixels above it.
        Bullet bullet = new Bullet(posX, posY, 0);
        StageScene9 level = world;
        level.addActor(bullet);
        level.addEffect(new Effect2(level.toScreenX(drawX), level.toScreenY(drawY) - 20, -1.0, 40));
    }

    @Override
    public final void drawBodyAt(Canvas2 canvas, int width, int height, double graphicsIndex, boolean drawText) {
        canvas.save();
        canvas.rotate(targetAngle, drawX, drawY);
        // The blink flag is set only while velocity is nonzero and health is positive, and only
        // for the first 6 ticks of each 12-tick cycle of age.
        canvas.drawTextureBlinking(sprite, drawX, drawY, false, (vx != 0.0 || vy != 0.0) && health > 0 && age % 12 < 6);
        canvas.restore();
    }

    @Override
    public final void updateSprite() {
        mainBody.setPos(posX, posY);
    }

    @Override
    public final void tick() {
        int state = this.state;

        if (state == 0) {
            if (-400 < this.posX && this.posX < 400 &&
                    -500 < this.posY && this.posY < -100) {
                Actor2 player = this.mainBody;
                // The body takes this actor's width and stops colliding before the first movement
                // phase starts.
                player.width = this.width;
                player.collidable = false;
                setState(1);
                return;
            }
        } else if (state == 1) {
            StageScene9 level = world;
            Vec2 camera = level.getViewCamera();
            int halfDrawWidth = level.getDrawWidth() / 2;
            int halfDrawHeight = level.getDrawHeight() / 2;
            int halfWidth = this.width / 2;
            int halfHeight = height / 2;
            double fullWidth = halfWidth * 2;
            double fullHeight = halfHeight * 2;
            // Each edge is pulled inward by the full size plus 20. For example, with camera x 0,
            // draw width 800 and width 32, x must stay between -348 and 348.
            double minX = camera.posX - halfDrawWidth + fullWidth + 20.0;
            double maxX = camera.posX + halfDrawWidth - fullWidth - 20.0;
            double minY = camera.posY - halfDrawHeight + fullHeight + 20.0;
            double maxY = camera.posY + halfDrawHeight - fullHeight - 20.0;
            ProxyHolder random = Game.random;

            // outside the zone around (160, -420) the velocity is left as it is
            boolean stuck = false;

            if (this.posX < minX) {
                // Past the left margin the heading is nextRandomBelow(45) degrees from 0. Past the
                // right margin the same offset is added to 180, so the two edges push in opposite
                // directions. The constant converts degrees to radians.
                targetAngle = random.nextRandomBelow(45) * 0.017453292519943295;
            } else if (maxX < this.posX) {
                targetAngle = (random.nextRandomBelow(45) + 180) * 0.017453292519943295;
            } else if (this.posY < minY) {
                // The top and bottom margins use the 45 to 135 degree band and the same band plus
                // 180.
                targetAngle = random.nextRandomInRange(45, 135) * 0.017453292519943295;
            } else if (maxY < this.posY) {
                targetAngle = (random.nextRandomInRange(45, 135) + 180) * 0.017453292519943295;
            } else {
                int distanceX = Math.abs(160 - this.drawX);
                int distanceY = Math.abs(-420 - this.drawY);
                // The zone is measured from drawX and drawY: within halfWidth + 140 horizontally
                // and halfHeight + 90 vertically of (160, -420).
                if (distanceX >= halfWidth + 140 || distanceY >= halfHeight + 90) {
                    stuck = true;
                } else {
                    // Adding PI reverses the angle toward the point, so the enemy heads away from
                    // it.
                    targetAngle = angleTo(160.0, -420.0) + Math.PI;
                }
            }

            if (!stuck) {
                double alastX = vx;
                double alastY = vy;
                moveAtAngle(targetAngle, speed);

                // If the new velocity changed sign on an axis, the position steps back by the
                // previous velocity on that axis.
                if (vx * alastX < 0) {
                    setPosX(posX - alastX);
                }
                if (vy * alastY < 0) {
                    setPosY(posY - alastY);
                }
            }

            // The phase lasts until age equals the phaseTimer drawn on entry.
            if (age == phaseTimer) {
                setState(2);
            }
        } else if (state == 2) {
            if (age == phaseTimer) {
                setState(1);
            }
        }
    }

    @Override
    public final void update() {
    }

    public AimTracker(double x, double y, int direction) {
        super(x, y, direction);
    }

    @Override
    public final void onStateEnter(int newPhase) {
        if (newPhase == 1) {
            // The heading is a random multiple of 4 degrees: the value from nextRandomBelow(90),
            // times 4, converted to radians.
            targetAngle = Game.random.nextRandomBelow(90) * 4 * 0.017453292519943295;
            this.moveAtAngle(targetAngle, speed);
        } else if (newPhase == 2) {
            vx = 0.0;
            vy = 0.0;
        }

        // This runs for every phase entered, so each phase gets its own length from
        // nextRandomInRange(30, 50).
        phaseTimer = Game.random.nextRandomInRange(30, 50);
    }

    @Override
    public final void draw(Canvas2 canvas, int index) {
        // Alpha drops by 8 per tick of age. For example, age 10 gives 175 and age 31 gives 7.
        sprite.alpha = 255 - age * 8;
        drawBody(canvas);
    }
}
