/*
 * An enemy that moves toward a mine actor and acts when close. tick switches it from state 0 to
 * state 1 within 150 units of the mine; there it animates and enables its lower gun briefly, and
 * at age 80 it returns to state 0. onStateEnter sets the approach speed or stops it. takeDamage
 * picks a phase from the hit, and update and onDeath change movement by that phase. phaseTimer and
 * resumeVx let a new speed wait until the timer ends.
 */
package unnamed;

public final class MineLayerEnemy extends PatrolBoat {
    public final int[][][] flyFrames;
    public int phase;
    public final int[][] rightFrames;
    public int phaseTimer;
    public final Actor2 mine;
    public final int[][] leftFrames;
    public final int[][] dropFrames; 
    public double resumeVx;
    public final int[][][] idleFrames;

    public MineLayerEnemy(double x, double speed, double y) {
        super(x, 0.0, speed, y, true);
        // frames becomes pathShapes. Its first entry also fills the empty first slot of idleFrames
        // at the end of the constructor.
        final int[][][] frames = {{{-7,-4,-16,-9,2,0,-2,-7,-16,4,8},{20,9,-10,-6,3,-8,-14,-2,-3,11,20}},{{-2,-2,-16,-9,2,0,-1,-7,-15,0,3},{20,9,-11,-7,1,-9,-15,-3,-4,10,20}},{{5,1,-16,-8,1,0,0,-8,-16,-4,-2},{20,9,-11,-8,0,-10,-16,-3,-4,7,16}},{{7,2,-16,-8,1,0,-1,-8,-16,-6,-5},{20,10,-10,-7,1,-9,-15,-3,-3,9,18}},{{8,4,-16,-9,2,0,-2,-7,-16,-4,-7},{20,11,-10,-6,3,-8,-14,-2,-3,9,20}}};
        flyFrames = new int[][][] {
                {
                        {-7,-8,-9,-2,4,5,3,10,-5,2,8},{20,11,-2,-3,5,-9,-12,-5,-7,12,20}
                },
                {
                        {-7,-6,-17,-9,2,-2,-1,6,11,2,8},{20,9,-19,-16,3,-9,-14,-5,-1,9,20}
                }
        };
        idleFrames = new int[][][] {
                {
                        new int[0],new int[0]
                },
                {
                        {-7,-13,-20,-11,0,0,-3,-9,-19,1,8},{20,16,16,16,20,20,18,19,18,20,20}
                }
        };
        leftFrames = new int[][] {
                {-11,-3,-20,-11,7,-2,-5,-13,-23,-1,-9},{13,8,4,1,4,-6,-6,-6,-3,11,18}
        };
        rightFrames = new int[][] {
                {2,-7,23,17,-7,1,10,8,20,-2,8},{18,11,-10,-13,3,-8,-8,-1,4,12,16}
        };
        dropFrames = new int[][] {
                {12,9,-5,-5,8,-3,-8,-7,-7,11,15},{19,8,16,1,-2,-3,-2,2,15,7,16}
        };
        this.speed = speed;
        moveToY(0.0 - height / 2);
        hitWidth = width;
        hitHeight = height;
        disabled = false;
        pathShapes = frames;
        // Only the lower gun is kept, disabled and with a doubled hit box; the upper, left, right
        // and front guns are released.
        upperGun.release();
        final Actor2 gun = lowerGun;
        gun.disabled = true;
        gun.hitWidth *= 2;
        gun.hitHeight *= 2;
        leftGun.release();
        rightGun.release();
        frontGun.release();
        moveStep = 0.0;
        stepRange = 10;
        idleFrames[0] = pathShapes[0];
        mine = world.getMine();
    }

    @Override
    public final boolean canCollide(Actor2 b) {
        // Only a BulletBarrage can collide, and only if the base rule also allows it.
        if (!(b instanceof BulletBarrage)) {
            return false;
        }
        return super.canCollide(b);
    }

    @Override
    public final boolean containsPoint(double x, double y) {
        return false;
    }

    @Override
    public final void tick() {
        super.tick();
        // Once nonzero, the timer counts up each tick. Starting from 1, it passes 4 on the fourth
        // tick, then resets and restores vx from resumeVx.
        if (phaseTimer > 0 && (++phaseTimer > 4)) {
            // cooldown before restoring the saved speed
            phaseTimer = 0;
            vx = resumeVx;
        }
        switch (state) {
            case 0:
                // 22500 is 150 squared, so the enemy enters state 1 within 150 units of the mine.
                if (distanceSqToActor(mine) < 22500.0) {
                    setState(1);
                }
                break;
            case 1:
                animateFrames(flyFrames, age, 5, false);
                // The lower gun is active from age 5 until age 10.
                if (age == 5) {
                    lowerGun.disabled = false;
                } else if (age == 10) {
                    lowerGun.disabled = true;
                }
                if (age == 80) {
                    setState(0);
                }
                break;
        }
    }

    @Override
    public final void onContact(Actor2 other) {
        // do nothing
    }

    @Override
    public final void onStateEnter(int targetState) {
        final Actor2 mine = this.mine;
        if (targetState == 0) {
            lowerGun.disabled = true;
            // The enemy heads toward the mine at speed. While the timer runs, vx is left alone,
            // and the timer restores resumeVx later.
            double speedX = resumeVx = (drawX >= mine.drawX ? -1 : 1) * speed;
            if (phaseTimer == 0) {
                vx = speedX;
            }
        } else if (targetState == 1) {
            facingLeft = drawX < mine.drawX;
            vx = 0.0;
        }
    }

    @Override
    public final void takeDamage(int amount, Actor2 attacker) {
        super.takeDamage(amount, attacker);
        // Projectile hits are checked first, so they set phase 3 whatever the amount. Other hits
        // of 4 or 5, or below 3, leave the phase unchanged.
        boolean counterDamage = attacker instanceof Projectile;
        StageScene9 world = this.world;
        if (counterDamage) {
            phase = 3;
            setFrames(dropFrames);
        } else if (5 < amount) {
            phase = 1;
            animationFrames = idleFrames;
        } else if (amount == 3) {
            phase = 2;
            HammerBoss bomberBoss = (HammerBoss) world.getMine();
            setFrames(bomberBoss.facingLeft == facingLeft ? rightFrames : leftFrames);
            // The launch direction is -π/4 when the boss is left of the enemy and 5π/4 otherwise.
            // A random offset is added and converted from degrees by π/180, and the magnitude is
            // 60 plus nextRandomBelow(15).
            double launchAngle = (bomberBoss.drawX < drawX)
                    ? -0.7853981633974483 : 3.9269908169872414;
            setVelocityPolar(
                    Game.random.nextRandomSigned(15) * 0.017453292519943295 + launchAngle,
                    Game.random.nextRandomBelow(15) + 60);
        }
        if (attacker instanceof BarrierObstacle) {
            attacker.die();
        }
        // super.takeDamage has already run, so health here already includes this hit.
        if (health == 0) {
            world.addStageValue(1);
        }
    }

    @Override
    public final void onDeath() {
        // Only a launched enemy (phase 2) keeps its horizontal speed after death.
        if (phase != 2) {
            vx = 0.0;
        }
    }

    @Override
    public final void update() {
        final int phase = this.phase;
        // Phase 0 keeps the base update. Every other phase replaces it with updateSprite and
        // advance, and phase 1 also animates animationFrames with step 1.
        if (phase == 0) {
            super.update();
            return;
        }
        if (phase == 1) {
            animateFrames(animationFrames, age, 1, false);
        }
        updateSprite();
        advance();
    }
}
