/*
 * Drives an arena turret enemy with a per-tick state machine kept in state. In state 0 it
 * animates, drops to state 2 when a side gun loses all health, and looks for the nearest living
 * EnemyShip; a hit goes to attackTarget, otherwise a WarningEnemy up to 600 units to its left
 * moves it to state 1. attackTarget cycles states 3, 4 and 5 using shotCount, and setPhase applies
 * each phase's frames and velocities to itself and to target. State 5 swings target around joint 2
 * with orbitAngle, and state 6 slows the frame rate and brakes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ArenaTurret
extends Enemy2 {
    
    /**
     * Assigned by attackTarget just before it changes state; phases 3 to 5 of setPhase and the
     * state-5 orbit and tether all act on it.
     */
    public Actor2 target;
    /**
     * Attack counter whose value modulo 3 picks the next attack state: values 0, 1, 2, 3 give
     * states 3, 4, 5, 3.
     */
    public int shotCount;
    public int[][][] firePatterns;
    public int[][] aimFrames;
    public int[][] recoilFrames;
    public int[][] flyFrames;
    public int[][] reloadFrames;
    public int[][] chargeFrames;
    public int[][] stunFrames;
    /**
     * Radians; phase 5 resets it to -π and state 5 adds 0.8 per tick while it holds target.
     */
    public double orbitAngle;

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        // The radius is 5 * scale; for example, scale = 2 gives a 10 px radius around point 6.
        int radius = (int)(scale * 5.0);
        // xs and ys need at least seven entries, because the circle is centred on point 6.
        canvas.fillOval(xs[6] - radius, ys[6] - radius, 2 * radius, 2 * radius);
    }

    @Override
    public final void setPhase(int phase) {
        // Phases 2 and 4 both use this aim pattern.
        int[][] frames = this.aimFrames;
        // Once in state 6, every phase request is ignored.
        if (this.state == 6) {
            return;
        }
        if (phase == 0) {
            this.setPattern(this.firePatterns[0]);
            this.vx = -12.3;
        } else if (phase == 1) {
            this.vx = -11.0;
            this.vy = -6.0;
            this.setY(this.drawY - 1);
            this.setPattern(this.recoilFrames);
        } else if (phase == 2) {
            this.setPattern(frames);
            this.vx = 12.3;
        } else if (phase == 3) {
            this.setPattern(this.reloadFrames);
            this.target.die();
            // Target is knocked left at speed 40 with a random upward speed.
            this.target.setVelocity(-40.0, -Game.random.nextRandomBelow(15));
            this.vx = 0.0;
        } else if (phase == 4) {
            this.setPattern(frames);
            this.target.die();
            // Target is moved to 20 units past joint 0's y before being launched.
            this.target.setY(this.jointY(0) + 20.0);
            this.target.setVelocity(-40.0, -Game.random.nextRandomBelow(15));
            this.vx = 0.0;
        } else if (phase == 5) {
            this.setPattern(this.flyFrames);
            this.target.die();
            this.target.setVelocity(0.0, 0.0);
            this.orbitAngle = -3.141592653589793;
            this.vx = 0.0;
        } else if (phase == 6) {
            this.setPattern(this.stunFrames);
            // Tick turns slow motion off again at age 50 of state 6.
            this.world.setFpsSlow(true);
        }
    }

    @Override
    public final void tick() {
        // vy gains moveStep on every tick, in every state.
        this.vy += this.moveStep;
        if (this.health <= 0) {
            this.vy = 0.0;
            this.setY(- this.height / 2);
        }
        int state = this.state;
        StageScene9 gameWorld = this.world;
        int index = 0;
        if (state == 0) {
            this.animate(this.firePatterns, this.age, 5, true);
            // attackTarget further down can still run in this same tick and call setState after
            // this.
            if (this.leftGun.health == 0 || this.rightGun.health == 0) {
                this.setState(2);
            }
            Actor2 nearest = this.findNearestTarget();
            if (nearest == null) {
                ObjectList enemies = gameWorld.getEnemies();
                // only the first warning enemy in the list is checked
                while (index < enemies.items.size()) {
                    Actor2 enemy = (Actor2)enemies.get(index);
                    if (enemy instanceof WarningEnemy) {
                        int dx = this.drawX - enemy.drawX;
                        // A positive dx means the warning enemy lies to the left; for example
                        // drawX 1000 against 700 gives dx 300, which enters state 1.
                        if (dx > 0 && dx < 600) {
                            this.setState(1);
                        }
                        break;
                    }
                    ++index;
                }
            } else {
                this.attackTarget(nearest);
            }
        } else if (state == 1) {
            Actor2 nearest = this.findNearestTarget();
            if (nearest != null) {
                // In state 1 a ship in range is destroyed here directly instead of through
                // attackTarget, using the longer reach that findNearestTarget allows in this
                // state.
                this.setPattern(this.chargeFrames);
                nearest.die();
                nearest.setVelocity(-40.0, -Game.random.nextRandomBelow(15));
            }
            // Returns to state 0 only when vy is exactly zero.
            if (this.vy == 0.0) {
                this.setState(0);
            }
        } else if (state == 2) {
            if (this.vx != 0.0 && gameWorld.getMine().health == 0) {
                this.vx = 0.0;
            }
            // Checked only on the tick when age is exactly 40; if the mine has no health, the
            // turret stays in state 2.
            if (this.age == 40 && gameWorld.getMine().health != 0) {
                this.setState(0);
            }
        } else if (state != 3 && state != 4) {
            if (state == 5) {
                Actor2 nearest = this.findNearestTarget();
                if (nearest == null) {
                    this.orbitAngle += 0.8;
                    if (this.target != null) {
                        double centerX = this.jointX(2);
                        double centerY = this.jointY(2);
                        // Holds target on a 200-unit radius around joint 2, following orbitAngle.
                        this.target.setPosition(Helpers.cosineAffine(this.orbitAngle, 200.0, centerX), TextUtil.sineAffine(this.orbitAngle, 200.0, centerY));
                    }
                    // At age 30 the held target is flung away and the turret goes back to state 0.
                    if (this.age == 30) {
                        Actor2 held = this.target;
                        if (held != null) {
                            held.setVelocity(-40.0, - Game.random.nextRandomBelow(15));
                        }
                        this.setState(0);
                    }
                } else {
                    this.attackTarget(nearest);
                }
            } else if (state == 6) {
                // vx rises by 0.4 per tick and is capped at 0, so -12.3 comes to rest after 31
                // ticks, and any positive vx drops to 0 at once.
                this.vx += 0.4;
                if (0.0 < this.vx) {
                    this.vx = 0.0;
                }
                if (this.age == 50) {
                    gameWorld.setFpsSlow(false);
                }
            }
        } else {
            Actor2 nearest = this.findNearestTarget();
            if (nearest == null) {
                // With no new ship in range, states 3 and 4 end at age 15; a ship in range starts
                // the next attack at once.
                if (this.age == 15) {
                    this.setState(0);
                }
            } else {
                this.attackTarget(nearest);
            }
        }
        // guns that are no longer alive get reset
        Actor2 frontGun = this.frontGun;
        if (frontGun.health == 0) {
            frontGun.reset();
        }
        Actor2 leftGun = this.leftGun;
        if (leftGun.health == 0) {
            leftGun.reset();
        }
        Actor2 rightGun = this.rightGun;
        if (rightGun.health == 0) {
            rightGun.reset();
        }
    }

    // nearest living enemy ship within range, compared by squared distance
    public final Actor2 findNearestTarget() {
        EnemyWave mine = (EnemyWave)this.world.getMine();
        List<Actor2> list = Collections.synchronizedList(new ArrayList<>());
        ObjectList units = mine.children;
        for (int i = units.items.size() - 1; i >= 0; --i) {
            Actor2 unit = (Actor2)units.get(i);
            if (!(unit instanceof EnemyShip)) continue;
            list.add(unit);
        }
        Actor2 nearest = null;
        // Squared reach: 160000 is 400² in state 1, and 90000 is 300² in all other states.
        double best = this.state == 1 ? 160000 : 90000;
        // The list was filled back to front, and this loop also runs back to front, so children
        // are checked in their own order; the strict < keeps the earliest one on a tie.
        for (int i = list.size() - 1; i >= 0; --i) {
            Object object = null;
            try {
                object = list.get(i);
            }
            catch (Exception exception) {}
            Actor2 candidate = (Actor2)object;
            if (candidate.health == 0) continue;
            double distance = this.distanceSqToActor(candidate);
            if (distance < best) {
                nearest = candidate;
                best = distance;
            }
        }
        return nearest;
    }

    public final boolean isFinalPhaseElapsed() {
        // Becomes true from age 61 onward, and only in state 6.
        boolean elapsed = this.state == 6 && 60 < this.age;
        return elapsed;
    }

    public final void attackTarget(Actor2 actor) {
        // In state 5 the target already held is flung away before it is replaced.
        if (this.state == 5 && this.target != null) {
            this.target.setVelocity(-40.0, -Game.random.nextRandomBelow(15));
        }
        this.target = actor;
        // Post-increment, so the first call uses 0 and enters state 3.
        int attackIndex = this.shotCount++;
        attackIndex %= 3;
        if (attackIndex == 0) {
            this.setState(3);
        } else if (attackIndex == 1) {
            this.setState(4);
        } else {
            this.setState(5);
        }
    }

    @Override
    public final void draw(Canvas2 canvas) {
        super.draw(canvas);
        if (this.state == 5 && this.target != null) {
            Helpers.setColorRgb(150, 40, 0, canvas);
            // Draws a 4-wide tether from joint 2 to the held target.
            canvas.drawLine((int)this.jointX(2), (int)this.jointY(2), this.target.drawX, this.target.drawY, 4.0);
        }
    }

    public ArenaTurret(double x, double y, int type) {
        super(x, y, type);
    }
}
