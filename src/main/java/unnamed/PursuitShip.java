/*
 * A ship that hops about in state 0. On the tick equal to pickTick, it picks the nearest living
 * EnemyStage2 that no other ship in the shared pursuers list already targets. A ChaseEnemy pick
 * leads to state 2, where the ship aims its pose at the target, fires a BombMissile at tick 6 and
 * moves to state 3 at tick 32. Any other pick steers toward the target in state 1, which drops
 * back to state 0 when the target is lost or age passes 100. Every collision sends the ship to
 * state 3, which at age 50 launches it sideways away from the camera centre.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PursuitShip extends PlayerShip
{
    public double retreatY;
    public ObjectList pursuers;
    public int nextWanderTick;
    public Actor2 effects;
    public EnemyStage2 targetUnit;
    public int[][][] chaseFrames;
    public int pickTick;

    @Override
    public final void updateMotion()
    {
        // In state 2, super.updateMotion is skipped, so motion is held while the ship aims and
        // fires.
        if (state == 2) {
            return;
        }

        super.updateMotion();
    }

    @Override
    public final void onCollide(Actor2 other, boolean flag)
    {
        // With nonzero damage, the other actor's tileCount is added to the stage value; hits on a
        // ShieldUnit credit the shield's owner.
        if (damage != 0) {
            if (other instanceof ShieldUnit) {
                other = ((ShieldUnit)other).owner;
            }

            world.addStageValue(other.tileCount);
        }

        super.onCollide(other, flag);
        setState(3);
    }

    @Override
    public final void update()
    {
        super.update();
        // ignoreBounds is cleared once age exceeds 1000.
        if (ignoreBounds && 1000 < age) {
            ignoreBounds = false;
        }

        int currentState = state;
        StageScene9 stage = world;
        if (currentState == 0) {
            int tick = age;
            if (tick == pickTick) {
                targetUnit = null;
                List<EnemyStage2> candidates = Collections.synchronizedList(new ArrayList<>());
                ObjectList enemies = stage.getEnemies();
                ObjectList others = pursuers;

                // Dead pursuers are pruned first, walking backwards so that removeAt is safe.
                // Their targets then become free again.
                for (int i = others.items.size() - 1; i >= 0; --i) {
                    if (((PursuitShip)others.get(i)).health == 0) {
                        others.removeAt(i);
                    }
                }

                // A candidate must be a living EnemyStage2 that no listed pursuer already holds as
                // targetUnit.
                for (int i = enemies.items.size() - 1; i >= 0; --i) {
                    Actor2 enemy = (Actor2)enemies.get(i);
                    if (enemy.health != 0 && enemy instanceof EnemyStage2) {
                        Object candidate = enemy;

                        // skip enemies another pursuer already chases
                        for (int n = others.items.size() - 1; n >= 0; --n) {
                            if (candidate == ((PursuitShip)others.get(n)).targetUnit) {
                                candidate = null;
                                break;
                            }
                        }

                        if (candidate != null) {
                            candidates.add((EnemyStage2)enemy);
                        }
                    }
                }

                // 1e9 is only a starting bound; the targetUnit == null test lets the first
                // candidate win outright.
                double nearest = 1.0E9D;

                for (int i = candidates.size() - 1; i >= 0; --i) {
                    Object item = null;

                    try {
                        item = candidates.get(i);
                    }
                    catch (Exception e) {
                    }

                    EnemyStage2 creature = (EnemyStage2)item;
                    double distance = distanceSqToActor(creature.mainBody);
                    if (targetUnit == null || distance < nearest) {
                        targetUnit = creature;
                        nearest = distance;
                    }
                }

                EnemyStage2 chosen = targetUnit;
                if (chosen != null) {
                    if (chosen instanceof ChaseEnemy) {
                        vx /= 5.0D;
                        vy = -1.0D;
                        setState(2);
                    }
                    else {
                        Actor2 body = chosen.mainBody;
                        steerToward(body.drawX, body.drawY, body);
                        setState(1);
                    }
                }
            }
            else if (tick == nextWanderTick || retreatY < drawY && 0.0D < vy) {
                ProxyHolder random = Game.random;
                nextWanderTick = random.nextRandomInRange(70, 120) + tick;
                vy = -5.0D - random.nextRandomBelow(30) / 10.0D;
            }

            // The ship cannot go above y -1600. It is held there with a slight downward vy.
            if (drawY < -1600) {
                setY(-1600.0D);
                vy = 0.1D;
            }
        }
        else if (currentState == 1) {
            Actor2 chased = chaseTarget;
            // Giving up sets retreatY 100 below the current y, so the next hop fires when the ship
            // sinks back past that line.
            if (chased == null || chased.health == 0 || 100 < age) {
                setTarget(null);
                targetUnit = null;
                retreatY = drawY + 100;
                setState(0);
                return;
            }
        }
        else if (currentState == 2) {
            animate(chaseFrames, age, 6, false);
            double x = posX;
            double y = posY;
            Actor2 body = targetUnit.mainBody;
            double angle = angleBetween(x, y, body.drawX, body.drawY);
            double aim;
            if (facingRight) {
                // Facing right, the angle is mirrored (π minus angle) to match the flipped pose.
                aim = 3.141592653589793D - angle;
            }
            else {
                aim = angle;
            }

            ProxyHolder random = MathUtil.random;
            double sin = Math.sin(aim);
            double cos = Math.cos(aim);

            // rotate the joint coordinates towards the target
            for (int i = pose[0].length - 1; i >= 0; --i) {
                int[][] joints = pose;
                int[] xs = joints[0];
                double jointX = -xs[i];
                int[] ys = joints[1];
                double jointY = ys[i];
                xs[i] = (int)(jointY * sin + jointX * cos);
                ys[i] = (int)(jointX * sin - jointY * cos);
            }

            int tick = age;
            if (tick == 6) {
                // The missile uses the raw angle, not the mirrored aim, with speed 23 toward the
                // target's body.
                BombMissile shot = new BombMissile(x, y, angle, 23.0D, this, body);
                addBullet(shot);
                Game.activeWorld.playSound("gun");
                return;
            }

            if (tick == 32) {
                setState(3);
                return;
            }
        }
        else if (currentState == 3 && age == 50) {
            ignoreBounds = false;
            boolean toRight;
            // The ship flies right if it is right of the camera, otherwise left, at vx ±20 and vy
            // -15.
            if (stage.getViewCamera().posX < drawX) {
                toRight = true;
            }
            else {
                toRight = false;
            }

            facingRight = toRight;
            vx = (toRight ? 1 : -1) * 20;
            vy = -15.0D;
            setPose(jumpFrames);
            stage.playSound("bash");
        }

    }

    @Override
    public final void clampToMap()
    {
    }

    public PursuitShip(double x, double y)
    {
        super(x, y);
    }
}
