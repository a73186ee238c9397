/*
 * Enemy that heads toward a TargetSeeker while playing one of three looping animations. On
 * reaching it, the enemy attaches to the seeker's child list, parks beside it and takes a random
 * pose. Any collision kills it, switches it to a random knockback pose and launches it at speed 14
 * in a direction taken from the collider.
 */
package unnamed;

public final class PatternEnemy extends Enemy2 {
    /**
     * Three animations of five frames, each frame two rows of eleven numbers. In each animation
     * the last frame equals the first, so the loop has no jump.
     */
    public final int[][][][] firstPatterns;
    public final int[][][] secondPatterns;
    public final int[][][] thirdPatterns;
    public final TargetSeeker target;
    public final int patternIndex;

    @Override
    public final void beforeUpdate() {
        this.updateMovement();
        // Only state 0 steers here; other states rely on updateMovement alone.
        if (this.state == 0) {
            int[][][][] patterns = this.firstPatterns;
            int moveTime = 10;
            boolean loop = true;
            // The chosen animation advances over 10-tick steps and loops.
            this.animate(patterns[this.patternIndex], this.age, moveTime, loop);
            TargetSeeker seeker = this.target;
            double angle = this.angleTo(seeker);
            double speed = this.speed;
            this.setVelocityPolar(angle, speed);
            // Arrival means being within one tick's travel, with distance squared compared to
            // speed squared. A seeker in state 3 accepts no arrivals.
            if (this.distanceSqToActor(seeker) <= this.speed * this.speed && seeker.state != 3) {
                seeker.childList.add(this);
                seeker.setState(0);
                double targetX = seeker.drawX;
                int direction = 1;
                if (this.facingLeft) {
                    direction = -1;
                }
                // Parks 10 pixels to the right of the seeker, or to the left when facingLeft, and
                // 10 pixels above it, then stops.
                direction *= 10;
                this.setPosition(targetX + direction, seeker.drawY - 10);
                this.vx = 0.0D;
                this.vy = 0.0D;
                ProxyHolder random = Game.random;
                int[][][] deltas = this.secondPatterns;
                // Picks one of the three fixed poses in secondPatterns.
                this.setPatterns(deltas[random.nextRandomBelow(deltas.length)]);
                this.setState(1);
            }
        }
    }

    @Override
    public final void updateSprite() {
        // While alive, the main body only follows the position; after death the superclass update
        // takes over.
        if (this.health > 0) {
            this.mainBody.setPosition(this.drawX, this.drawY);
        } else {
            super.updateSprite();
        }
    }

    @Override
    public final void onCollision(int state, Actor2 collider) {
        // Any collision kills the enemy, whatever the state argument.
        this.health = 0;
        this.mainBody.health = 0;
        ProxyHolder random = Game.random;
        int[][][] deltas = this.thirdPatterns;
        this.setPatterns(deltas[random.nextRandomBelow(deltas.length)]);
        // Faces left when the collider is to its right.
        this.facingLeft = this.drawX < collider.drawX;
        double angle;
        if (collider instanceof TrackingUnit) {
            // TrackingUnit hits launch at a fixed -π/4; other hits follow the collider's direction
            // of travel.
            angle = -0.7853981633974483D;
        } else {
            double colliderVy = collider.getVy();
            double colliderVx = collider.vx;
            ProxyHolder mathRandom = MathUtil.random;
            angle = Math.atan2(colliderVy, colliderVx);
        }
        // Adds a tenth of nextRandomSigned(150) as degrees; for example, 150 gives 15 degrees,
        // about 0.26 radians.
        double variance = random.nextRandomSigned(1 * 150) / 10.0D;
        angle += variance * 0.017453292519943295D;
        this.world.play("hit");
        this.setVelocityPolar(angle, 1.0D * 14);
    }

    @Override
    public final void update() {
        this.fire();
    }

    public PatternEnemy(double x, double y, double scale, double edgeOffset, TargetSeeker target) {
        super(x, y, 1.0D, 1);
        this.setBaseSize(1.0D * scale);
        this.target = target;
        this.circular = true;
        this.tileCount = 0;
        // Width and height grow by half after setBaseSize, and the main body is resized to match;
        // a width of 20 becomes 30.
        int width = this.width = (int) (this.width * 1.5D);
        this.height = (int) (this.height * 1.5D);
        this.mainBody.setWidth(width);
        this.mainBody.setHeight(this.height);
        ProxyHolder random = Game.getRandom();
        // firstPatterns is already set because the instance initializer runs before this
        // constructor body.
        this.patternIndex = random.nextRandomBelow(this.firstPatterns.length);
        int tenths = random.nextRandomBelow(10);
        // Speed is a random tenth plus edgeOffset; a draw of 7 gives 0.7 + edgeOffset.
        this.speed = tenths / 10.0D + edgeOffset;
        this.releaseTurrets();
    }

    {
        this.firstPatterns = new int[][][][]{
            {{{-3, 0, -15, -9, 0, 0, 0, 9, 15, 2, 8}, {20, 12, 1, -4, 4, -8, -13, -3, 3, 11, 5}},
                {{0, 0, -14, -6, 0, 0, 0, 8, 17, 0, 0}, {20, 12, 1, -4, 4, -10, -15, -2, 1, 13, 20}},
                {{8, 2, -15, -9, 0, 0, 0, 9, 15, 0, -3}, {5, 11, 3, -3, 4, -8, -13, -4, 1, 12, 20}},
                {{0, 0, -17, -8, 0, 0, 0, 6, 14, 0, 0}, {20, 13, 1, -2, 4, -10, -15, -4, 1, 12, 20}},
                {{-3, 0, -15, -9, 0, 0, 0, 9, 15, 2, 8}, {20, 12, 1, -4, 4, -8, -13, -3, 3, 11, 5}}},
            {{{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11}, {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}},
                {{1, -5, 6, 1, -1, 2, 0, -2, -8, -3, 0}, {20, 10, 9, 0, 1, -11, -16, 0, 8, 9, 20}},
                {{8, 0, -11, -4, -1, 2, 0, 3, 12, -6, -4}, {18, 9, 4, 0, 1, -9, -15, 0, 3, 8, 20}},
                {{2, -4, -6, 0, -1, 1, -1, -2, 2, -2, 1}, {18, 9, 8, 1, -1, -11, -16, 0, 8, 9, 20}},
                {{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11}, {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}}},
            {{{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1}, {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}},
                {{-17, -8, -19, -10, 0, 1, 3, 10, 22, 0, 12}, {12, 5, -9, -6, 3, -9, -14, -7, -8, 13, 20}},
                {{1, -2, -13, -6, 0, 5, 9, 15, 27, -1, 0}, {20, 11, -23, -12, 1, -10, -14, -6, -10, 13, 20}},
                {{12, 0, -19, -10, 0, 1, 3, 10, 22, -8, -17}, {20, 13, -9, -6, 3, -9, -14, -7, -8, 5, 12}},
                {{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1}, {20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}}}};
        // Three fixed poses used while parked at the seeker.
        this.secondPatterns = new int[][][]{
            {{-3, -6, -13, -8, 1, 0, 1, -2, -10, 0, 3}, {20, 10, -6, 1, 4, -7, -11, -17, -11, 11, 20}},
            {{0, -8, -16, -4, 1, -4, 0, -9, -16, -6, 3}, {16, 9, -2, 0, 4, -8, -10, -8, -15, 12, 20}},
            {{-15, -8, -14, -5, 0, -2, -4, -7, -16, -4, -15}, {8, -3, -4, -7, 6, -10, -14, -20, -12, -4, 4}}};
        // Three fixed poses used after being hit.
        this.thirdPatterns = new int[][][]{
            {{-18, -7, -18, -7, 0, 2, 7, -6, -16, -8, -14}, {10, 7, -5, -4, 9, -6, -7, -9, -11, 11, 18}},
            {{2, -7, 23, 17, -7, 1, 10, 8, 20, -2, 8}, {18, 11, -10, -13, 3, -8, -8, -1, 4, 12, 16}},
            {{-11, -3, -20, -11, 7, -2, -5, -13, -23, -1, -9}, {13, 8, 4, 1, 4, -6, -6, -6, -3, 11, 18}}};
    }
}
