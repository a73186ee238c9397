/*
 * Runs a wave of five creatures, with the last one spawned as the current target. Each updateState
 * call follows the target to its parent when it dies and consumes at most one timestamp lying just
 * left of the target. It then either bashes when the player is close or counts down the shot and
 * burst timers. Difficulty sets whether bashing happens, the timer ranges and the value passed to
 * the three ships nerau releases.
 */
package unnamed;

public final class EnemyWaveController extends EnemyWave {

    public boolean paused;
    public ObjectList shipList;

    public int bashCooldown = 0;
    public int nextSpawnTimer;

    public int burstTimer;
    public int difficulty;
    public ObjectList timestamps;

    @Override
    public final void updateState() {
        int difficulty = this.difficulty;
        ObjectList timestamps = this.timestamps;
        Creature target = this.targetEnemy;
        // A target in state 0 freezes the whole wave for this call.
        if (target.state == 0) {
            return;
        }

        // A dead target is replaced by its parent; with no parent the wave stops updating.
        if (target.health == 0) {
            target = target.parent;
            if (target == null) {
                return;
            }

            this.targetEnemy = target;
        }

        // Scans from the newest timestamp down and consumes the first that lies 1 to 599 px left
        // of the target, e.g. drawX 1000 matches 500 but not 400 or 1000.
        int index = timestamps.items.size() - 1;

        while (true) {
            if (index < 0) {
                break;
            }

            int stamp = (Integer) timestamps.get(index);
            Creature current = this.targetEnemy;
            int distance = current.drawX - stamp;
            if (distance > 0 && distance < 600) {
                // The target and its body enter state 2 only if the chain is ready, but the
                // timestamp is removed either way.
                if (current.isReadyChain()) {
                    current.setState(2);
                    current.body.setState(2);
                }

                timestamps.removeAt(index);
                break;
            }

            --index;
        }

        if (this.bashCooldown > 0) {
           --this.bashCooldown;
        }

        // Bashes when the mine actor's drawX minus the target's root level is below 300, the
        // target can launch and difficulty is not 0; this branch skips all timers.
        if (Game.world.getMine().drawX - this.targetEnemy.getRootLevel() < 300 && this.targetEnemy.canLaunch() && difficulty != 0) {
            this.bash();
        } else {
            int spawnTimer = nextSpawnTimer;
            // A timer already at zero stays idle until resetTarget or a shot reloads it.
            if (spawnTimer > 0) {
                spawnTimer--;
               this.nextSpawnTimer = spawnTimer;
               if (spawnTimer == 0) {
                  Creature creature = this.targetEnemy;
                  if (creature.health > 0) {
                     creature.shootGun();
                     // Difficulty 2 reloads the burst at 50 plus a random value below 50 and the
                     // next shot at 100 plus one below 300; otherwise the burst is 100 and the
                     // shot 200 plus one below 400.
                     if (difficulty == 2) {
                        this.burstTimer = 50 + Game.random.nextRandomBelow(50);
                        this.nextSpawnTimer = Game.random.nextRandomBelow(300) + 100;
                     } else {
                        this.burstTimer = 100;
                        this.nextSpawnTimer = Game.random.nextRandomBelow(400) + 200;
                     }
                  }
               }
            }

            // The burst counts down only while not paused, and reaching zero releases ships
            // through nerau.
            if (this.burstTimer > 0 && !this.paused) {
               --this.burstTimer;
               if (this.burstTimer == 0) {
                  this.nerau();
               }
            }
        }

    }

    @Override
    public final void spawnEnemies() {
        // Each creature is passed the previous one; x positions run 920, 860, 750, 670, 630, only
        // the fourth gets the true flag, and the last becomes the target.
        int[] offsets = new int[]{170, 110, 0, -80, -120};
        Creature creature = null;

        for(int i = 0; i < 5; ++i) {
            creature = new Creature(750 + offsets[i], -40.0D, creature, i == 3, true);
            Game.world.addEnemy(creature);
            this.shipList.add(creature);
        }

        this.targetEnemy = creature;
    }

    @Override
    public final void updateChildren() {
    }

    public final void onPause() {
        this.targetEnemy.release();
    }

    @Override
    public final void nerau() {
        // Each of the three ships gets 16 on difficulty 2 and 8 otherwise.
        int num = this.difficulty == 2 ? 16 : 8;
        StageScene9 world = Game.world;
        boolean enabled = true;
        world.addActor(new EnemyShip((double)num, enabled));
        world.addActor(new EnemyShip((double)num, enabled));
        world.addActor(new EnemyShip((double)num, enabled));
        world.queueSound("nerau");
    }

    @Override
    public final void bash() {
        // Bashing is then blocked for 120 calls of updateState, which counts the cooldown down.
        if (this.bashCooldown > 0) return;
            Game.world.queueSound("bash");
            this.bashCooldown = 120;
            this.targetEnemy.setLaunchSpeed(-25.299999999999997);
    }

    @Override
    public final int getAimHeight() {
        return this.targetEnemy.countActive();
    }

    @Override
    public final void resetTarget() {
        super.resetTarget();
        // The first shot after a reset comes 200 plus a random value below 400 calls later.
        this.nextSpawnTimer = 200 + Game.random.nextRandomBelow(400);
    }
}
