/*
 * A bomb actor that falls, lands and then strikes cannon turrets. In state 0 it falls under
 * gravity, kills children of CannonTurret and BombBurst roots in objectList whose drawY is at
 * least its own, and settles at triggerDistance. In state 1 it picks a living CannonTurret,
 * reappears 250 units beside it and deals 10000 damage, then repeats; with no turret left it flies
 * off in state 2 until it is off screen. Both draw methods key off the same state, subState and
 * age.
 */
package unnamed;

public final class BombStageLevel extends Actor2 {
    public int[][][] attackFrames;
    public ObjectList objectList;

    public int triggerDistance;
    public double gravity;

    public Actor2 target;
    public Image sprite;
    public int[][] idleFrames;

    public StageScene9 world;
    public int[][] hitFrames;
    
    public double startX;


    public BombStageLevel(double x, double y, int waveNo) {
        super(x, y, waveNo);
    }


    @Override
    public final void drawSprite(Canvas2 canvas, int[] projX, int[] projZ, double scrollDelta) {
        if (state == 0) {
            super.drawSprite(canvas, projX, projZ, scrollDelta);
            return;
        }
        int opacity;
        // A dead bomb fades by 3 per tick from fadeStart: opacity is 225 at fadeStart + 10, and
        // nothing is drawn from fadeStart + 85 on.
        if (health == 0) {
            // fade out near the end of the lifespan
            int fadeStart = lifespan - 70;
            opacity = 255 - (age < fadeStart ? 0 : (age - fadeStart) * 3);
            if (opacity <= 0) {
                return;
            }
        } else {
            opacity = 255;
        }
        int range;
        // Facing left gives 50 when dead and 25 when alive; otherwise 180 when dead and 205 when
        // alive. Both round-rect calls receive this value.
        if (facingLeft) {
            range = health == 0 ? 50 : 25;
        } else if (health == 0) {
            range = 180;
        } else {
            range = 205;
        }
        // The cast truncates, so scrollDelta 3.2 gives radius 16 and a 32-unit square centred on
        // projected point 6.
        int radius = (int) (scrollDelta * 5.0);

        Helpers.setColorArgb(255, 255, 255, opacity, canvas);

        int size = radius * 2;
        canvas.fillRoundRect(projX[6] - radius, projZ[6] - radius, size, size, range, 310);
        canvas.save();
        canvas.setStrokeWidth(16.0F);
        canvas.setColor(Color2.withAlpha(color, opacity));
        canvas.drawRoundRect(projX[6] - radius - 7, projZ[6] - radius - 7, size + 14, size + 14, range, 310);
        canvas.restore();
    }

    @Override
    public final void tick() {
        final int[][][] blueFrames = attackFrames;
        StageScene9  victory = world;
        final ObjectList roots  = this.objectList;
        switch (state) {
            case 0:
                // While vy is negative the height follows posY. For example, posY - startX = 500
                // gives 0.04 * 500 + 40 = 60.
                vy += gravity;
                if (vy < 0.0) {
                    setY((posY - startX) * 0.04 + 40.0);
                }
                // check if the bomb reaches any child object
                for (int o = roots.items.size() - 1; o >= 0; o--) { Actor2 root = (Actor2) roots.get(o);
                    // With bubble, the splash sound plays once per root, however many of that
                    // root's children die.
                    String splash = null;
                    boolean bubble = false;
                    ObjectList objects = null;
                    if (root instanceof CannonTurret) {
                        splash = "bomb";
                        objects = ((CannonTurret) root).children;
                    } else if (root instanceof BombBurst) {
                        splash = "bomb_burst";
                        objects = ((BombBurst) root).children;
                    }
                    if (objects != null) {
                        for (int pi = objects.items.size() - 1; pi >= 0; pi--) {   final Actor2 child = (Actor2) objects.get(pi);
                            if (drawY <= child.drawY) {
                                child.die();
                                bubble = true;
                            }
                        }
                        if (bubble) {
                            victory.playSound(splash);
                        }
                    }
                }
                // check if bomb hits ground
                if (0.0 < vy && triggerDistance <= drawY) {
                    // The bomb snaps to the landing height and stops before it switches to idle
                    // frames and state 1.
                    placeAt(0.0, triggerDistance);
                    vy = 0.0;
                    setFrames(idleFrames);
                    setState(1);
                }
                break;
            case 1:
                switch (subState) {
                    case 0:
                        // This search runs once, at age 1. The scan goes downward and overwrites
                        // target, so it ends on the living CannonTurret with the lowest index.
                        if (age == 1) {
                            target = null;
                            for (int p = roots.items.size() - 1; p >= 0; p--) {  final Actor2 root = (Actor2) roots.get(p);
                                if (root.health > 0 && root instanceof CannonTurret) {
                                    target = root;
                                }
                            }
                            if (target == null) {
                                // With no turret left, the bomb flies off at vx +20 when drawX > 0
                                // and at -20 otherwise. State 2 then releases it once it is off
                                // screen.
                                vx = (drawX > 0 ? 1 : -1) * 20;
                                vy = -16.0;
                                facingLeft = 0.0 < vx;
                                setFrames(hitFrames);
                                setState(2);
                            } else {
                                victory.addEffect(new Starfield(drawX, drawY, width, height));
                                visible = false;
                            }
                            break;
                        }
                        if (age == 14) {
                            // facingLeft is true when the bomb is left of the target, and setX
                            // turns that into a spot 250 units left of the target; otherwise the
                            // spot is 250 units to its right.
                            facingLeft = (drawX < target.drawX);
                            setX((!facingLeft ? 1 : -1) * 250 + target.drawX);
                            setFrames(blueFrames[0]);
                            visible = true;
                            setSubState(1);
                            break;
                        }
                        break;
                    case 1:
                        // Reapplying the offset for 10 ticks keeps the bomb beside a moving target
                        // until the hit.
                        if (age < 10) {
                            setX((facingLeft ? -1 : 1) * 250 + target.drawX);
                        }
                        animateFrames(blueFrames, age, 5, false);
                        // The hit lands at age 10. At age 30 the bomb returns to sub-state 0 to
                        // select a target again.
                        if (age == 10) {
                            target.takeDamage(10000, this);
                        } else if (age == 30) {
                            setSubState(0);
                        }
                        break;
                }
                break;
            case 2:
                if (isOffScreen()) {
                    release();
                }
                break;
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        // The extra sprite shows only at sub-state-1 ages 4 to 9, just before the hit. Its x comes
        // from mulDivAdd with the facing sign, width, 2 and renderX.
        if (state == 1 && subState == 1
                && 3 < age && age < 10) {
            canvas.drawTexture(this.sprite, AdsLogUtils.mulDivAdd(facingLeft ? 1 : -1, width, 2, renderX), renderY, !facingLeft, false);
        }
    }
}
