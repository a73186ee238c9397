/*
 * A Player with a bash state, 10. Entering state 10 stops horizontal motion, sets an upward
 * velocity and sets moveSpeed to 0. It also picks the nearest ShieldUnit with nonzero health as
 * the target. At age 60 tick fires one BombMissile at that target, and at age 90 it returns to
 * state 0. During state 10, fireHook refuses normal shots and updatePose picks frames from
 * attackTimer.
 */
package unnamed;

public final class BashingPlayer extends Player {
    public final double defaultSpeed;

    public BashingPlayer() {
        this.maxGuns = 10;
        // moveSpeed is captured here so onStateEnter can restore it on every state change,
        // including the change out of state 10.
        this.defaultSpeed = moveSpeed;
    }

    @Override
    public final boolean isDead() {
        return isExpired();
    }

    @Override
    public final void tick() {
        super.tick();

        if (state == 10 && age == 60) {
            if (pendingTarget != null) {
                BombMissile bullet = new BombMissile(
                        posX,
                        posY,
                        angleToActor(pendingTarget),
                        35,
                        this,
                        pendingTarget
                );

                // The missile is only pointed at the target and the sound only played if addBullet
                // accepts it.
                if (addBullet(bullet)) {
                    bullet.moveTo(targetX, targetY);
                    stage.playSound("gun");
                }

                // Clearing the target makes the missile fire once, even if age stays 60.
                pendingTarget = null;

                return;
            }
        }

        if (state == 10 && age == 90) {
            setState(0);
        }
    }

    @Override
    public final boolean fireHook(int weaponType, int damage, Actor2 owner, ObjectList bullets) {
        if (state == 10) {
            return false;
        }

        return super.fireHook(weaponType, damage, owner, bullets);
    }

    @Override
    public final void onStateEnter(int newPhase) {
        moveSpeed = defaultSpeed;

        if (newPhase == 10) {
            vx = 0.0;
            vy = -2.0;
            moveSpeed = 0.0;

            pendingTarget = null;

            StageScene9 level = stage;
            ObjectList enemies = level.getEnemies();

            // This large start value loses to any real distance; the null check also covers the
            // first candidate.
            double bestDistance = 1e8;

            for (int i = enemies.items.size() - 1; i >= 0; i--) {
                Actor2 enemy = (Actor2) enemies.get(i);

                if (enemy.health != 0 && enemy instanceof ShieldUnit) {
                    double distance = distanceTo(enemy);

                    // Because the comparison is strict, on equal distances the candidate found
                    // first wins, which is the one with the higher list index.
                    if (pendingTarget == null || distance < bestDistance) {
                        pendingTarget = enemy;
                        bestDistance = distance;
                    }
                }
            }

            level.playSound("bash");
        }
    }

    @Override
    public final void updatePose() {
        if (state == 10) {
            int[][][] animationFrames = weaponType == 2 ?
                    bladeFrames :
                    gunFrames;

            int shootDuration = attackTimer;

            // Frame 0 is shown while attackTimer is under 60, and frame 1 after that.
            if (shootDuration < 60) {
                setPose(animationFrames[0]);
            } else {
                setPose(animationFrames[1]);
            }
        } else {
            super.updatePose();
        }
    }
}
