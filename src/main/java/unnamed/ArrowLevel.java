/*
 * Scripted actor that walks in, makes a series of throws, then either idles or walks back and
 * fires a bow through clicks. State 1 walks right to targetX. State 0 plays a throw each time
 * handleClick starts one; delay counts down across these throws, and only the throw begun at delay
 * 0 releases a SpinningEnemy before the actor goes idle in state 2. State 4 walks left to targetX
 * − 100 and enters state 3, where each click fires the loaded BladeSprite toward the click and the
 * return to sub-state 0 loads another. Poses are 2×11 arrays with row 0 holding x and row 1
 * holding y for eleven joints, and beforeUpdate, onStateEnter and onSubStateEnter all drive state,
 * subState, stepIndex, delay and arrow.
 */
package unnamed;

public final class ArrowLevel extends Actor3
        implements Tintable
{
    public ArrowLevel()
    {
        super(0.0, 0.0, 0);

        facingLeft = true;
        setBaseSize(1.4);

        world = Game.world;
        trail = new Color2(180, 100, 50);
        sprite = new Image("ax.png");

        // Random offset plus 16. onSubStateEnter lowers it once per throw while tracker has more
        // than 1 health, and the throw that runs at 0 is the final one.
        delay = Game.random.nextRandomBelow(40) + 16;

        // Entering state 1 also discards any leftover arrow and sets vx to 12.
        setState(1);
    }

    /**
     * Its health is read on every throw without a null check, so it must be set before the first
     * throw.
     */
    public Enemy2 tracker;
    public final StageScene9 world;
    public final Image sprite;

    /**
     * Walk cycle for states 1 and 4, stepped by age. The last frame repeats the first so the cycle
     * closes without a jump.
     */
    public final int[][][] swingFrames = new int[][][]
            {
                    {{-8, -6, -14, -10, 0, -1, -2, 9, 17, 2, 12}, {20, 11, -7, 2, 3, -8, -12, -6, 2, 12, 20}},
                    {{0, -1, 1, 1, 0, -1, -1, -1, -2, -1, -1}, {20, 11, 9, 1, 1, -10, -14, 0, 9, 13, 20}},
                    {{12, 2, 17, 9, 0, -1, -2, -10, -14, -6, -8}, {20, 12, 2, -6, 3, -8, -12, 2, -7, 11, 20}},
                    {{-1, -1, -2, -1, 0, -1, -1, 1, 1, -1, 0}, {20, 13, 9, 0, 1, -10, -14, 1, 9, 11, 20}},
                    {{-8, -6, -14, -10, 0, -1, -2, 9, 17, 2, 12}, {20, 11, -7, 2, 3, -8, -12, -6, 2, 12, 20}},
            };

    /**
     * Throw frames. The checks in beforeUpdate use a length of 3, so stepIndex 3 is the release
     * point and stepIndex 6 ends the throw.
     */
    public final int[][][] throwFrames = new int[][][]
            {
                    {{-7, -10, -28, -9, -2, -9, -11, -20, -28, -2, 12}, {20, 12, -7, -5, 8, -5, -5, -4, -7, 15, 20}},
                    {{-7, -8, 0, -2, -2, -3, -4, -2, 0, 0, 12}, {20, 12, -23, -17, 6, -6, -8, -17, -23, 14, 20}},
                    {{-7, -6, 24, 11, 0, 3, 6, 9, 22, 1, 12}, {20, 12, -12, -20, 4, -8, -10, -20, -12, 13, 20}},
            };

    /**
     * Pose frozen in for the rest of a throw once tracker's health is zero.
     */
    public final int[][] restFrames = new int[][]
            {
                    {-7, -10, -25, -9, -2, -11, -12, -20, -25, -2, 12},
                    {20, 12, 10, -1, 8, -1, 0, 6, 10, 15, 20},
            };

    /**
     * Idle pose used by onInit and state 2. Joint 6 is the point that drawHead circles and that
     * beforeUpdate bobs.
     */
    public final int[][] holdFrames = new int[][]
            {
                    {-7, -8, 25, 19, 1, 4, 8, 14, 20, 2, 12},
                    {20, 8, -27, -18, 4, -9, -12, -23, -28, 12, 20},
            };

    /**
     * Base bow pose, reapplied every state-3 tick before the aim rotation so rotations never build
     * up across ticks.
     */
    public final int[][] recoilFrames = new int[][]
            {
                    {-5, -3, -17, -1, 0, -1, -1, 12, 4, 1, 5},
                    {20, 11, -7, -7, 4, -7, -11, -5, -7, 11, 20},
            };

    public int delay;
    /**
     * Tick counter within one throw. It is set to 0 on rearm and to 1 when a throw starts, then
     * incremented on every throw tick.
     */
    public int stepIndex;

    /**
     * True while the throwable image is held in the hand and drawn there. Cleared at the release.
     */
    public boolean armed;

    /**
     * Loaded projectile that follows the hand until fired. It is null between a shot and the next
     * reload.
     */
    public BladeSprite arrow;
    /**
     * Aim in radians: π on entering state 3, then the direction from the hand to the last accepted
     * click.
     */
    public double angle;
    /**
     * Walk destination: state 1 stops at targetX and state 4 stops at targetX − 100.
     */
    public int targetX;
    public final Color2 trail;

    @Override
    public final void drawHead(Canvas2 canvas, int[] xs, int[] ys, double scale)
    {
        // While idle, the head is drawn as an open arc of radius 5·scale around joint 6 instead of
        // the normal head.
        if (state == 2)
        {
            int r = (int) (scale * 5.0);
            int size = r * 2;
            canvas.drawArc(xs[6] - r, ys[6] - r, size, size, 60, 310);
            return;
        }

        super.drawHead(canvas, xs, ys, scale);
    }

    @Override
    public final void setTint(Color2 newColor)
    {
        color = newColor;
        tint = newColor;
    }

    @Override
    public final void render(Canvas2 canvas)
    {
        drawBody(canvas);
    }

    public final boolean handleClick(double x, double y)
    {
        // Clicks while idle only queue a sound and are refused.
        if (state == 2)
        {
            world.queueSound("beep");
            return false;
        }

        // Only the throw or bow state in sub-state 0 accepts clicks, so clicks during a throw or
        // right after a shot are ignored.
        if ((state != 0 && state != 3) || subState != 0)
            return false;

        if (state == 3)
        {
            // Aims from the hand joint to the click point. In state 0 nothing is aimed; the click
            // only starts a throw.
            double angle2 = Actor2.angleBetween(jlx(2), jly(2), x, y);

            angle = angle2;
            // Fires at speed 18 with 1 damage and drops the reference so the arrow stops following
            // the hand. A new one is made when sub-state returns to 0.
            if (arrow != null)
            {
                arrow.angle = angle2;
                arrow.setVelocityPolar(angle2, 18.0);
                arrow.disabled = false;
                arrow.damage = 1;
                arrow = null;
                world.queueSound("arrow");
            }
        }

        // Sub-state 1 is a throw in state 0 and the recoil in state 3, both set up in
        // onSubStateEnter.
        setSubState(1);
        return true;
    }

    @Override
    public final void beforeUpdate()
    {
        int[][][] frameSet;

        switch (state)
        {
            case 0:

                frameSet = throwFrames;

                // Sub-state 0 holds the wind-up pose set on entry until a click.
                if (subState == 1)
                {
                    // Once tracker is dead, the throw sits in the rest pose, but stepIndex keeps
                    // advancing so the end check below is still reached.
                    if (tracker.health == 0)
                        setPose(restFrames);
                    else
                        moveJoints(frameSet, stepIndex - 1, 3, false);

                    stepIndex++;
                    // With 3 throw frames this is true at stepIndex 3, and only on the final
                    // throw.
                    if (delay == 0 && (frameSet.length - 2) * 3 == stepIndex)
                    {
                        armed = false;

                        // Centres the image on the hand joint.
                        double xi = jlx(2) - sprite.width() / 2;
                        double yi = jly(2) - sprite.height() / 2;
                        SpinningEnemy jar = new SpinningEnemy(xi, yi, 0);
                        jar.sprite = sprite;
                        ProxyHolder p = Game.random;
                        // Angle is 245 degrees plus a signed random offset, converted to radians.
                        // Speed is 12 plus a random value integer-divided by 10.
                        jar.setVelocityPolar((p.nextRandomSigned(5) + 245) * 0.017453292519943295, p.nextRandomBelow(30) / 10 + 12);

                        world.addEntity(jar);
                    }
                    else if ((frameSet.length - 1) * 3 <= stepIndex)
                    {
                        if (delay == 0)
                            setState(2);
                        else
                            if (tracker.health > 0)
                                setSubState(0);
                    }
                }

                break;

            case 1:
                frameSet = swingFrames;
                moveJoints(frameSet, age, 8, false);

                // Snapping to targetX discards any overshoot from moving 12 per tick.
                if (drawX >= targetX)
                {
                    vx = 0;
                    setX(targetX);

                    if (delay == 0)
                        setState(2);
                    else
                        setState(0);
                }

                break;

            case 2:

                // Raises the head joint at age%4 == 0 and restores it at age%4 == 2, a net change
                // of zero every four ticks.
                if (age % 4 == 0)
                {
                    this.pose[1][6]--;
                }
                else if (age % 4 == 2)
                {
                    this.pose[1][6]++;
                }

                break;

            case 3:

                // Recoil ends when age is 5, and sub-state 0 then reloads an arrow.
                if (subState == 1 && age == 5)
                    setSubState(0);

                if (arrow != null)
                {
                    // Keeps the loaded arrow at the midpoint of joints 2 and 3, read before this
                    // tick's pose is rebuilt.
                    double xp = (jlx(2) + jlx(3)) / 2;
                    double yp = (jly(2) + jly(3)) / 2;
                    arrow.setPosition(xp, yp);
                }

                setPose(recoilFrames);

                int[][] joints = this.pose;

                // After a shot, joint 8 sits 3 right of joint 7 and 9 lower in y, giving the
                // released-string look.
                if (subState == 1)
                {
                    joints[0][8] = joints[0][7] + 3;
                    joints[1][8] -= 9;
                }

                // Merging joint 3 onto joint 5 makes the angle below measure from the pivot.
                joints[0][3] = joints[0][5];
                joints[1][3] = joints[1][5];

                // Rotate joints 2, 7 and 8 around joint 5 to follow the aim angle
                double offset = angle;
                double angle1 = MathUtil.angleBetween(joints[0][3], joints[1][3], joints[0][7], joints[1][7]) + offset + Math.PI;
                double angle2 = MathUtil.angleBetween(joints[0][5], joints[1][5], joints[0][8], joints[1][8]) + offset + Math.PI;

                // Facing left mirrors all three angles across the vertical with θ → π − θ; for
                // example, an aim of π becomes 0.
                if (facingLeft)
                {
                    offset = Math.PI - offset;
                    angle1 = Math.PI - angle1;
                    angle2 = Math.PI - angle2;
                }

                // Each moved joint keeps its distance from joint 5 and only changes direction.
                // With aim π facing right, joint 2 lands dist pixels straight left of joint 5.
                double dist = MathUtil.distance(joints[0][5], joints[1][5], joints[0][2], joints[1][2]);
                joints[0][2] = joints[0][5] + (int) (Math.cos(offset) * dist);
                joints[1][2] = joints[1][5] + (int) (Math.sin(offset) * dist);

                dist = MathUtil.distance(joints[0][5], joints[1][5], joints[0][7], joints[1][7]);
                joints[0][7] = joints[0][5] + (int) (Math.cos(angle1) * dist);
                joints[1][7] = joints[1][5] + (int) (Math.sin(angle1) * dist);

                dist = MathUtil.distance(joints[0][5], joints[1][5], joints[0][8], joints[1][8]);
                joints[0][8] = joints[0][5] + (int) (Math.cos(angle2) * dist);
                joints[1][8] = joints[1][5] + (int) (Math.sin(angle2) * dist);

                break;

            case 4:
                frameSet = swingFrames;
                moveJoints(frameSet, age, 8, false);

                // Stops 100 left of targetX, clears any overshoot, and switches to the bow state.
                if (drawX <= targetX - 100)
                {
                    vx = 0;
                    setX(targetX - 100);

                    setState(3);
                }

                break;
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas)
    {
        super.drawBody(canvas);

        // The held image and the bow are not drawn for a dead actor.
        if (health <= 0)
            return;

        switch (state)
        {
            case 0:

                // The held image starts at the hand, is centred on it vertically, and is rotated
                // along the forearm from joint 3 to joint 2.
                if (armed)
                {
                    double handX = jlx(2);
                    double joint3X = jlx(3);
                    double handY = jly(2);
                    double angle = MathUtil.angleBetween(joint3X, jly(3), handX, handY);

                    canvas.saveTransform();
                    canvas.rotate(angle, handX, handY);
                    canvas.drawImage(sprite, (int) handX, (int) handY - sprite.height() / 2);
                    canvas.restoreTransform();
                }

                break;

            case 3:

                int x = (int) jlx(2);
                int y = (int) jly(2);
                // Bow outline in local coordinates, from (−5, −30) through (0, −22) and (0, 22) to
                // (−5, 30). It is placed at the hand and rotated by the angle from joint 7 to the
                // hand.
                int[][] points1 = new int[][] {{-5, 0, 0, -5}, {-5 * 6, -5 * 4 - 2, 5 * 4 + 2, 30}};

                double aim = MathUtil.angleBetween(jlx(7), jly(7), x, y);

                canvas.save();
                canvas.setStrokeWidth(5.0F);
                canvas.saveTransform();
                canvas.translate(x, y);
                canvas.rotate(aim, 0, 0);

                canvas.setColor(trail);

                // Draws the three limb segments from the last point back to the first.
                for (int k = points1[0].length - 1; k > 0; k--)
                {
                    x = points1[0][k];
                    y = points1[1][k];

                    canvas.drawLine(x, y, points1[0][k - 1], points1[1][k - 1]);
                }

                canvas.setColor(Color2.outlineColor);
                canvas.setStrokeWidth(3.0F);

                // While loaded, the string is drawn back from both tips to (−50, 0). After a shot,
                // it is a straight line between the tips.
                if (subState == 0)
                {
                    canvas.drawLine(points1[0][0] - 2, points1[1][0], -50, 0);
                    canvas.drawLine(points1[0][3] - 2, points1[1][3], -50, 0);
                }
                else
                    canvas.drawLine(points1[0][0] - 2, points1[1][0], points1[0][3] - 2, points1[1][3]);

                canvas.restoreTransform();
                canvas.restore();

                break;
        }
    }

    @Override
    public final void onStateEnter(int state2)
    {
        int[][][] jointArrays;

        switch (state2)
        {
            case 0:
                jointArrays = throwFrames;

                armed = true;
                // The throw state opens on the last throw frame, the same wind-up pose that
                // sub-state 0 restores.
                setPose(jointArrays[jointArrays.length - 1]);
                break;

            case 2:
                setPose(holdFrames);
                break;

            case 3:
                // Every bow session starts aimed at π with one arrow loaded. Later arrows come
                // from sub-state 0 entries.
                angle = Math.PI;

                arrow = new BladeSprite(jlx(2), jly(2), Math.PI, this);
                arrow.width = 60;
                arrow.height = 60;

                addActor(arrow);
                break;

            case 4:
                facingLeft = false;
                vx = -12.0;
                break;

            case 1:
                // Walking in destroys any arrow still loaded from the bow state.
                if (arrow != null)
                {
                    arrow.destroy();
                    arrow = null;
                }

                facingLeft = true;
                vx = 12.0;
                stepIndex = 0;
                break;
        }
    }

    @Override
    public final void onSubStateEnter(int state2)
    {
        switch (state)
        {
            case 0:
                if (state2 == 0)
                {
                    int[][][] jointArrays = throwFrames;
                    stepIndex = 0;
                    setPose(jointArrays[jointArrays.length - 1]);
                }
                else if (state2 == 1)
                {
                    stepIndex = 1;

                    // Only throws made while tracker has more than 1 health lower delay. At 1,
                    // throws repeat without ever reaching the final one.
                    if (1 < tracker.health)
                        delay--;
                }
                break;

            case 3:
                if (state2 == 0)
                {
                    // Reload with a fresh arrow already turned to the current aim.
                    arrow = new BladeSprite(jlx(2), jly(2), Math.PI, this);
                    arrow.width = 60;
                    arrow.height = 60;
                    arrow.angle = angle;

                    addActor(arrow);
                }

                break;
        }
    }

    @Override
    public final void onInit()
    {
        setPose(holdFrames);
    }
}
