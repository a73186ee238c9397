/*
 * An enemy bound to a DelayedDrop partner that creeps up and left while the enemy is unlocked.
 * When the partner's joint 6 reaches this enemy's joint 6, the partner is removed and the stage is
 * finished. Each hit that leaves the enemy alive snaps the partner back, starts a short flash, and
 * spawns a Limb effect kept in bullets. lateUpdate pins each Limb to the main body until it
 * finishes. syncCoords copies two partner joints into this pose after every partner move.
 */
package unnamed;

public final class GuardEnemy extends Enemy2
{
    public DelayedDrop partner;
    /**
     * 0 means no flash. onHit sets it to 1, update counts it up and resets it once it passes 4, so
     * a flash lasts four ticks.
     */
    public int flashTimer;
    public boolean locked;
    public ObjectList bullets;

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale)
    {
        if (health == 0) {
            super.drawSprite(canvas, xs, ys, scale);
        }
        else {
            int startAngle;
            // Facing right, the arc starts at 10 degrees, or 40 while flashing; facing left, it
            // starts at 190. The 310-degree sweep leaves a 50-degree gap.
            if (facingRight) {
                if (flashTimer > 0) {
                    startAngle = 40;
                }
                else {
                    startAngle = 10;
                }
            }
            else {
                startAngle = 190;
            }

            // The arc is centred on joint 6, with a radius of attackRange scaled to screen size.
            int radius = (int)(attackRange * scale);
            int size = radius * 2;
            canvas.fillArc(xs[6] - radius, ys[6] - radius, size, size, startAngle, 310);
        }
    }

    @Override
    public final void update()
    {
        DelayedDrop drop = partner;
        if (!locked) {
            int timer = flashTimer;
            if (timer > 0) {
                timer += 1;
                flashTimer = timer;
                // Trace: 1→2→3→4→5; at 5 the timer resets to 0.
                if (4 < timer) {
                    flashTimer = 0;
                }
            }

            // The partner moves only while its health is positive. The 16-tick test is nested
            // inside the 8-tick one, so it steps left on every second upward step.
            if (age % 8 == 0 && drop.health > 0) {
                drop.setY(drop.drawY - 1);
                if (age % 16 == 0) {
                    drop.setX(drop.drawX - 1);
                }

                // When the partner's joint 6 y falls below this enemy's joint 6 y plus 2, the
                // partner is removed, the stage is input-locked and finished.
                if (drop.getJointY(6) < getJointY(6) + 2.0D) {
                    drop.remove();
                    StageScene9 world = gameWorld;
                    world.playSound("hofuru");
                    ForestStage stageInfo = (ForestStage)world.getStageInfo();
                    stageInfo.inputLocked = true;
                    stageInfo.finishStage();
                }

                syncCoords();
            }
        }
    }

    @Override
    public final void drawOutline(Canvas2 canvas)
    {
        fillShape(canvas, Color2.primary);
    }

    @Override
    public final void onHit(int amount, Actor2 source)
    {
        super.onHit(amount, source);
        if (health > 0) {
            flashTimer = 1;
            DelayedDrop drop = partner;
            // A surviving hit resets the partner to pendingRow/targetRow, undoing its progress.
            drop.setPos(drop.pendingRow, drop.targetRow);
            syncCoords();
            // The final constant converts degrees to radians.
            double angle = Easing.divideOffsetScale(Game.random.nextRandomBelow(100), 10.0D, 225.0D, 0.017453292519943295D);
            Actor2 body = mainBody;
            Limb limb = new Limb(body.drawX, body.drawY, 4.0D, angle);
            gameWorld.addEffect(limb);
            bullets.add(limb);
        }

    }

    @Override
    public final void lateUpdate()
    {
        Actor2 body = mainBody;
        int x = body.drawX;
        int y = body.drawY;
        ObjectList list = bullets;

        // The loop walks backwards so that removeAt does not shift entries still to be visited.
        for (int i = list.items.size() - 1; i >= 0; --i) {
            Effect effect = (Limb)list.get(i);
            if (effect.finished) {
                list.removeAt(i);
            }
            else {
                effect.setOrigin(x, y);
            }
        }

        super.lateUpdate();
    }

    @Override
    public final void onDefeated()
    {
        partner.dropping = true;
        StageScene9 world = gameWorld;
        world.addStageValue(1);
        ((ForestStage)world.getStageInfo()).finishStage();
    }

    public final void syncCoords()
    {
        // Pose joints 2 and 8 take the partner's joints 7 and 9, converted to local coordinates: x
        // into pose[0], y into pose[1].
        int[] xs = pose[0];
        Actor2 host = partner;
        xs[2] = toLocalX((int)host.getJointX(7));
        pose[1][2] = toLocalY((int)host.getJointY(7));
        pose[0][8] = toLocalX((int)host.getJointX(9));
        pose[1][8] = toLocalY((int)host.getJointY(9));
    }

    public GuardEnemy(double x, double y, int type)
    {
        super(x, y, type);
    }
}
