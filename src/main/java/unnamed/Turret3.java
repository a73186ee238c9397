/*
 * A turret sprite standing at height 120 that, in state 0, scans for the nearest living
 * GrabbingBoss on its own half of the screen and within range. When it finds one, it sets that
 * enemy to state 2, starts the reload counter, queues the gun sound and enters state 1. It goes
 * back to scanning once age passes 380. The muzzle point barrelX/barrelY is fixed at construction.
 * reloadFrame drives both the recoil offset of the body and barrel line and the muzzle-flash tile
 * shown in render.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class Turret3 extends Sprite {
    public final int spawnX;
    public final int spawnY;
    /**
     * 0 while idle, otherwise counts up from 1 and wraps back to 0 on reaching 12.
     */
    public int reloadFrame;
    public final int barrelX;
    public final int barrelY;
    public final Image[] gunImages;
    public final int[][] shapePoints = {
        {-12, -6, -13, -6, 0, 0, -2, 7, -3, 6, 12},
        {20, 12, -2, -5, 4, -8, -13, -7, -4, 12, 20}};

    public Turret3(int x, boolean facingLeft) {
        super(x, 120.0);
        spawnX = x;
        spawnY = 120;
        this.facingLeft = facingLeft;
        color = Color2.HIGHLIGHT;
        setPoints(shapePoints);
        setScale(0.6);
        gunImages = ResourceCache.getInstance().loadTiles(R.drawable.cannon, 48, 48)[0];
        int gunTipX = (int) pointX(8);
        int gunTipY = (int) pointY(8);
        double pivotX = pointX(2);
        double pivotY = pointY(2);
        double barrelAngle = Actor2.angleBetween(gunTipX, gunTipY, pivotX, pivotY);
        double dx = pivotX - gunTipX;
        double dy = pivotY - gunTipY;
        // the muzzle lies twice the distance between the two shape points away
        double barrelLength = Math.sqrt(dy * dy + dx * dx) * 2.0;
        // The muzzle position is computed once here from the shape at construction and is not
        // recomputed in reset.
        int barrelOffsetX = (int) (Math.cos(barrelAngle) * barrelLength);
        int barrelOffsetY = (int) (Math.sin(barrelAngle) * barrelLength);
        barrelX = gunTipX + barrelOffsetX;
        barrelY = gunTipY + barrelOffsetY;
    }

    @Override
    public final void drawBodyAt(Canvas2 canvas, int x, int y, double scale, boolean flipped) {
        super.drawBodyAt(canvas, x, y, scale, flipped);
        if (active) {
            int gunTipX = (int) pointX(8);
            int gunTipY = (int) pointY(8);
            int recoil = 0;
            // Frames 1 to 5 give 2 pixels of recoil, 6 to 8 give 1 pixel, and 9 or more give none.
            // The sign flips when the turret faces left.
            if (reloadFrame != 0) {
                if (reloadFrame < 6) {
                    recoil = 2;
                } else if (reloadFrame < 9) {
                    recoil = 1;
                }
            }
            recoil *= facingLeft ? -1 : 1;
            canvas.setColor(new Color2(100, 100, 100));
            canvas.save();
            canvas.setStrokeWidth(2);
            // The barrel runs from shape point 8 to the fixed muzzle point, and both ends shift by
            // the recoil.
            canvas.drawLine(gunTipX + recoil, gunTipY, barrelX + recoil, barrelY);
            canvas.restore();
        }
    }

    @Override
    public final void update() {
        super.update();
        if (state == 0) {
            boolean enemyInRange = false;
            ObjectList enemies = Game.currentScene.getEnemies();
            GrabbingBoss closestEnemy = null;
            // This holds the full draw width, so the screen's middle is screenCenterX / 2.
            int screenCenterX = Game.currentScene.getDrawWidth();
            // It starts above 200 * 200, so any enemy that passes the range test can become the
            // closest.
            double minDistance = 100000;
            // pick the closest living enemy on this turret's half of the screen
            for (int i = enemies.items.size() - 1; i >= 0; i--) {
                Actor2 actor = (Actor2) enemies.get(i);
                if (!(actor instanceof GrabbingBoss) || actor.health == 0) {
                    continue;
                }
                // A left-facing turret skips enemies left of the middle, and a right-facing one
                // skips enemies right of it.
                if ((facingLeft && actor.drawX < screenCenterX / 2) || (!facingLeft && screenCenterX / 2 < actor.drawX)) {
                    continue;
                }
                GrabbingBoss enemy = (GrabbingBoss) actor;
                // For example, with a draw width of 600, posX of 400 and scale of 1, dx is 100 and
                // dy is 100. That gives 20000, which is under 40000, so the enemy is in range.
                double dx = enemy.posX - Game.currentScene.getDrawWidth() / 2;
                double dy = enemy.scale * 100;
                double distanceSquared = dx * dx + dy * dy;
                if (distanceSquared < 200 * 200 && distanceSquared < minDistance) {
                    enemyInRange = true;
                    minDistance = distanceSquared;
                    closestEnemy = enemy;
                }
            }

            if (enemyInRange) {
                closestEnemy.setState(2);
                reloadFrame = 1;
                Game.currentScene.queueSound("gun");
                setState(1);
            }
        } else if (state == 1) {
            // The waiting state lasts until age exceeds 380, that is 20 times 19.
            if (20 * 19 < age) {
                setState(0);
            }
        }

        if (reloadFrame > 0) {
            reloadFrame += 1;
            // The counter is set to 1 on firing and raised to 2 in the same update, so render
            // first sees 2. It returns to 0 when it reaches 12.
            if (reloadFrame == 2 * 6) {
                reloadFrame = 0;
            }
        }
    }

    @Override
    public final void spin() {
    }

    @Override
    public final void render(Canvas2 canvas) {
        int recoil = 0;
        if (reloadFrame != 0) {
            if (reloadFrame < 6) {
                recoil = 2;
            } else if (reloadFrame < 9) {
                recoil = 1;
            }
        }
        recoil *= facingLeft ? -1 : 1;
        // The 40-pixel base block from y 80 to y 120 is drawn under the body, centered on renderX.
        canvas.fillRect(renderX - width / 2, 80, width, 40);
        canvas.setColor(Color2.SECONDARY);
        drawBodyAt(canvas, renderX + recoil, renderY, scale, facingLeft);
        canvas.flush();

        if (reloadFrame != 0) {
            // Counter values 2 to 11 map to tiles 1 to 5. Any index at or past the tile count is
            // not drawn.
            int frame = reloadFrame / 2;
            if (frame < gunImages.length) {
                int gunWidth = gunImages[0].getWidth();
                int gunHeight = gunImages[0].getHeight();
                canvas.drawTexture(gunImages[frame], barrelX - gunWidth / 2, barrelY - gunHeight / 2);
            }
        }
    }

    @Override
    public final void reset() {
        super.reset();
        setPosition(spawnX, spawnY);
        setPoints(shapePoints);
        // Reset leaves the turret in the waiting state 1 rather than scanning.
        setState(1);
    }
}
