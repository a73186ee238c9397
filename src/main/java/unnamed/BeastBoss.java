package unnamed;

/**
 * The kemono of the airship stage: a giant type 1 Enemy2 standing on the ground that throws rocks
 * at the airships flying over it (the mine members, targets), while they bomb it. AirshipStage sets
 * its poses, its throwing numbers by difficulty and starts it with setState(0) once the ships are
 * in place (state -1 waits in standPose).
 * State 0 waits attackInterval ticks, state 1 winds up through windupPoses (windupTicks per pose),
 * state 2 plays throwPoses (throwTicks per pose) and lets a rock go on the last pose, aimed at the
 * nearest living target with up to aimSpread of random error; bombs that hit it show hurtPoses.
 */
public final class BeastBoss extends Enemy2 {
    public int[][] standPose;
    public int[][][] windupPoses;
    public int[][][] throwPoses;
    public int[][][] hurtPoses;
    public int difficulty;
    /** Hit size of a rock. */
    public int rockSize = 70;
    /** Drawn size of a rock. */
    public double rockDrawSize = 70.0;
    /** Largest random aim error, in radians. */
    public double aimSpread;
    /** Downward pull on a rock per tick. */
    public double rockGravity;
    public int windupTicks = 10;
    public int throwTicks = 3;
    public double throwSpeed = 15.0;
    public int attackInterval = 80;
    /** Rocks in flight. */
    public ObjectList rocks;
    /** What it throws at (the airships). */
    public ObjectList targets;
    public Color2 rockColor = Color2.DEFAULT;
    private int hurtTimer;

    public BeastBoss(double x, double y, int type) {
        super(x, y, type);
        this.animationFrames = null;
        this.facingRight = true;
    }

    private Actor2 nearestTarget() {
        Actor2 best = null;
        if (targets == null) return null;
        for (int i = targets.items.size() - 1; i >= 0; i--) {
            Actor2 a = (Actor2) targets.get(i);
            if (a != null && a.health > 0
                    && (best == null || Math.abs(a.drawX - drawX) < Math.abs(best.drawX - drawX))) {
                best = a;
            }
        }
        return best;
    }

    private void throwRock() {
        Actor2 t = nearestTarget();
        if (t == null) return;
        double hx = getPartX(2);
        double hy = getPartY(2);
        double angle = Actor2.angleBetween(hx, hy, t.drawX, t.drawY)
                + (Game.random.nextRandomSigned(100) / 100.0) * aimSpread;
        Bullet rock = new Bullet(hx, hy, angle, throwSpeed, 0, 1, this, Math.max(1, rockSize / 8));
        rock.bulletColor = rockColor;
        rock.hitWidth = rock.hitHeight = rockSize;
        rock.accY = rockGravity;
        rock.ignoreBounds = true;
        if (rocks != null) rocks.add(rock);
        world.onEnemyAdded(rock);
        world.playSound("nage");
    }

    @Override
    public void takeDamage(int amount, Actor2 source) {
        super.takeDamage(amount, source);
        hurtTimer = 1;
    }

    @Override
    public void tick() {
        super.tick();
        if (rocks != null) {
            for (int i = rocks.items.size() - 1; i >= 0; i--) {
                Actor2 r = (Actor2) rocks.get(i);
                if (r.isExpired()) rocks.removeAt(i);
            }
        }
        if (health == 0) return;
        if (hurtTimer > 0 && hurtPoses != null) {
            animate(hurtPoses, hurtTimer, 6, false);
            if (++hurtTimer > hurtPoses.length * 6) hurtTimer = 0;
            return;
        }
        switch (state) {
            case -1:
                if (standPose != null) setPose(standPose);
                break;
            case 0:
                if (standPose != null) setPose(standPose);
                if (attackInterval <= age) setState(1);
                break;
            case 1:
                animate(windupPoses, age, windupTicks, false);
                if (windupPoses == null || windupPoses.length * windupTicks <= age) setState(2);
                break;
            case 2:
                animate(throwPoses, age, throwTicks, false);
                int len = throwPoses == null ? 1 : throwPoses.length;
                if (age == (len - 1) * throwTicks) throwRock();
                if (len * throwTicks <= age) setState(0);
                break;
        }
    }
}
