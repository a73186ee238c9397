/*
 * Enemy actor that enters to the left of the camera, homes on a target and is knocked away by a
 * ShieldUnit. The constructor places it, picks the target and its base, and counts instances.
 * update steers it each frame, and checkBounds explodes it once it falls far behind the camera.
 * render spins the drawing by an angle that grows with age.
 */
package unnamed;

public final class EnemyShip extends Actor2 {
    public final int[][] patternIdle = new int[][]{
            {-12, -6, -15,  -8, 0, 0, 0, 8, 14, 6, 12},
            {20, 12, -27, -19,  4, -8, -15, -19, -27, 12, 20}
    };
    public final int[][] patternHit = new int[][]{
            {5,-5, 1, -1,  1,-4, -7, -2, 0, 9, 13},
            { 7, 9, 10, 2,  2, -7, -9,  2, 10, 1, -5}
    };
    public boolean started;
    public Actor2 target;
    public ShieldUnit base;
    public final ArrowRenderer balloon;
    /**
     * Shared by every instance; taken modulo 3, it staggers spawn x into three columns 140 apart.
     */
    public static int count;

    public EnemyShip() {
        this(4, false);
    }
    public EnemyShip(double speed, boolean force) {
        super(0, 0, 32768);

        int[][] pattern = new int[][]{
                {5, -4, 6, -6,  1, -2, -3, 9, 18, 9, 21},
                {16, 9, -22, -18,  2, -7, -11, -15, -18, 9, 8}
        };
        Vec2 cam = Game.scene.getViewCamera();
        // Example: with count 4, 4 % 3 = 1, so x is the camera x minus 940, and y is -500 minus a
        // random value below 30.
        setPosition(cam.posX - 800 - (count % 3) * 140, -500 - Game.random.nextRandomBelow(30));

        this.speed = speed;

        hitSound = "hit";
        color = Color2.SHIP_BODY;
        setPattern(pattern);

        ObjectList enemies;
        // Without force the target is the last ArenaTurret in the enemy list, and update reads
        // target, so one must exist. With force the scene's mine must be a ThunderBoss4, or the
        // cast throws.
        if (!force) {
            enemies = Game.scene.getEnemies();
            for (int i = enemies.items.size() - 1; i >= 0; i--) {
                Actor2 actor =  (Actor2) enemies.get(i);
                if (actor instanceof ArenaTurret) {
                    ArenaTurret arms = (ArenaTurret) actor;
                    this.target = arms;
                    this.base = arms.mainBody;
                    break;
                }
            }

        } else {
            ThunderBoss4 mine = (ThunderBoss4) Game.scene.getMine();
            target = mine;
            this.base = mine.shieldRing;
        }

        balloon = new ArrowRenderer();

        count++;
    }
    @Override
    public final boolean onCollide(Actor2 other) {
        boolean hit = super.onCollide(other);
        // Only a hit on a ShieldUnit bounces the ship and sets started, which ends the steering in
        // update.
        if (hit && other instanceof ShieldUnit) {
            vx = 12;
            vy = -4;
            setPattern(patternHit);
            started = true;
        }
        return hit;
    }
    @Override
    public final void checkBounds() {
        // advance runs before the bounds test, so the test sees this frame's position. Drifting
        // 1280 past the camera's left side, beyond the farthest spawn, explodes the ship.
        advance();
        Vec2 cam = Game.scene.getViewCamera();
        if (drawX < cam.posX - 1000 - 2 * 140) {
            explode();
        }
    }
    @Override
    public final boolean isOffScreen() {
        Vec2 cam = Game.scene.getViewCamera();
        if (cam.posX + 1000 < drawX) {
            return true;
        }
        return false;
    }
    @Override
    public final void update() {
        super.update();

        invincible = true;
        if (Game.scene.getMine().health == 0) {
            vx = 20;
            vy /= 2;
        } else if (posX < target.drawX) {
            if (!started && !target.isStunned()) {
                setVelocityPolar(angleToPoint(base.drawX + target.vx, base.drawY), speed);
                if (vx < 2) {
                    vx = 2;
                }
                vy += 2;
            }
        } else {
            vx = 10;
            vy = -4;
        }
    }
    @Override
    public final void setIdlePattern() {
        setPattern(patternIdle);
    }
    @Override
    public final void draw(Canvas2 g) {
        super.draw(g);
        balloon.draw(g, this);
    }
    @Override
    public final void render(Canvas2 g) {
        double deg = age * 0.3;
        g.save();
        g.rotateAround(deg, renderX, renderY);
        draw(g);
        g.restore();
    }
}
