/*
 * On entering state 10, the enemy heads at speed 100 to a point 500 units from a centre 500 below
 * its player's drawn position, at an angle set by its formation slot. It also aims at the living
 * ShieldUnit nearest that player. tick then handles sub-state 0, which stops it within 100 units
 * with a random pause, and sub-state 1, which ends the pause by moving to state 5.
 */
package unnamed;

public final class TurretUnit extends GunnerEnemy {
    public double targetX;
    public double targetY;
    public double approachAngle;
    public double savedSpeed;
    // Scratch for the nearest-ShieldUnit search on entering state 10.
    public Actor2 nearestTarget;

    public TurretUnit(double x, double y, int playerIndex) {
        super(x, y, playerIndex);
    }

    @Override
    public final void tick() {
        super.tick();
        if (state == 10) {
            int phase = subState;
            if (phase == 0) {
                // A squared distance below 10000 means closer than 100 units; savedSpeed takes the
                // speed left by setMotion, then speed drops to 0 for the pause.
                if (distanceSqTo(this.targetX, this.targetY) < 10000.0d) {
                    setMotion(this.approachAngle, 2.0d);
                    this.savedSpeed = speed;
                    speed = 0.0d;
                    this.idleTimer = Game.random.nextRandomInRange(60, 90);
                    setSubState(1);
                }
            } else if (phase == 1 && age == this.idleTimer) {
                speed = this.savedSpeed;
                setState(5);
                setSubState(1);
            }
        }
    }

    @Override
    public final void onStateEnter(int newState) {
        // Restored before any state change, so leaving state 10 during the pause does not keep
        // speed at 0.
        speed = this.savedSpeed;
        super.onStateEnter(newState);
        if (newState == 10) {
            Actor2 leader = this.player;
            double centerX = leader.drawX;
            double centerY = leader.drawY + 500.0d;
            // Spread units 30 degrees apart around straight up, by formation slot
            this.approachAngle = -1.5707963267948966d;
            int slot = this.index;
            if (slot < 2) {
                // Each step is π/6 (30 degrees): slot 0 gives -150 degrees, slot 1 -120, slot 2
                // -60, slot 3 -30.
                this.approachAngle = -1.5707963267948966d - ((2 - slot) * 0.5235987755982988d);
            } else {
                this.approachAngle = -1.5707963267948966d + ((slot - 1) * 0.5235987755982988d);
            }
            double angle = this.approachAngle;
            ProxyHolder holder = MathUtil.random;
            this.targetX = Helpers.polarX(angle, 500.0d, centerX);
            double destY = this.targetY = MathUtil.polarY(this.approachAngle, 500.0d, centerY);
            setMotion(angleTo(this.targetX, destY), 100.0d);
            ObjectList enemies = world.getEnemies();
            this.nearestTarget = null;
            // Scans from last to first: the first living ShieldUnit found is always taken, and a
            // later one replaces it only when strictly closer to leader, so ties keep the higher
            // index. With no match, targetActor becomes null.
            int index = enemies.items.size() - 1;
            double bestDistSq = 1.0E8d;
            for (; index >= 0; index--) {
                Actor2 enemy = (Actor2) enemies.get(index);
                if (enemy.health != 0 && (enemy instanceof ShieldUnit)) {
                    double distanceSqToActor = leader.distanceSqToActor(enemy);
                    if (this.nearestTarget == null || distanceSqToActor < bestDistSq) {
                        this.nearestTarget = enemy;
                        bestDistSq = distanceSqToActor;
                    }
                }
            }
            this.targetActor = this.nearestTarget;
        }
    }
}
