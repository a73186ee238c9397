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
            int i = subState;
            if (i == 0) {
                // This is a squared distance, so it means within 100 units of the target point.
                // The unit then stops and waits.
                if (distanceSqTo(this.targetX, this.targetY) < 10000.0d) {
                    setMotion(this.approachAngle, 2.0d);
                    // Keep the speed setMotion left, so phase 1 can restore it after the pause.
                    this.savedSpeed = speed;
                    speed = 0.0d;
                    this.idleTimer = Game.random.nextRandomInRange(60, 90);
                    setSubState(1);
                }
            } else if (i == 1 && age == this.idleTimer) {
                speed = this.savedSpeed;
                setState(5);
                setSubState(1);
            }
        }
    }

    @Override
    public final void onStateEnter(int i) {
        speed = this.savedSpeed;
        super.onStateEnter(i);
        if (i == 10) {
            Actor2 actor2 = this.leader;
            double d = actor2.drawX;
            double d2 = actor2.drawY + 500.0d;
            // Spread units 30 degrees apart around straight up, by formation slot
            this.approachAngle = -1.5707963267948966d;
            int i2 = this.index;
            // Slots 0 and 1 land at -150 and -120 degrees, and slots 2 and 3 at -60 and -30. No
            // slot sits at -90.
            if (i2 < 2) {
                this.approachAngle = -1.5707963267948966d - (((double) (2 - i2)) * 0.5235987755982988d);
            } else {
                this.approachAngle = -1.5707963267948966d + (((double) (i2 - 1)) * 0.5235987755982988d);
            }
            double d3 = this.approachAngle;
            ProxyHolder holder = MathUtil.random;
            this.targetX = Helpers.polarX(d3, 500.0d, d);
            double d5 = this.targetY = MathUtil.polarY(this.approachAngle, 500.0d, d2);
            setMotion(angleTo(this.targetX, d5), 100.0d);
            ObjectList enemies = world.getEnemies();
            this.nearestTarget = null;
            int index = enemies.items.size() - 1;
            double d4 = 1.0E8d;
            // Picks the live ShieldUnit closest to the leader, not to this unit. Ties keep the one
            // at the higher index, and if none is found, targetActor stays null.
            for (; index >= 0; index--) {
                Actor2 actor22 = (Actor2) enemies.get(index);
                if (actor22.health != 0 && (actor22 instanceof ShieldUnit)) {
                    double distanceSqToActor = this.leader.distanceSqToActor(actor22);
                    if (this.nearestTarget == null || distanceSqToActor < d4) {
                        this.nearestTarget = actor22;
                        d4 = distanceSqToActor;
                    }
                }
            }
            this.targetActor = this.nearestTarget;
        }
    }
}
