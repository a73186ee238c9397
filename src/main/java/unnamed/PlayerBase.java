/*
 * Player variant with a difficulty-based gas pickup, a timed flight sequence and an automatic hook
 * at the nearest enemy. While flying, tick only runs a two-phase timer on age; otherwise, when
 * gasReady is set and canCollectGas holds at zero horizontal speed, it spends the flag, adds
 * gasAmount ammo and shows an effect and sound. setFlying(true) starts the sequence by resetting
 * phase and age, and fireHook ends it, which ties the hook fired by targetNearestEnemy to the
 * landing.
 */
package unnamed;

public final class PlayerBase extends Player {
    public int gasAmount;
    public boolean gasReady;
    public boolean flying;
    public int flightPhase;

    public PlayerBase() {
        super();
        // Gas amount and gun limit depend on the difficulty
        gasAmount = 10;
        int i = diffLevel, maxGuns = 50;
        if (i == 0) {
            // Level 0 ends with gasAmount 50 and maxGuns 200, because maxGuns is reassigned on the
            // next line; level 2 keeps gas 10 with a limit of 30, and any other level keeps 10 and
            // 50.
            gasAmount = maxGuns = 50;
            maxGuns = 200;
        } else if (i == 2) {
            maxGuns = 30;
        }
        this.maxGuns = maxGuns;
    }

    public final ObjectList collectedItems = new ObjectList();
    public final ObjectList reserveList = new ObjectList();

    @Override
    public final void tick() {
        super.tick();
        if (flying) {
            // Phase 0 lasts 40 ticks; in phase 1 it hooks the nearest enemy at 20 ticks and lands at 40
            if (flightPhase == 0) {
                if (age == 40) {
                    flightPhase = 1;
                    // Resetting age lets phase 1 count its 20 and 40 ticks from this switch.
                    age = 0;
                    return;
                }
            } else if (flightPhase == 1) {
                if (age == 20) {
                    // This hook goes through fireHook, which ends the flight, so the tick-40
                    // landing only runs when no living enemy unit was found.
                    targetNearestEnemy();
                    return;
                }
                if (age == 40) {
                    setFlying(false);
                    return;
                }
            }
            // While flying the gas pickup below never runs.
            return;
        }
        if (gasReady && canCollectGas() && vx == 0) {
            // The flag is cleared before the full check, so a pickup made at exactly the maximum
            // is spent without adding ammo.
            gasReady = false;
            int gasLevel = getMaxGuns();
            if (gasLevel == gunCount) {
                return;
            }
            addAmmo(gasAmount);
            // On difficulty 1 a count left above the maximum is cut back to it, e.g. max 50 and a
            // count of 55 after adding gives 50.
            if (gasLevel < gunCount && diffLevel == 1) {
                gunCount = gasLevel;
            }
            Effect effect = new Effect2(drawX, drawY);
            effect.setParent(this);
            stage.addParticle(effect);
            stage.playSound("get_gas");
        }
    }

    public final int[][] flyPattern = {
        {31, 17, 13, 3, 5, -13, -14, 3, 14, 17, 27},
        {-3, -2, -8, -7, -3, -2, -4, -5, -6, -4, -6},
    };

    @Override
    public final boolean fireHook(int clientX, int clientY, Actor2 target, ObjectList params) {
        if (flying) {
            setFlying(false);
        }
        return super.fireHook(clientX, clientY, target, params);
    }

    @Override
    public final double getAimAngle() {
        if (flying) {
            return Math.PI / 2;
        }
        return super.getAimAngle();
    }

    // Keeps the top edge inside the screen
    @Override
    public final void clampToCamera() {
        super.clampToCamera();
        double y = stage.getScreenTopY();
        if (drawY - height / 2 < y) {
            // Places the top edge one unit below the screen top and gives a small positive
            // vertical speed, the same value setFlying uses.
            setY(y + height / 2 + 1);
            vy = 0.1;
        }
    }

    @Override
    public final void updatePose() {
        if (flying) {
            // Only phase 0 uses flyPattern; phase 1 falls through to the normal pose.
            switch (flightPhase) {
            case 0:
                applyPattern(flyPattern);
                return;
            }
        }
        super.updatePose();
    }

    public final boolean canCollectGas() {
        // Needs drawY below -100, mode 0 and a vertical speed of 0 or nearly gravity;
        // setFlying(true) sets mode 1, which fails this check.
        return drawY < -100
            && mode == 0
            && (vy == 0 || MathUtil.nearlyEqual(vy, gravity));
    }

    public final void setFlying(boolean value) {
        // detached follows flying; turning flight off only clears these two flags and leaves
        // phase, age and mode untouched.
        flying = detached = value;
        if (value) {
            flightPhase = 0;
            age = 0;
            vy = 0.1;
            mode = 1;
        }
    }

    // Hooks the closest living enemy unit
    public final void targetNearestEnemy() {
        ObjectList enemies = stage.getEnemies();
        int i = enemies.items.size() - 1;
        // The null check makes the first living EnemyUnit win whatever its distance, so this start
        // value is never compared against.
        double nearestDistance = 1E07;
        EnemyUnit nearest = null;
        // Scans from the last index down; with the strict less-than, a tie keeps the unit with the
        // higher index.
        for (; i >= 0; i--) {
            Actor2 actor = (Actor2) enemies.get(i);
            if (actor.health > 0 && actor instanceof EnemyUnit) {
                double distance = distanceTo(actor);
                if (nearest == null || distance < nearestDistance) {
                    nearest = (EnemyUnit) actor;
                    nearestDistance = distance;
                }
            }
        }
        if (nearest != null) {
            // The hook aims at the core's draw position but passes the whole unit as its target.
            Actor2 core = nearest.core;
            fireHook(core.drawX, core.drawY, nearest, null);
        }
    }

    @Override
    public final boolean addChild(Actor2 actor) {
        // PlayerCharacter children are also recorded in collectedItems before the normal add.
        if (actor instanceof PlayerCharacter) {
            collectedItems.add((PlayerCharacter) actor);
        }
        return super.addChild(actor);
    }
}
