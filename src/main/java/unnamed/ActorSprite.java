/*
 * Drives a helper actor that chases an EnemyActor, grabs or strikes it, and then falls back to a
 * landing line. updateState runs the per-tick state machine. State 0 is idle or falling. States
 * 1–4 chase until close, then onSubStateEnter(1) sets up the attack and each state plays its own
 * animation and deals damage. targetX is shared by setFalling and onSubStateEnter as the landing
 * line's y.
 */
package unnamed;

public final class ActorSprite extends Actor3 implements Tintable {
    public int[][][] ladderFrames;
    public double gravity;
    public double chaseSpeed;
    /**
     * Y of the landing line, not an x value: onSubStateEnter sets it to the target's vertical
     * center, and setFalling(false) centers the actor on it.
     */
    public int targetX;
    public EnemyActor target;
    public int[][][] spinFrames;
    public int[][] altFrames;
    public boolean isFalling;
    public int[][] idleFrames;
    public int[][][] finishFrames;
    public int[][] hitFrames;
    public int[][] landFrames;
    public boolean autoAdvance;
    public StageScene9 gameScene;
    public int[][] walkFrames;

    public ActorSprite(double x, double y, int type) {
        super(x, y, type);
    }

    /**
     * true starts a fall with idleFrames. false snaps the center onto the landing line and stops
     * all motion; for example, targetX 300 and height 40 give setY(280).
     */
    public final void setFalling(boolean falling) {
        this.isFalling = falling;
        if (falling) {
            this.setFrames(this.idleFrames);
        } else {
            this.setY(this.targetX - this.height / 2);
            this.isFalling = false;
            this.vx = 0.0D;
            this.vy = 0.0D;
            this.setFrames(this.basePose);
        }

    }

    @Override
    public final void updateState() {
        int[][][] ladder = this.ladderFrames;
        double chase = this.chaseSpeed;
        int[][][] spin = this.spinFrames;
        this.updateMotion();
        int state = this.state;
        if (state == 0) {
            if (this.isFalling) {
                this.vy += this.gravity;
                int landingY = this.targetX;
                int currentY = this.drawY;
                // Lands once the lower half crosses the line: targetX 300, height 40 and drawY 281
                // give 20 + 281 = 301, which is past 300.
                if (landingY < this.height / 2 + currentY) {
                    this.setFalling(false);
                }
            }
        } else if (this.subState == 0) {
            // Close enough means within two steps: chase 5 gives reachSq 100, a 10-unit radius.
            double reachSq = 4.0D * chase * chase;
            this.setVelocityPolar(this.angleTo(this.target.mainBody), chase);
            state = this.state;
            // States 3 and 4 alternate walk frames: altFrames for ages 0–4 and walkFrames for ages
            // 5–9 of each 10 ticks.
            if (state == 3 || state == 4) {
                int[][] frames;
                if (this.age % 10 < 5) {
                    frames = this.altFrames;
                } else {
                    frames = this.walkFrames;
                }

                this.setFrames(frames);
            }

            if (this.distanceSqToActor(this.target.mainBody) < reachSq) {
                this.setSubState(1);
            }
        } else if (state == 1) {
            if (this.age == 6) {
                this.setState(0);
                this.setFalling(true);
            }
        } else if (state == 2) {
            // Four ticks per spin frame. The grabbed target is held at joint 8 until it is
            // released.
            this.playFrames(spin, this.age, 4, false);
            // The target can already be cleared by onStateChange(0) or by the damage step below.
            if (this.target != null) {
                this.target.setPosition(this.jointX(8), this.jointY(8));
            }

            int age = this.age;
            // With 5 spin frames, the hit lands at age 20 and the base pose returns at age 44.
            if (age == spin.length * 4) {
                this.target.mainBody.takeDamage(1, this);
                this.target = null;
            } else if (age == (spin.length + 6) * 4) {
                this.setFrames(this.basePose);
                this.setState(0);
            }
        } else if (state == 3) {
            this.playFrames(ladder, this.age, 2, false);
            int age = this.age;
            // Two ticks per frame: 10 ladder frames hit at age 16 and end at 28.
            if (age == (ladder.length - 2) * 2) {
                this.target.mainBody.takeDamage(1, this);
                this.target = null;
            } else if (age == (ladder.length + 4) * 2) {
                this.setFrames(this.basePose);
                this.setState(0);
            }
        } else if (state == 4) {
            // Horizontal motion stops at age 5, and the finish frames then run three ticks each.
            // The target is released at 15 and the state ends at 40.
            if (this.age == 5) {
                this.vx = 0.0D;
                this.gameScene.playSound("dosu");
            }

            int age = this.age;
            if (5 <= age) {
                this.playFrames(this.finishFrames, age - 5, 3, false);
            }

            if (this.age == 15) {
                this.target = null;
            } else if (this.age == 40) {
                this.setFrames(this.basePose);
                this.setState(0);
            }
        }

    }

    @Override
    public final void onStateChange(int event) {
        if (event == 0) {
            this.target = null;
        } else {
            this.setFrames(this.hitFrames);
        }

    }

    @Override
    public final void onSubStateEnter(int event) {
        // Needs a non-null target. State 1 is a single strike that damps vx tenfold. Other states
        // pin the enemy in its state 2, turn it toward its own target (reversed for variant 3) and
        // level this actor with it.
        if (event == 1) {
            int state = this.state;
            EnemyActor enemy = this.target;
            if (state == 1) {
                enemy.mainBody.takeDamage(1, this);
                this.vx /= 10.0D;
                this.vy = 0.0D;
                this.setFrames(this.landFrames);
            } else {
                enemy.setState(2);
                boolean facing;
                if (enemy.drawX < enemy.target.drawX) {
                    facing = true;
                } else {
                    facing = false;
                }

                enemy.facingRight = facing;
                if (enemy.variant == 3) {
                    enemy.facingRight = facing ^ true;
                }

                enemy.vx = 0.0D;
                enemy.vy = 0.0D;
                if (enemy.variant == 1) {
                    enemy.setFrames(enemy.poseTableV[0]);
                }

                this.setY(this.target.drawY + this.target.height / 2 - this.height / 2);
                if (this.state == 4) {
                    this.vx /= 10.0D;
                    this.vy = 0.0D;
                    this.setFrames(this.finishFrames[0]);
                } else {
                    this.vx = 0.0D;
                    this.vy = 0.0D;
                }
            }

            // When not in state 4, an autoAdvance actor also switches the scene to setFpsMode(8,
            // true).
            this.targetX = this.target.drawY + this.target.height / 2;
            if (this.state != 4 && this.autoAdvance) {
                this.gameScene.setFpsMode(8, true);
            }
        }

    }

    @Override
    public final void setTint(Color2 tint) {
        this.tint = tint;
    }
}
