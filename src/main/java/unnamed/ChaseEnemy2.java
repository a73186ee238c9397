/*
 * Drives a flying enemy that chases the scene's ArmoredEnemy. State 0 waits until the player is
 * within 700 px. State 1 steers at the target's next position. State 2 hovers and dashes at random
 * intervals. State 3 is a knockback after onReact. State 4 is the launched entry flight. State 5
 * leaves upward and is destroyed. tick runs the timers and the state machine, onStateEnter sets
 * targets and timers, launchDash and onReact choose velocities, and drawSprite draws the tilted,
 * possibly spinning body with a fading trail while chasing.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class ChaseEnemy2 extends Enemy2 {
    /**
     * True when the enemy is built with a non-zero launch vector. Such enemies leave through state
     * 5 instead of returning to state 2.
     */
    public boolean wasLaunched;
    /**
     * This is the launch vector given at construction. It becomes the raw velocity at age 5 of
     * state 4, after a start at five times this speed.
     */
    public final double launchY;
    public final double launchX;
    /**
     * The age in state 4 at which a launched enemy switches to chasing: 60 plus
     * nextRandomBelow(20).
     */
    public int fleeTick;
    /**
     * The rotation drawn while enraged and chasing. It changes by 2.4 on each chasing tick, with
     * the sign set by vx.
     */
    public double spinAngle;
    /**
     * When positive, this value loses 1.6 per tick and is zeroed once below 40.
     */
    public double knockbackSpeed;
    public boolean enraged;
    /**
     * onReact starts this counter at 1. It climbs by one per tick and resets after passing 30;
     * updatePose shows stun frames while it is non-zero.
     */
    public int atkWindup;
    /**
     * Once positive, this counter climbs by one per tick and resets after passing 20.
     */
    public int hitFlash;
    /**
     * Set to 1 when an enraged enemy loses its target while invincible. Invincibility is cleared
     * when the counter passes 30.
     */
    public int stunFlash;
    /**
     * Each pose table has two rows of 11 values for setPose. drawSprite passes row 0 and row 1 as
     * xs and ys.
     */
    public final int[][] idleFrames;
    public final int[][] hurtFrames;
    public final int[][] flyUpFrames;
    public final int[][] chaseFrames;
    public final int[][] stunFrames;
    public final int[][] spinFrames;
    public final int[][] closeChaseFrames;
    public final int[][] deathFrames;
    /**
     * The scene's mine actor, cast once at construction. It is chased, checked for swings and
     * boosting, and given boost energy on kills.
     */
    public final ArmoredEnemy player;
    public final Color2 glowColor;
    public final ArrowRenderer tailRenderer;
    /**
     * Set to the player on entering state 1, and cleared on entering states 2, 3 or 5.
     */
    public Actor2 target;
    /**
     * The steering speed used in state 1. The base speed (10) drives dashes and the trail length.
     */
    public double moveSpeed;
    /**
     * The age after which state 2 may switch when the player is within 800 px.
     */
    public int retreatTick;
    /**
     * The age of the next random dash in state 2.
     */
    public int nextAttackTick;
    /**
     * Used as a y value (-1200): clampVertical, launchDash and state 5 compare drawY or posY
     * against it.
     */
    public final int minX;
    /**
     * The alpha applyTint uses while below 255. It starts at 120 and becomes 255 when launched or
     * on entering state 2.
     */
    public int flyAlpha;
    /**
     * Offsets in [-14, 14] passed to the tail renderer, redrawn on each enraged chasing tick.
     */
    public int shakeX;
    public int shakeY;
    /** Set to 90 on creation (field of the older chaser; not read here). */
    public int viewAngle;
    /** Non-zero while chasing a target (set from chaseDuration by setTarget). */
    public int chaseTime;
    /** Length given to chaseTime when a target is taken; a chase also ends after 80 ticks. */
    public double chaseDuration = 80.0;

    public ChaseEnemy2(double posX, double posY) {
        this(posX, posY, 0.0D, 0.0D);
    }

    public ChaseEnemy2(double posX, double posY, double launchX, double launchY) {
        super(posX, posY, 6);
        this.idleFrames = new int[][]{{-2, -9, -13, -8, 0, -3, -5, 1, 6, 8, 5}, {9, 7, 9, 3, 4, -4, -7, -15, -21, -2, 7}};
        this.hurtFrames = new int[][]{{5, -4, 6, -6, 1, -2, -3, 9, 18, 9, 21}, {16, 9, -22, -18, 2, -7, -11, -15, -18, 9, 8}};
        this.flyUpFrames = new int[][]{{-7, -14, 9, 5, -6, 2, 3, 11, 16, -4, 5}, {9, 6, 5, -3, -4, -8, -12, -6, 0, 5, 11}};
        this.chaseFrames = new int[][]{{-5, -10, 7, -1, 1, -4, -3, -3, 6, 7, 11}, {11, 0, -14, -20, 2, -7, -10, -19, -12, 6, -5}};
        this.stunFrames = new int[][]{{5, -5, 1, -1, 1, -4, -7, -2, 0, 9, 13}, {7, 9, 10, 2, 2, -7, -9, 2, 10, 1, -5}};
        this.spinFrames = new int[][]{{7, -4, 5, -6, 2, -4, -8, -1, -13, 4, 11}, {10, 13, -14, -15, 2, -4, -4, 11, 9, 12, 11}};
        this.closeChaseFrames = new int[][]{{1, -8, -18, -13, 1, -4, -5, -13, -20, 7, 11}, {7, 5, -20, -13, 2, -7, -10, -11, -19, 6, -5}};
        this.deathFrames = new int[][]{{-15, -9, -12, -5, 0, 4, 8, 13, 23, 1, 7}, {15, 7, -18, -9, 4, -7, -11, -4, -3, 13, 20}};
        // The enemy starts at five times the launch vector and is placed five ticks back along it.
        // For example, launch (1, 0) gives vx 5 and a start 25 px left of posX, which is reached
        // after five ticks.
        double startVx = launchX * 5.0D;
        double startVy = launchY * 5.0D;
        this.vx = startVx;
        this.vy = startVy;
        this.setPosition(posX - startVx * 5.0D, posY - startVy * 5.0D);
        this.launchX = launchX;
        this.launchY = launchY;
        this.world.getDifficulty();
        this.setPosition(posX - this.vx * 5.0D, posY - this.vy * 5.0D);

        // The override below sets hitWidth to width >> 1, and the next lines double both hit
        // sizes; for example, width 41 gives hitWidth 20 and then 40.
        this.setBaseSize(2.0D);
        this.hitWidth *= 2;
        this.hitHeight *= 2;
        // The main body's box is (size + 80) * 2 and its hit box is size + 20.
        this.mainBody.width = (this.width + 80) * 2;
        this.mainBody.height = (this.height + 80) * 2;
        this.mainBody.hitWidth = this.width + 20;
        this.mainBody.hitHeight = this.height + 20;
        this.mainBody.resetEffectScale();
        this.facingRight = true;
        this.collidable = false;
        this.mainBody.collidable = false;
        this.tracked = 0;
        this.viewAngle = 90;
        this.chaseTime = 0;
        this.speed = 10.0D;
        this.moveSpeed = 18.0D;
        this.minX = -1200;
        this.flyAlpha = 120;
        this.player = (ArmoredEnemy) Game.scene.getMine();
        this.glowColor = new Color2(255, 230, 0);
        this.tailRenderer = new ArrowRenderer();

        // A non-zero launch vector starts the enemy fully opaque in state 4, and it begins chasing
        // at fleeTick.
        if (launchX != 0.0D || launchY != 0.0D) {
            this.fleeTick = 60 + Game.random.nextRandomBelow(20);
            this.wasLaunched = true;
            this.flyAlpha = 255;
            this.setState(4);
        }

    }

    /**
     * Passive actors never collide. A colliding ArmoredEnemy that is swinging instead puts this
     * enemy into state 2, and the hit is refused.
     */
    @Override
    public final boolean canCollide(Actor2 other) {
        if (other.passive) {
            return false;
        }
        boolean collides = super.canCollide(other);
        if (collides && other instanceof ArmoredEnemy && ((ArmoredEnemy) other).isSwinging()) {
            this.setState(2);
            return false;
        }
        return collides;
    }

    /**
     * The pose coordinate arrays are drawn through drawHitbox.
     */
    @Override
    public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double factor) {
        this.drawHitbox(canvas, xs, ys, factor);
    }

    @Override
    public final boolean containsPoint(double pointX, double pointY) {
        // While idle in state 0, no point counts as inside this enemy.
        if (this.state == 0) {
            return false;
        }
        return super.containsPoint(pointX, pointY);
    }

    @Override
    public void onStateEnter(int newState) {
        if (newState == 1) {
            this.collidable = false;
            this.mainBody.collidable = false;
            ArmoredEnemy chased = this.player;
            // If the player stands still (vx 0), a dash is launched before the enemy locks on.
            if (chased.vx == 0.0D) {
                this.launchDash();
            }

            this.setTarget(chased);
        } else if (newState == 2) {
            this.collidable = false;
            this.mainBody.collidable = false;
            this.setTarget(null);
            this.flyAlpha = 255;
            ProxyHolder random = Game.random;
            // When this.state reads 0, the wait is 20 to 49 ticks; otherwise it is 160 to 299.
            if (this.state == 0) {
                this.retreatTick = 20 + random.nextRandomBelow(30);
            } else {
                this.retreatTick = 160 + random.nextRandomBelow(140);
            }

            // The first hover dash comes 30 to 69 ticks in, after the immediate dash below.
            this.nextAttackTick = 30 + random.nextRandomBelow(40);
            this.launchDash();
        } else if (newState == 3) {
            this.setTarget(null);
        } else if (newState == 5) {
            this.setTarget(null);
            // The enemy leaves straight up (-90 degrees) plus a random signed offset of up to 45
            // degrees, converted to radians, at base speed.
            this.moveAtAngle(-1.5707963267948966D + Game.random.nextRandomSigned(45) * 0.017453292519943295D, this.speed);
        }

    }

    public final void setTarget(Actor2 newTarget) {
        this.target = newTarget;
        // chaseTime becomes chaseDuration (80) when a target is given and 0 when it is cleared.
        this.chaseTime = newTarget == null ? 0 : (int) (this.chaseDuration * 1.0D);
        if (newTarget != null) {
            this.world.playSound("nerau");
        }

        // An enraged enemy becomes invincible when it takes a target. If it loses the target while
        // invincible, stunFlash starts, and invincibility ends after 30 ticks.
        if (this.enraged) {
            if (newTarget == null) {
                if (this.invincible) {
                    this.stunFlash = 1;
                }
            } else {
                this.stunFlash = 0;
                this.invincible = true;
            }
        }

    }

    @Override
    public void tick() {
        double knockback = this.knockbackSpeed;
        // For example, 45 becomes 43.4, then 41.8, then 40.2, and then 0, because 38.6 is under
        // 40.
        if (0.0D < knockback) {
            this.knockbackSpeed = knockback - 1.6D;
            if (this.knockbackSpeed < 40.0D) {
                this.knockbackSpeed = 0.0D;
            }
        }

        // Each flash counter climbs only after it has been set positive elsewhere, and resets to 0
        // past its limit.
        if (this.hitFlash > 0) {
            int nextHitFlash = this.hitFlash + 1;
            this.hitFlash = nextHitFlash;
            if (20 < nextHitFlash) {
                this.hitFlash = 0;
            }
        }

        if (this.stunFlash > 0) {
            int nextStunFlash = this.stunFlash + 1;
            this.stunFlash = nextStunFlash;
            if (30 < nextStunFlash) {
                this.stunFlash = 0;
                this.invincible = false;
            }
        }

        if (this.atkWindup > 0) {
            int nextWindup = this.atkWindup + 1;
            this.atkWindup = nextWindup;
            if (30 < nextWindup) {
                this.atkWindup = 0;
            }
        }

        StageScene9 stage = this.world;
        // While canSpawn(0, 0) returns true, facing is not updated from velocity.
        boolean paused = stage.getStageInfo().canSpawn(0, 0);
        double currentVx = this.vx;
        if (currentVx != 0.0D && !paused) {
            boolean movingRight;
            if (0.0D < currentVx) {
                movingRight = true;
            } else {
                movingRight = false;
            }

            this.facingRight = movingRight;
            // Facing is turned against the motion while a chase timer runs without a target, or
            // during knockback in state 3.
            if (this.chaseTime != 0 && this.target == null) {
                this.facingRight = !movingRight;
            } else if (this.state == 3) {
                this.facingRight = !movingRight;
            }
        }

        int currentState = this.state;
        if (currentState == 4) {
            // At age 5 of the launch flight, the fast start velocity is replaced by the raw launch
            // vector.
            if (this.age == 5) {
                this.vx = this.launchX;
                this.vy = this.launchY;
            }

            this.updateFacingToPlayer();
            if (this.age == this.fleeTick) {
                this.setState(1);
            }

        } else {
            ArmoredEnemy chasedPlayer = this.player;
            if (currentState == 0) {
                // Idle ends once the squared distance is under 490000, that is, within 700 px.
                if (this.distanceSqToActor(chasedPlayer) < 490000.0D) {
                    this.setState(2);
                }

            } else {
                boolean launched = this.wasLaunched;
                if (currentState == 1) {
                    // Steer towards where the target is heading.
                    Actor2 chased = this.target;
                    // The enemy aims from its centre at the target's position plus one tick of the
                    // target's velocity, at moveSpeed. A dead or missing target leaves the
                    // velocity unchanged.
                    if (chased != null && chased.health != 0) {
                        double targetY = chased.posY;
                        double dy = chased.getVy() + targetY - this.centerY;
                        Actor2 current = this.target;
                        double dx = current.posX + current.vx - this.centerX;
                        ProxyHolder random = MathUtil.random;
                        double angle = Math.atan2(dy, dx);
                        this.vx = Math.cos(angle) * this.moveSpeed;
                        this.vy = Math.sin(angle) * this.moveSpeed;
                    }

                    // An enraged chaser spins by 2.4 per tick in a direction set by the sign of
                    // vx, and jitters the tail by up to 14 px.
                    if (this.enraged) {
                        double spin = this.spinAngle;
                        if (this.vx < 0.0D) {
                            this.spinAngle = spin + 2.4D;
                        } else {
                            this.spinAngle = spin - 2.4D;
                        }

                        this.shakeX = Game.random.nextRandomInRange(-14, 14);
                        this.shakeY = Game.random.nextRandomInRange(-14, 14);
                    }

                    int[] mapMinMaxXs = stage.getMapMinMaxXs();
                    int posX = this.drawX;
                    // Within 50 px of either map edge and moving outward, the enemy is nudged 1 px
                    // inward and stopped. The resulting vx of 0 ends the chase below.
                    if (posX < mapMinMaxXs[0] + 50 && this.vx < 0.0D || mapMinMaxXs[1] - 50 < posX && 0.0D < this.vx) {
                        if (this.vx < 0.0D) {
                            this.setX(posX + 1);
                        } else {
                            this.setX(posX - 1);
                        }

                        this.vx = 0.0D;
                    }

                    Actor2 current = this.target;
                    // The chase ends on a missing or dead target, an age past 80, a stop in vx, or
                    // the player swinging within 100 px. Launched enemies then leave via state 5,
                    // and the others hover in state 2.
                    if (current == null || current.health == 0 || 80 < this.age || this.vx == 0.0D
                            || chasedPlayer.isSwinging() && this.distanceSqToActor(chasedPlayer) < 10000.0D) {
                        if (launched) {
                            this.setState(5);
                        } else {
                            this.setState(2);
                        }
                    }
                } else if (currentState == 2) {
                    this.updateFacingToPlayer();
                    this.clampVertical();
                    int[] mapMinMaxXs = stage.getMapMinMaxXs();
                    int posX = this.drawX;
                    // In hover, outward motion near a map edge is reversed instead of stopped.
                    if (posX < mapMinMaxXs[0] + 50 && this.vx < 0.0D || mapMinMaxXs[1] - 50 < posX && 0.0D < this.vx) {
                        this.vx *= -1.0D;
                    }

                    // Dashes repeat every 30 to 69 ticks: age + 30 plus nextRandomBelow(40).
                    if (this.nextAttackTick <= this.age) {
                        this.launchDash();
                        int base = this.age + 30;
                        this.nextAttackTick = Game.random.nextRandomBelow(40) + base;
                    }

                    // After retreatTick, a player within 800 px (640000 squared) starts a chase.
                    // If the player is boosting, state 2 is set again instead.
                    if (this.retreatTick <= this.age && this.distanceSqToActor(chasedPlayer) < 640000.0D) {
                        if (chasedPlayer.boosting) {
                            this.setState(2);
                        } else {
                            this.setState(1);
                        }
                    }
                } else if (currentState == 3) {
                    this.clampVertical();
                    // The knockback lasts until age 50.
                    if (this.age == 50) {
                        if (launched) {
                            this.setState(5);
                        } else {
                            this.setState(2);
                        }
                    }
                } else if (currentState == 5 && this.posY < this.minX) {
                    this.destroy();
                }
            }
        }
    }

    @Override
    public final void drawSprite(Canvas2 canvas) {
        double pivotX = this.drawX;
        int baseY = this.drawY;
        double pivotY = this.height / 2 + baseY;
        double tilt;
        // The sprite is tilted along its velocity while it chases a target, or while it moves
        // upward with some horizontal speed. The angle is taken against -|vx|, shifted by -pi and
        // negated for leftward motion; for example, level motion gives atan2(0, -|vx|) - pi = 0,
        // so there is no tilt.
        if (this.chaseTime != 0 && this.target != null || this.vy < 0.0D && this.vx != 0.0D) {
            double negativeSpeedX = -MathUtil.abs(this.vx);
            double angle = Math.atan2(this.vy, negativeSpeedX) + -3.141592653589793D;
            tilt = this.vx < 0.0D ? angle * -1.0D : angle;
        } else {
            tilt = 0.0D;
        }

        this.updatePose();
        this.applyTint(canvas);
        canvas.rotate(-tilt, pivotX, pivotY);
        boolean spinning;
        if (this.enraged && this.chaseTime != 0) {
            spinning = true;
        } else {
            spinning = false;
        }

        if (spinning) {
            // The spin pivots on the draw origin, unlike the tilt, which pivots on the vertical
            // middle.
            canvas.rotate(this.spinAngle, this.drawX, this.drawY);
        }

        int[][] currentPose = this.pose;
        this.drawWithAlpha(canvas, currentPose[0], currentPose[1], this.drawX, this.drawY, this.scale, this.facingRight);
        // While chasing and moving, a 16 px line of length speed * 20 (200 at speed 10) runs
        // backward from joint 4 against the velocity. It fades from alpha 180 to 0 in the glow
        // colour.
        if (this.chaseTime != 0) {
            double currentVx = this.vx;
            if (currentVx != 0.0D) {
                double trailLength = this.speed * 20.0D;
                double currentVy = this.vy;
                ProxyHolder random = MathUtil.random;
                double angle = Math.atan2(currentVy, currentVx);
                int startX = (int) this.jointX(4);
                int startY = (int) this.jointY(4);
                int endX = startX - (int) (Math.cos(angle) * trailLength);
                int endY = startY - (int) (Math.sin(angle) * trailLength);
                if (startX != endX || startY != endY) {
                    canvas.save();
                    canvas.setStrokeWidth(16.0F);
                    int glow = this.glowColor.value;
                    int red = Color.red(glow);
                    int green = Color.green(glow);
                    int blue = Color.blue(glow);
                    Color2 startColor = new Color2(red, green, blue, 180);
                    int endValue = new Color2(red, green, blue, 0).value;
                    Shader.TileMode mode = Shader.TileMode.CLAMP;
                    int startValue = startColor.value;
                    LinearGradient gradient = new LinearGradient(startX, startY, endX, endY, startValue, endValue, mode);
                    canvas.paint.setColor(Color.rgb(0, 0, 0));
                    canvas.paint.setShader(gradient);
                    canvas.drawLine(startX, startY, endX, endY);
                    // The shader is cleared so that later use of the same paint draws solid colour
                    // again.
                    canvas.setShader(null);
                    canvas.restore();
                }
            }
        }

        int offsetX = this.shakeX;
        int offsetY = this.shakeY;
        this.tailRenderer.drawArrow(canvas, this, spinning, offsetX, offsetY);
        // The spin and tilt are undone in reverse order, so drawing after this method is not
        // rotated.
        if (spinning) {
            canvas.rotate(-this.spinAngle, this.drawX, this.drawY);
        }

        canvas.rotate(tilt, pivotX, pivotY);
    }

    @Override
    public final void draw(Canvas2 canvas, int layer) {
        // The dead body fades as 255 - 3 * age, so nothing is drawn from age 85 on.
        int alpha = 255 - this.age * 3;
        if (alpha <= 0) {
            return;
        }

        canvas.setColor(new Color2(Color.red(this.deadColor.value), Color.green(this.deadColor.value), Color.blue(this.deadColor.value), alpha));
        this.drawBodyAt(canvas, this.drawX, this.drawY, this.scale, this.facingRight);
    }

    @Override
    public final void applyTint(Canvas2 canvas) {
        // Dead bodies use deadColor. Otherwise the colour is used directly at flyAlpha 255 or
        // above, and with flyAlpha as its alpha below that.
        if (this.health == 0) {
            canvas.setColor(this.deadColor);
        } else if (255 <= this.flyAlpha) {
            canvas.setColor(this.color);
        } else {
            int value = this.color.value;
            canvas.setColor(new Color2(Color.red(value), Color.green(value), Color.blue(value), this.flyAlpha));
        }

    }

    @Override
    public final void updateFacingToPlayer() {
        this.facingRight = this.posX < this.player.posX;
    }

    @Override
    public final void onReact(Actor2 other) {
        // The enemy bounces away from the other actor's position. The speed is the velocity
        // magnitude with vy scaled by 1/8, then divided by 1.5, and by 1.5 again if enraged.
        double dy = this.centerY - other.posY;
        double dx = this.centerX - other.posX;
        ProxyHolder random = MathUtil.random;
        double angle = Math.atan2(dy, dx);
        double scaledVy = this.vy / 8.0D;
        double currentVx = this.vx;
        double bounceSpeed = Math.sqrt(scaledVy * scaledVy + currentVx * currentVx) / 1.5D;
        if (this.enraged) {
            bounceSpeed /= 1.5D;
        }

        double newVx = Math.cos(angle) * bounceSpeed;
        double newVy = Math.sin(angle) * bounceSpeed;
        this.vx = newVx;
        this.vy = newVy;
        // vy is capped at -7, so the bounce always rises by at least 7. For example, vx 12 and vy
        // 0 give speed 8, and a level bounce then gets vy -7.
        if (-7.0D < newVy) {
            this.vy = -7.0D;
        }

        // A horizontal part under 7 is multiplied by 6; for example, 4 becomes 24.
        if (MathUtil.abs(newVx) < 7.0D) {
            this.vx *= 6.0D;
        }

        this.atkWindup = 1;
        this.setState(3);
    }

    @Override
    public void takeDamage(int damage, Actor2 source) {
        super.takeDamage(damage, source);
        // On a kill, the player gains 3 boost energy at worldDifficulty 2, 20 at 0 and 8
        // otherwise, capped at 80. The main body is then angled along the source's velocity.
        if (this.health == 0) {
            ArmoredEnemy killer = this.player;
            int mode = killer.worldDifficulty;
            int gain = mode == 2 ? 3 : mode == 0 ? 20 : 8;
            if (80 < (killer.boostEnergy += gain)) {
                killer.boostEnergy = 80;
            }

            this.mainBody.setAngle(Actor2.angleBetween(0.0D, 0.0D, source.vx, source.getVy()));
        }
    }

    @Override
    public final void setBaseSize(double size) {
        super.setBaseSize(size);
        // hitWidth is reset to half the width after each resize.
        this.hitWidth = this.width >> 1;
    }

    @Override
    public final void syncTether() {
        super.syncTether();
        // Death frames replace the pose after the tether sync.
        this.setPose(this.deathFrames);
    }

    public void updatePose() {
        // The pose follows a priority order. State 0 is idle. State 4 uses hurt frames. atkWindup
        // shows stun frames. A running chase shows spin or chase frames. Otherwise the enemy shows
        // hurt frames when falling or level, and fly-up frames when rising.
        int currentState = this.state;
        if (currentState == 0) {
            this.setPose(this.idleFrames);
            return;
        }

        int[][] frames = this.hurtFrames;
        if (currentState == 4) {
            this.setPose(frames);
        } else if (this.atkWindup != 0) {
            this.setPose(this.stunFrames);
        } else if (this.chaseTime != 0) {
            if (this.enraged) {
                this.setPose(this.spinFrames);
                return;
            }

            Actor2 chased = this.target;
            // The target is close when its squared distance is under 8 times the squared speed;
            // for example, speed 18 means about 51 px. For a ThunderBoss4 the distance is measured
            // to its core.
            double distanceSq = this.distanceSqToActor(chased instanceof ThunderBoss4 ? ((ThunderBoss4) chased).core : chased);
            double currentVx = this.vx;
            double currentVy = this.vy;
            if (distanceSq < (currentVy * currentVy + currentVx * currentVx) * 8.0D) {
                this.setPose(this.closeChaseFrames);
                return;
            }

            this.setPose(this.chaseFrames);
        } else {
            double currentVy = this.vy;
            if (0.0D <= currentVy) {
                this.setPose(frames);
                return;
            }

            if (currentVy < 0.0D) {
                this.setPose(this.flyUpFrames);
            }
        }

    }

    // Turns vertical drift back once the enemy reaches its upper or lower limit.
    public final void clampVertical() {
        int posY = this.drawY;
        // The limits are minX + 20 (-1180) and -20. Crossing either while moving outward sets vy
        // to 1 pointing back.
        if (posY < this.minX + 20 && 0.0D > this.vy || -20 < posY && 0.0D < this.vy) {
            byte direction;
            if (0.0D < this.vy) {
                direction = -1;
            } else {
                direction = 1;
            }

            this.vy = (double) direction;
        }

    }

    // Direction of the current velocity, in radians.
    public final double moveAngle() {
        return Math.atan2(this.vy, this.vx);
    }

    // Picks a new dash direction and speed, then plays the dash sound.
    public final void launchDash() {
        ProxyHolder random = Game.random;
        double baseSpeed = this.speed;
        // Dash speed is speed plus nextRandomBelow(60) / 10. A random signed spread of up to 30
        // degrees is added to the angle.
        double dashSpeed = random.nextRandomBelow(60) / 10.0D + baseSpeed;
        double spread = random.nextRandomSigned(30) * 0.017453292519943295D;
        boolean frozen = this.isFrozen();
        int mayFlip = 0;
        double angle;
        // When the player is moving, the dash points down when drawY is under minX + 100 and up
        // when drawY is above -100. Each is tilted 30 degrees to a side set by the sign of the
        // player's vx. When frozen or the player is still, the enemy keeps its current direction.
        if (!frozen) {
            double playerVx = this.player.vx;
            if (playerVx != 0.0D) {
                int posY = this.drawY;
                int lowerLimit = this.minX + 100;
                int awaySign = -1;
                if (posY < lowerLimit) {
                    angle = (playerVx < 0.0D ? 1 : awaySign) * 30 * 0.017453292519943295D + 1.5707963267948966D;
                } else if (-100 < posY) {
                    angle = (playerVx < 0.0D ? 1 : awaySign) * 30 * 0.017453292519943295D + -1.5707963267948966D;
                } else {
                    double current = this.moveAngle();
                    // In the middle band, directions within 30 degrees of vertical are pushed 30
                    // degrees further from vertical, then reversed by adding pi.
                    if (-2.0943951023931953D < current && current < -1.5707963267948966D
                            || 1.0471975511965976D < current && current < 1.5707963267948966D) {
                        current -= 0.5235987755982988D;
                    } else if (-1.5707963267948966D <= current && current < -1.0471975511965976D
                            || 1.5707963267948966D <= current && current < 2.0943951023931953D) {
                        current += 0.5235987755982988D;
                    }

                    angle = current + 3.141592653589793D;
                    mayFlip = 1;
                }
            } else {
                angle = this.moveAngle();
            }
        } else {
            angle = this.moveAngle();
        }

        this.moveAtAngle(angle + spread, dashSpeed);
        // After a middle-band reversal, a downward dash is flipped upward when nextRandomBelow(2)
        // returns 0.
        if (mayFlip != 0 && 0.0D < this.vy && random.nextRandomBelow(2) == 0) {
            this.vy *= -1.0D;
        }

        this.world.playSound("bash");
    }
}
