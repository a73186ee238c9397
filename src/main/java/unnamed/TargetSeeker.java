/*
 * Runs a fish that can be sent after a PatternEnemy. engage refuses with a beep while childList
 * has members and the enemy's state is not 1; otherwise it drops any current target's alert and
 * enters state 3. In state 3, tick swims toward the enemy and stops within one speed step. It then
 * hits the enemy once at age 1 of the standing sub-state and returns to state 0 at age 20, where
 * onStateChange clears engagedTarget. childList must be assigned before engage or tick run.
 */
package unnamed;

public final class TargetSeeker extends YoroiFish {

    public TargetSeeker(double d) {
        super(d);
    }

    public ObjectList childList;

    public final void engage(PatternEnemy e) {
        if (childList.items.size() > 0 && e.state != 1) {
            Game.audio.play("beep");
            return;
        }
        if (target != null) {
            target.setAlerted(false);
            target = null;
        }
        engagedTarget = e;
        setState(3);
    }

    @Override
    public final void onStateChange(int i) {
        super.onStateChange(i);
        if (i == 0) engagedTarget = null;
    }

    @Override
    public final void tick() {
        super.tick();
        final int normal = 0;
        final int sink = 3;
        final int shoot = 0;
        final int stand = 1;
        ObjectList u = childList;
        // Walks backward so removing an item does not shift the indexes still to visit.
        for (int i = u.items.size() - 1; i >= 0; i--)
            if (((Actor2) u.get(i)).health == 0)
                u.removeAt(i);

        if (sink == state)
            if (shoot == subState) {
                int age1 = age;
                playAnimation(swimFrames, age1, 10, true);
                setVelocityPolar(this.angleTo(engagedTarget), speed);
                // Compares squared distances to avoid a square root; with speed 5 the stop comes
                // within 5 units.
                if (this.distanceSqToActor(engagedTarget) <= speed * speed) {
                    vx = vx / 1000;
                    vy = vy / 1000;
                    setSubState(stand);
                }
            } else if (subState == stand) {
                playAnimation(shootFrames, age, 2, false);
                int age1 = age;
                if (age1 == 1)
                    engagedTarget.onHit(1, this);
                else if (age1 == 20)
                    setState(normal);
            }
    }

    @Override
    public final void onHit(int damage, Actor2 actor2) {
        // Any hit kills at once, whatever the damage.
        health = 0;
        ProxyHolder r = Game.random;
        setPath(hitFrames);
        facingRight = this.drawX < actor2.drawX;
        double deg = -45d, spd = 20d;
        double f = Helpers.divideOffsetScale(r.nextRandomSigned(150), 10d, deg, Math.PI/180d);//後ろに弾かれる
        Game.audio.play("hit");
        setVelocityPolar(f, spd);
    }

    public PatternEnemy engagedTarget;
    public int[][][] shootFrames;
    public int[][] hitFrames;
}
