/*
 * An enemy driven by a six-step state machine in tick. It waits until drawY + 100 is below
 * triggerY, then waits a random cooldown, then slides left until it passes triggerX. Next it holds
 * for 50 ticks while a blinking landing marker shows, then flies at the target platform and hits
 * the nearest actor on contact, and finally falls away. enterPhase sets up each state's motion and
 * size, drawBody swaps the body for the marker in states 2 and 3, and isDone keeps the enemy alive
 * until its health is zero or it reaches the final state.
 */
package unnamed;

public final class BossEnemy11 extends Enemy2 {

    public StageScene31 gameState;
    public int attackCooldown;
    public int triggerX;
    public ScrollingPlatform target;
    public double triggerY;

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xPoints, int[] yPoints, double scale) {
        int[][] gripPoints = new int[][] {
            {
                xPoints[6] - (int) (4.0 * scale),
                xPoints[6] - (int) (8.0 * scale),
                xPoints[6]
            }, {
                yPoints[6] - (int) (4.0 * scale),
                yPoints[6] + (int) (8.0 * scale),
                yPoints[6] - 2
            }
        };
        canvas.drawPolygon(gripPoints[0], gripPoints[1]);

        int midX = xPoints[4];
        int midY = yPoints[4];
        // The radius is cut to whole units before use, and the line leaves vertex 4 at a fixed
        // angle given in radians.
        double gripRadius = (int) (20.0 * scale);
        canvas.drawLine(midX, midY, midX + (int) (Math.cos(0.5235987755982988) * gripRadius), midY + (int) (Math.sin(0.5235987755982988) * gripRadius));
    }

    @Override
    public final boolean isDone() {
        if (health == 0 || state >= 5) {
            return super.isDone();
        }
        return false;
    }

    @Override
    public final void tick() {
        if (state == 0) {
            if (drawY + 100 < triggerY) {
                setState(1);
            }
        }
        else {
            if (state == 1) {
                if (age >= attackCooldown) {
                    setState(2);
                }
            }
            else {
                if (state == 2) {
                    if (drawX < triggerX) {
                        vx = 0.0;
                        setState(3);
                    }
                }
                else {
                    if (state == 3) {
                        if (age >= 50) {
                            setState(4);
                        }
                    }
                    else {
                        if (state == 4) {
                            if (target.drawY - 40 < drawY) {
                                // This local target is the nearest actor found by the game state,
                                // not the target platform field tested just above.
                                Actor2 target = gameState.findNearestTarget();
                                if (target != null) {
                                    target.takeDamage(1, this);
                                }

                                StageScene9 world = this.world;
                                world.queueSound("doon");
                                world.shake(1);
                                world.addParticle(new ParticleSystem(drawX, drawY, -1, 0));
                                setState(5);
                            }
                        }
                        else {
                            if (state == 5) {
                                vy += 0.1;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        // State 2 always shows the marker; in state 3 the marker and the body take turns every 10
        // ticks, with the marker shown while age % 20 is 0 to 9.
        if (state != 2 && (state != 3 || age % 20 >= 10)) {
            canvas.save();
            canvas.rotate(-age * (health == 0 ? 0.6 : 0.2), renderX, renderY);
            super.drawBody(canvas);
            canvas.restore();
        }
        else {
            // landing marker, drawn at the trigger height
            int[][] points = new int[][] {
                {0, -30, -15, -15, 15, 15, 30}, {0, 30, 30, 60, 60, 30, 30}
            };

            // The arrow array is built fresh on each call, so shifting it in place never adds up
            // across frames; its tip lands at (renderX, triggerY) and its base sits 60 units
            // further along y.
            for (int xIdx = 0; xIdx < 7; ++xIdx) {
                int[] rowValues = points[0];
                rowValues[xIdx] += renderX;
                rowValues = points[1];
                rowValues[xIdx] = (int) (rowValues[xIdx] + triggerY);
            }
            canvas.setColor(Color2.MARKER);
            canvas.fillPolygon(points);
        }
    }

    @Override
    public final void enterPhase(int phase) {
        if (phase == 1) {
            attackCooldown = Game.random.nextRandomInRange(80, 140);
        }
        else {
            if (phase == 2) {
                setX(drawX - 50);
                vy = 0.0;
                triggerX = Game.random.nextRandomBelow(70);
                // nextRandomBelow(20) / 10 is integer division, so vx is -3 minus a whole number.
                vx = -3 - Game.random.nextRandomBelow(20) / 10;
            }
            else {
                if (phase == 4) {
                    tint = Color2.ACCENT;
                    setBaseSize(1.0);
                    setY(triggerY);
                    setVelocityPolar(angleTo(target), 4.0);
                    Actor2 body = mainBody;
                    // Size is scaled from the current height, so with height 2 the body becomes 32
                    // by 32 with a 10 by 10 hitbox (32 / 3 truncated).
                    int sizeMult = body.height * 16;
                    body.width = sizeMult;
                    body.height = sizeMult;
                    body.hitHeight = body.hitWidth = sizeMult / 3;
                }
                else {
                    if (phase == 5) {
                        vy = -4.0;
                        ignoreBounds = false;
                    }
                }
            }
        }
    }

    @Override
    public final void renderDefault(Canvas2 canvas) {
        // Alpha drops by 4 per tick: at age 63 it is 3 and the body is still drawn, and from age
        // 64 it is negative and nothing is drawn.
        int alpha = 255 - age * 4;
        if (alpha >= 0) {
            fadeColor = new Color2(0, 0, 0, alpha);
            drawBody(canvas);
        }
    }

    @Override
    public final void takeDamage(int damage, Actor2 attacker) {
        // A hit only sends the boss off at speed 5 along angleTo(attacker) and reports to the game
        // state and the stage counter; health does not change here.
        setVelocityPolar(angleTo(attacker), 5.0);
        gameState.updateCharge();
        world.addStageValue(1);
    }

    @Override
    public final void update() {
        vy += 0.1;
        advance();
        if (isDone()) {
            explode();
        }
    }

    public BossEnemy11(double x, double y, double scale, int type) {
        super(x, y, scale, type);
    }
}
