/*
 * Enemy driven by a small state machine in tick and setState. State 0 walks toward the screen
 * center. For pattern 0 the walk is straight; otherwise it is diagonal, and a depth value shrinks
 * the scale to 1.8 as the goal nears. Near the center the boss switches to state 1, a grab pose,
 * which moves on to the scripted state 4 sequence once lowerGun has no health. State 2 is a timed
 * stun, and state 5 carries whatever sprite upperGun caught before returning to the previous
 * state. updateTurrets picks whether mainBody or upperGun takes hits.
 */
package unnamed;

public final class GrabbingBoss extends Enemy2 implements ValueSource {
    /**
     * True only while in state 2; every setState call clears it first.
     */
    public boolean stunned;
    public double depth;
    /**
     * Amount added to depth on each walking tick: 10 divided by the distance to the walk goal.
     */
    public double depthStep;
    /**
     * Velocity at the moment state 5 began, restored when setState leaves state 5.
     */
    public double savedVx;
    public double savedVy;
    /**
     * Frame table used by state 0, set to the straight or the diagonal table in setState(0).
     */
    public int[][][] walkFrames;
    /**
     * State before the last setState call, which states 2 and 5 return to when their timers end.
     */
    public int previousState;
    /**
     * Each frame holds two rows of 11 joint values, x offsets then y offsets, in the same layout
     * as pose. The three tables hold 5, 5 and 3 frames.
     */
    public final int[][][] straightWalkFrames = {{{-7, -4, -16, -9, 2, 0, -2, -7, -16, 4, 8},
            {20, 9, -10, -6, 3, -8, -14, -2, -3, 11, 20}},
            {{-2, -2, -16, -9, 2, 0, -1, -7, -15, 0, 3}, {20, 9, -11, -7, 1, -9, -15, -3, -4, 10, 20}},
            {{5, 1, -16, -8, 1, 0, 0, -8, -16, -4, -2}, {20, 9, -11, -8, 0, -10, -16, -3, -4, 7, 16}},
            {{7, 2, -16, -8, 1, 0, -1, -8, -16, -6, -5}, {20, 10, -10, -7, 1, -9, -15, -3, -3, 9, 18}},
            {{8, 4, -16, -9, 2, 0, -2, -7, -16, -4, -7}, {20, 11, -10, -6, 3, -8, -14, -2, -3, 9, 20}}};
    public final int[][][] diagonalWalkFrames = {{{-8, -7, -17, -9, 1, 0, -2, 2, -4, 2, 8},
            {18, 7, -12, -8, 1, -9, -13, -16, -23, 10, 20}},
            {{-6, -6, -17, -9, 2, 0, -2, 2, -5, -1, 2}, {19, 9, -12, -8, 1, -8, -13, -16, -23, 6, 13}},
            {{2, -1, -18, -9, 1, 0, -2, 2, -4, -6, -4}, {20, 10, -12, -8, 2, -8, -14, -16, -23, 0, 10}},
            {{5, 2, -17, -9, 1, 0, -2, 1, -4, -8, -8}, {20, 10, -12, -8, 1, -8, -13, -16, -23, 5, 15}},
            {{8, 2, -17, -9, 1, 0, -2, 2, -4, -7, -8}, {20, 10, -12, -8, 1, -9, -13, -16, -23, 7, 18}}};
    public final int[][][] grabFrames = {{{-7, -4, -16, -9, 2, 0, -2, -7, -16, 4, 8},
            {20, 9, -10, -6, 3, -8, -14, -2, -3, 11, 20}},
            {{-7, -4, -19, -12, 2, 0, 1, -7, -16, 4, 8}, {20, 9, -21, -16, 3, -8, -13, -2, -3, 11, 20}},
            {{-7, -4, -16, -9, 2, 0, -2, -7, -16, 4, 8}, {20, 9, -10, -6, 3, -8, -14, -2, -3, 11, 20}}};
    /**
     * Single pose used while stunned.
     */
    public final int[][] stunPose = {{8, 7, 9, -1, 1, 6, 9, 10, 10, -6, -7}, {20, 10, -11, -14, 3, -6, -9, -18, -12, 8, 20}};
    public final int startX;
    public final int startY;
    /**
     * 0 walks straight and any other value walks diagonally; 1 also narrows the center window in
     * tick from 60 to 50.
     */
    public final int pattern;

    public GrabbingBoss(int startX, int startY, int pattern) {
        super(startX, startY, 0);
        this.startX = startX;
        this.startY = startY;
        this.pattern = pattern;
        // frontGun is released at once. The hit box side is twice (int)(scale * 7), so scale 1.8
        // gives 12 and a 24 by 24 box.
        frontGun.release();
        Actor2 box = mainBody;
        int size = (int) (scale * 7.0);
        box.hitWidth = 2 * size;
        box.hitHeight = 2 * size;
        setState(0);
    }

    @Override
    public final void drawSprite(Canvas2 g, int[] xs, int[] ys, double zoom) {
        boolean facingLeft = this.facingLeft;
        int status = this.health;
        // Fills a 310-degree arc at joint 6 with diameter zoom * 10, leaving a 50-degree gap. When
        // health is 0 or the boss is stunned, the start angle moves from 25 to 50, or from 205 to
        // 180 when facing right.
        int startAngle = facingLeft ? status != 0 && state != 2 ? 25 : 50 : status != 0 && state != 2 ? 205 : 180;
        double centerX = xs[6];
        double half = 5.0 * zoom;
        int size;
        g.fillArc((int) (centerX - half), (int) (ys[6] - half), size = (int) (zoom * 10.0), size, startAngle, 310);
    }

    @Override
    public final void tick() {
        super.tick();
        int i = state;
        StageScene9 view = world;
        if (i == 0) {
            animate(walkFrames, this.age, 20, false);
            double d = depth;
            if (d < 0.0) {
                double step = this.depthStep;
                // Snaps depth to 0 once it comes within one step of 0, so it never overshoots. For
                // example, step 0.3 from -10 reaches -0.1 after 33 ticks, and depth is then set to
                // 0. Scale follows as 1.8 - depth, falling from 11.8 to 1.8.
                if (-step < (depth = d + step)) {
                    depth = 0.0;
                }
                setScale(1.8 - depth);
            }
            int drawWidth = view.getDrawWidth();
            int margin;
            if (pattern == 1) {
                margin = 50;
            } else {
                margin = 60;
            }
            int center = drawWidth / 2;
            int x = this.drawX;
            // Enters the grab state when drawX is strictly inside center ± margin. With draw width
            // 400 and margin 60, that is x from 141 to 259.
            if (center - margin < x && x < center + margin) {
                setState(1);
            }
            // Loops the walk: with 5 frames at 20 ticks each, age restarts once it passes 80.
            if ((walkFrames.length - 1) * 20 < this.age) {
                this.age = 0;
            }
        } else if (i == 1) {
            int[][] pose = this.pose;
            int[] xs = pose[0];
            int[] ys = pose[1];
            int frame = this.age;
            animate(grabFrames, frame, 20, false);
            // A destroyed lowerGun starts the state 4 sequence.
            if (lowerGun.health == 0) {
                setState(4);
            }
        } else if (i == 2) {
            // The stun lasts until age passes 200.
            if (200 < this.age) {
                setState(previousState);
            }
        } else if (i == 4) {
            int frame = this.age;
            // Timeline: ticks 10 and 20 move joints 2 and 3, tick 29 detaches the lowerGun sprite
            // and tick 30 returns to state 1. On every tick the sprite is kept at joint 2.
            if (frame == 10) {
                int[][] pose = this.pose;
                int[] xs = pose[0];
                xs[2] = -11;
                int[] ys = pose[1];
                ys[2] = -18;
                xs[3] = -9;
                ys[3] = -10;
            } else if (frame == 20) {
                int[][] pose = this.pose;
                int[] xs = pose[0];
                xs[2] = -5;
                int[] ys = pose[1];
                ys[2] = -14;
                xs[3] = -10;
                ys[3] = -10;
            } else if (frame == 29) {
                if (lowerGun.sprite != null) lowerGun.sprite.detach();
                view.playSound("sakebi");
            } else if (frame == 30) {
                setState(1);
            }
            int jointX = (int) jointX(2);
            int jointY = (int) jointY(2);
            if (lowerGun.sprite != null) lowerGun.sprite.moveTo(jointX, jointY);
        } else if (i == 5) {
            Actor2 held = upperGun.sprite;
            int frame = this.age;
            // Tick 14 sets joint 8 to the x of joint 6 minus 5. Tick 27 drops the held sprite and
            // clears it from upperGun, and tick 28 returns to the previous state.
            if (frame == 14) {
                int[][] pose = this.pose;
                int[] xs = pose[0];
                xs[8] = xs[6] - 5;
                int[] ys = pose[1];
                ys[8] = ys[6];
            } else if (frame == 27) {
                if (held != null) {
                    held.detach();
                    upperGun.sprite = null;
                }
                view.playSound("sakebi");
            } else if (frame == 28) {
                setState(previousState);
            }
            if (held != null) {
                held.moveTo((int) jointX(8), (int) jointY(8));
            }
        }
        // Outside state 5, a sprite caught by upperGun switches the boss to carrying it. The
        // grabber is disabled and joint 8 is placed on the sprite in pose units, mirrored when
        // facing left: a sprite 30 to the right of a right-facing boss at scale 2 gives 15. Joint
        // 7 goes to the midpoint of joints 2 and 5. setState(5) sets no pose, so these edits stay.
        if (state != 5) {
            PlayerShip2 grabber = this.upperGun;
            if (grabber.sprite != null) {
                grabber.enabled = false;
                setState(5);
                int[][] pose = this.pose;
                int[] xs = pose[0];
                int direction = facingLeft ? -1 : 1;
                Actor2 held = this.upperGun.sprite;
                double dx = (held.posX - this.posX) * direction;
                double scale = this.scale;
                xs[8] = (int) (dx / scale);
                int[] ys = pose[1];
                ys[8] = (int) ((held.posY - this.posY) / scale);
                xs[7] = (xs[2] + xs[5]) / 2;
                ys[7] = (ys[2] + ys[5]) / 2;
            }
        }
    }

    @Override
    public final double getValue2() {
        // Stays at or below 0: it starts at -10 and tick clamps it to 0.
        return depth;
    }

    @Override
    public final void setState(int i) {
        // Velocity is restored from the values saved on entering state 5 only when leaving state
        // 5. Every other change starts from rest.
        double lastVx = vx;
        double lastVy = vy;
        if (state == 5) {
            vx = savedVx;
            vy = savedVy;
        } else {
            vx = 0.0;
            vy = 0.0;
        }
        stunned = false;
        // lowerGun is re-enabled on every change; only entering state 1 while both it and the
        // player's mine are alive disables it again.
        Actor2 target = lowerGun;
        target.enabled = true;
        StageScene9 stage = world;
        if (i == 0) {
            int drawWidth = stage.getDrawWidth();
            if (pattern == 0) {
                // The straight walk sets vx to 1 or -1, toward the center from whichever side the
                // boss stands on.
                vx = drawX >= drawWidth / 2 ? -1 : 1;
                walkFrames = straightWalkFrames;
            } else {
                int center = drawWidth / 2;
                int startX = this.startX;
                // The diagonal goal sits 50 from the center on the start side, at y 180. For
                // example, start x 60 with draw width 400 gives goal x 150. The velocity is the
                // unit vector toward the goal.
                double goalX = (startX < center ? -1 : 1) * 50 + center;
                double fromX = startX;
                double fromY = startY;
                double angle = Actor2.angleBetween(fromX, fromY, goalX, 180.0);
                double dx = goalX - fromX;
                double dy = 180.0 - fromY;
                double distance = Math.sqrt(dy * dy + dx * dx);
                vx = Math.cos(angle);
                vy = Math.sin(angle);
                // depth is set only when it is 0, so re-entering state 0 mid-walk keeps the
                // current value. A step of 10 / distance brings depth to 0 after about distance
                // ticks, for example 200 ticks for a goal 200 away.
                if (depth == 0.0) {
                    depth = -10.0;
                    depthStep = 1.0 / (distance / 10.0);
                }
                walkFrames = diagonalWalkFrames;
            }
            setPose(walkFrames[0]);
        } else {
            int[][][] frames = grabFrames;
            if (i == 1) {
                if (target.health != 0 && stage.getMine().health != 0) {
                    lowerGun.enabled = false;
                } else {
                    // If lowerGun or the player's mine has no health, state 3 is entered instead,
                    // with the same pose and without disabling lowerGun.
                    i = 3;
                }
                setPose(frames[0]);
            } else if (i == 2) {
                stunned = true;
                setPose(stunPose);
            } else if (i == 3) {
                setPose(frames[0]);
            } else if (i == 5) {
                // Uses the velocity from before this call's reset, keeping the vertical motion but
                // stopping the horizontal.
                savedVx = lastVx;
                savedVy = lastVy;
                vy = lastVy;
                vx = 0.0;
            }
        }
        previousState = state;
        state = i;
        age = 0;
    }

    @Override
    public final void updateTurrets() {
        super.updateTurrets();
        // While the boss is alive, mainBody is moved 8 units in the facing direction from its
        // current drawX.
        if (health != 0) {
            Actor2 box = mainBody;
            int x = box.drawX;
            box.setX((facingLeft ? -1 : 1) * 8 + x);
        }
        int i = state;
        // hit box and grabber are swapped at random while walking
        if (i != 0 && i != 3 || Game.random.nextRandomBelow(100) >= 40) {
            // The grabber takes hits with an 18 by 18 box in every state except 0 and 3, and in
            // those two states too when the draw is 40 or more.
            mainBody.enabled = false;
            Actor2 grab = upperGun;
            grab.enabled = true;
            grab.hitWidth = 2 * 9;
            grab.hitHeight = 2 * 9;
            return;
        }
        // Otherwise mainBody takes hits, and the disabled grabber sits on it with a 108 by 108
        // box.
        Actor2 box = mainBody;
        box.enabled = true;
        Actor2 grab = upperGun;
        grab.enabled = false;
        grab.moveTo(box.drawX, box.drawY);
        Actor2 grab2 = upperGun;
        grab2.hitWidth = 2 * 54;
        grab2.hitHeight = 2 * 54;
    }

    @Override
    public final void onRemoved() {
        // Frees any sprite still attached to lowerGun when the boss is removed.
        Actor2 held = lowerGun.sprite;
        if (held != null) {
            held.release();
        }
    }
}
