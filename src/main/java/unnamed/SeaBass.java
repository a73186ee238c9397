/*
 * Drives a shape-animated enemy whose only active behaviour is state 10, the state getAttackState
 * reports. onStateChange(10) launches it horizontally at speed 26 toward the actor in mine. In
 * state 10, tick runs sub-state 0, which swims and either notices it has passed mine or strikes
 * it, and sub-state 1, which slows down and then relaunches; sub-state 2, reached after a strike,
 * has no case. After the state logic, every tick clamps the fish inside the map's horizontal
 * limits.
 */
package unnamed;

public final class SeaBass extends EnemyStage2 {
    /**
     * Charge animation frames that sub-state 0 hands to animate with the age and 8; each shape
     * here is two rows of 11 values.
     */
    public final int[][][] shapeFrames = {
            {{11, -2, -25, -18, -2, -10, -12, -18, -25, -16, 0}, {20, 9, -5, -1, 0, -6, -12, -7, -13, 9, 8}},
            {{11, -3, -28, -18, -3, -11, -15, -17, -26, -10, 9}, {20, 14, -5, -1, 3, -4, -7, -7, -13, 14, 11}},
            {{0, -10, -27, -19, -1, -6, -10, -18, -26, 0, 12}, {15, 11, -4, 0, 4, -3, -6, -7, -13, 14, 20}},
            {{-1, -16, -27, -19, -2, -10, -13, -20, -26, -2, 11}, {7, 9, -7, -3, 0, -6, -10, -8, -13, 9, 20}},
    };
    /**
     * Pose set once the fish has swum past mine and starts slowing down.
     */
    public final int[][] idleShape = {{6, -4, -19, -13, -4, -9, -11, -12, -20, -11, -14}, {20, 13, 2, 7, 4, -1, -4, 3, -3, 11, 20}};
    /**
     * Pose set at the moment of a strike; it stays while sub-state 2 does nothing further.
     */
    public final int[][] attackShape = {{11, -2, -15, -5, -2, -5, -7, -10, -17, -12, -17}, {20, 9, -9, -3, 0, -5, -10, 2, -6, 9, 20}};

    public SeaBass(double x, double y, double z) {
        super(x, y, z, 2);

        // Initial pose; motionA and patternsDown fill inherited fields for EnemyStage2 to use.
        int[][] startShape = {{-5, -4, -9, -6, -1, 0, -1, 6, 6, 2, 6}, {20, 11, -7, -2, 2, -8, -10, -2, -8, 11, 20}};

        motionA = new int[][] {
                {6, -1, -8, -5, 0, -3, -5, -11, -11, -7, -10}, {20, 12, -4, 4, 4, -4, -9, 5, -4, 10, 20},
        };

        patternsDown = new int[][][]{
                {{-1, -4, -9, -5, -1, 0, -1, 4, 8, -2, 3}, {18, 11, -2, 0, 2, -8, -10, 0, -4, 11, 20}},
                {{-2, -8, -7, -10, 1, -2, -2, 7, 4, -5, 3}, {20, 14, 0, 8, 14, 9, 6, 7, -1, 18, 20}},
        };

        setShape(startShape);
    }

    @Override
    public final void tick() {
        super.tick();

        if (state == 10) {
            switch(subState) {
                case 0:
                    animate(shapeFrames, age, 8, true);
                    Actor2 mine = this.mine;
                    int mineDrawX = mine.drawX;
                    // The fish has passed mine when it moves right but mine is already to its
                    // left, or the reverse; for example, vx 26, drawX 500, mine at 480 counts as
                    // passed.
                    if ((0.0 < this.vx && mineDrawX < this.drawX) || (this.vx < 0.0 && this.drawX < mineDrawX)) {
                        setShape(idleShape);
                        setSubState(1);
                    } else {
                        int diff = mineDrawX - this.drawX;
                        ProxyHolder mathUtil = MathUtil.random;
                        // Strikes only within 200 horizontally; for example, mine at 350 and fish
                        // at 500 gives diff -150, magnitude 150, which qualifies.
                        if ((diff < 0 ? -diff : diff) < 200) {
                            int drawY = this.drawY;
                            if (TextUtil.offsetBy(height, 2, drawY, 100) < mine.drawY) {
                                setShape(attackShape);
                                // mine is snapped to joint 2 before taking 1 damage, and zeroing
                                // vx keeps the fish in place because sub-state 2 has no case here.
                                mine.setPosition(getJointX(2), getJointY(2));
                                mine.takeDamage(1, this);
                                this.vx = 0.0;
                                setSubState(2);
                            }
                        }
                    }
                    break;
                case 1:
                    decayVelocity(0.2);
                    // The exact comparison relies on decayVelocity bringing vx all the way to 0.0,
                    // not just near it.
                    if (this.vx == 0.0) {
                        boolean t = 80 < this.age;
                        if (t) {
                            // Re-entering state 10 makes onStateChange aim a new charge at mine's
                            // current position.
                            this.setState(10);
                        }
                    }
                    break;
            }
        }

        // Keep inside the map; a charging fish turns around, otherwise it stops.
        int[] minMax = this.world.getMapMinMaxXs();
        int xx = this.drawX;
        int hw = this.width;
        int min = minMax[0];

        // width is measured from drawX to each edge; with min 0, width 30 and drawX 20, the edge
        // sits at -10, so drawX becomes 30.
        if (xx - hw < min) {
            this.setDrawX(min + hw);
            if (this.state == 10) {
                int sub = this.subState;
                if (sub == 0) {
                    // Only a fish still charging bounces off the edge; a slowing or striking fish
                    // just stops there.
                    this.vx *= -1.0;
                } else {
                    this.vx = 0.0;
                }
            } else {
                this.vx = 0.0;
            }
        } else {
            int xx2 = this.drawX;
            int hw2 = this.width;
            int max = minMax[1];
            if (max < xx2 + hw2) {
                this.setDrawX(max - hw2);
                if (this.state == 10) {
                    int sub = this.subState;
                    if (sub == 0) {
                        this.vx *= -1.0;
                    } else {
                        this.vx = 0.0;
                    }
                } else {
                    this.vx = 0.0;
                }
            }
        }
    }

    @Override
    public final void onStateChange(int newState) {
        if (newState == 10) {
            boolean dir = this.drawX < this.mine.drawX;
            // Direction comes from which side mine is on; when drawX equals mine.drawX the launch
            // goes left at -26.
            this.vx = (double)((dir ? 1 : -1) * 26);
        }
    }

    @Override
    public final void onStateEnter(int newState) {
        if (this.health != 0) {
            if (this.state == 10) {
                if (this.subState < 2) {
                    // Cuts a charge speed of 26 to about 8.67 on entering the state, but leaves a
                    // striking fish (sub-state 2) and a dead one alone.
                    this.vx /= 3.0;
                }
            }
        }
    }

    @Override
    public final int getAttackState() {
        return 10;
    }

    @Override
    public final void onDeath() {
        super.onDeath();
        // A fish killed by something other than the player stops moving sideways.
        if (!this.hitByPlayer) {
            this.vx = 0.0;
        }
    }
}
