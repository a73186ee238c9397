/*
 * An enemy that spends its first 200 ticks in state -1, drawn as a pulsing glow with six
 * flickering spokes. At age 200 it gains a downward step and enters state -2, falling until it
 * reaches the line at minus half its height. There it snaps to one of three landing templates,
 * shakes the scene and plays a sound unless spawnedFlag is set, and enters state -3. In state -3
 * it animates the chosen pattern from age 60 and then turns toward the player. State -4 waits for
 * a random threshold before entering state 0, and every tick finishes in the parent's tick.
 */
package unnamed;

public abstract class AbstractPatternLevel extends Enemy2 {
    public final int threshold;
    public boolean spawnedFlag;
    public final double baseAngle;
    public final int[][][] patternTemplates;
    public final int[][][] chosenPattern;
    public final int[][][] ringPoints;

    public AbstractPatternLevel(double x, double y) {
        // The third argument is a random integer from the 90–120 range divided by 100, so it is
        // roughly 0.9 to 1.2.
        super(x, y, Game.random.nextRandomInRange(90, 120) / 100.0d, 2);
        // Three starting poses, each a pair of 11-entry coordinate arrays; one is picked at random
        // for the initial pose below.
        int[][][] poses = {new int[][]{new int[]{8, 6, -3, -7, 11, -6, -7, 0, 3, 10, 14}, new int[]{-1, 12, -9, 0, 18, 17, 11, 2, -8, 8, -6}}, new int[][]{new int[]{0, -5, -16, -8, 1, 1, 4, 13, 21, 5, 6}, new int[]{-16, -9, 4, 12, 2, 14, 16, 12, 4, -10, -20}}, new int[][]{new int[]{-4, -10, -6, -6, 1, 2, -2, 8, 6, 8, 3}, new int[]{-15, -4, 3, 11, 2, 18, 17, 12, 1, -5, -17}}};
        // Landing templates in the same shape as the poses; at touchdown one is stored in
        // chosenPattern[0] and applied as the pose.
        this.patternTemplates = new int[][][]{new int[][]{new int[]{32, 16, -23, -15, 8, -3, -4, 6, 15, 15, 22}, new int[]{20, 18, 18, 21, 20, 20, 18, 22, 22, 11, 20}}, new int[][]{new int[]{32, 19, -26, -21, 8, -6, -8, -18, -26, 15, 28}, new int[]{20, 17, 20, 17, 20, 20, 19, 22, 22, 24, 22}}, new int[][]{new int[]{26, 15, -19, -21, 9, -6, -9, 4, 2, 8, 20}, new int[]{20, 20, 20, 13, 13, 12, 12, 11, 20, 20, 21}}};
        this.facingRight = Game.random.nextRandomBelow(2) == 0;
        this.anchored = true;
        this.threshold = Game.random.nextRandomInRange(50, 100);
        this.moveStep = 0.0d;
        this.upperGun.passive = true;
        this.lowerGun.passive = true;
        this.frontGun.passive = true;
        this.mainBody.passive = true;
        // A random whole number of degrees below 60 is converted to radians with π/180, which
        // rotates the whole spoke ring.
        this.baseAngle = Game.random.nextRandomBelow(60) * 0.017453292519943295d;
        // Six spokes of four points each, every point an x,y offset from the render position; tick
        // refills them and draw connects them.
        this.ringPoints = new int[6][4][2];
        this.chosenPattern = new int[2][][];
        setPose(poses[Game.random.nextRandomBelow(poses.length)]);
        // Starts in the glow phase, which tick handles in its else branch and draw renders
        // specially.
        setState(-1);
    }

    @Override
    public void tick() {
        double radius;
        boolean z = true;
        if (this.state != -1) {
            StageScene9 scene = this.stage;
            int[][][] pattern = this.chosenPattern;
            if (this.state == -2) {
                // The landing line is minus half the height, and reaching or passing it clamps Y
                // exactly onto the line.
                int groundY = (-this.height) / 2;
                if (groundY <= this.posY) {
                    setY(groundY);
                    ProxyHolder random = Game.random;
                    pattern[0] = this.patternTemplates[random.nextRandomBelow(this.patternTemplates.length)];
                    setPose(pattern[0]);
                    // A set spawnedFlag lands silently, with no shake and no "doon" sound.
                    if (!this.spawnedFlag) {
                        scene.shake(1);
                        scene.playSound("doon");
                    }
                    setState(-3);
                }
            } else if (this.state == -3) {
                // Waits 60 ticks, then plays the pattern at 40 ticks per frame; with two frames
                // the turn below happens at age 60 + 80 = 140.
                if (60 <= this.age) {
                    int elapsed = this.age - 60;
                    animatePoses(pattern, elapsed, 40, false);
                    if (elapsed == pattern.length * 40) {
                        // z is never changed from true, so this faces right exactly when this
                        // enemy is left of the player.
                        this.facingRight = this.posX >= scene.getMine().posX ? false : z;
                    }
                }
            } else if (this.state == -4 && this.threshold < this.age) {
                setState(0);
            }
        } else {
            ProxyHolder random = Game.random;
            // The spoke points are regenerated on every third tick only, which makes the spokes
            // flicker rather than shake each frame.
            if (this.age % 3 == 0) {
                double spokeAngle = this.baseAngle;
                for (int spoke = 0; spoke < this.ringPoints.length; spoke++) {
                    radius = 150.0d;
                    for (int step = 0; step < this.ringPoints[spoke].length; step++) {
                        // Each point gets its own signed random angular jitter, scaled from
                        // degrees by π/180.
                        double angle = spokeAngle + (random.nextRandomSigned(6) * 0.017453292519943295d);
                        int[] point = this.ringPoints[spoke][step];
                        ProxyHolder mathRandom = MathUtil.random;
                        point[0] = (int) (Math.cos(angle) * radius);
                        this.ringPoints[spoke][step][1] = (int) (Math.sin(angle) * radius);
                        // The radius starts at 150 and grows by 24 plus a random amount below 10
                        // per point, so the four points span about 150 to roughly 230 pixels.
                        radius = radius + random.nextRandomBelow(10) + 24;
                    }
                    // 60 degrees in radians, so the six spokes are spread evenly around the full
                    // circle.
                    spokeAngle += 1.0471975511965976d;
                }
            }
            if (this.age == 200) {
                this.moveStep = 0.4d;
                setState(-2);
            }
        }
        super.tick();
    }

    @Override
    public final void draw(Canvas2 canvas) {
        if (this.state != -1) {
            super.draw(canvas);
            return;
        }
        // The glow radius grows 15 per tick while the age is below 10 (age 9 gives 136) and then
        // holds at 150.
        int base = this.age < 10 ? (this.age * 15) + 1 : 150;
        // Adds 8 on two of every four ticks, which makes the glow pulse.
        int i = base + (this.age % 4 < 2 ? 0 : 8);
        // A radial shader centred on the render position, with colour stops at 0, 0.8 and the
        // edge.
        canvas.setShader(new ProxyHolder(this.renderX, this.renderY, i, new float[]{0.0f, 0.8f, 1.0f}, new Color2[]{Color2.glow, Color2.glow, Color2.glowEdge}));
        canvas.fillOval(this.renderX - i, this.renderY - i, i * 2, i * 2);
        if (60 < this.age) {
            canvas.save();
            canvas.setLineWidth(8.0f);
            for (int spoke = 0; spoke < this.ringPoints.length; spoke++) {
                // Only adjacent points are joined, so each four-point spoke is drawn as three
                // segments.
                for (int step = 0; step < this.ringPoints[spoke].length - 1; step++) {
                    canvas.drawLine(this.renderX + this.ringPoints[spoke][step][0], this.renderY + this.ringPoints[spoke][step][1], this.renderX + this.ringPoints[spoke][step + 1][0], this.renderY + this.ringPoints[spoke][step + 1][1]);
                }
            }
            canvas.restore();
        }
        // Clears the shader so later drawing on the canvas is not tinted by the glow.
        canvas.setShader(null);
    }
}
