/*
 * Controls a fish that idles (state 0), swims (state 1) and clings (state 2). In state 1 it steers
 * at speed 20 toward its PlayerTarget, or back to homeX/homeY without one, and changes state once
 * within one step of speed. In state 2 it is pinned 30 units beside the target every tick.
 * onStateChange marks the target alerted on entering state 2 and clears the alert and the target
 * on entering state 0. drawSprite draws two grey spikes, angled off the line from joint 4 to joint
 * 5, before the body so the body overlaps them.
 */
package unnamed;

public class YoroiFish extends Actor2 {
    /**
     * Return point for state 1 when there is no target; reaching within one step of it ends
     * swimming.
     */
    public double homeX;
    public double homeY;
    /**
     * Target chased in state 1 and held in state 2; state 0 clears it.
     */
    public PlayerTarget target;
    /**
     * Pose used while idle in state 0.
     */
    public final int[][] idleShape = {{-8, -5, -11, -8, 0, -1, -2, -2, -5, 3, 8}, {20, 10, -5, 3, 3, -7, -11, 4, -5, 11, 20}};
    /**
     * Swim frames animated with the age and 10 during state 1; the first and last frames are
     * identical.
     */
    public final int[][][] swimFrames = {
            {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}},
            {{1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0}, {20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}},
            {{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0}, {20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}},
            {{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1}, {20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}},
            {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}},
    };
    /**
     * Pose held while clinging to the target in state 2.
     */
    public final int[][] attackShape = {{-17, -11, -24, -15, -1, -7, -9, -4, -20, 0, 13},
            {20, 9, -7, -11, 6, -4, -5, 9, 5, 15, 20}};
    /**
     * Horizontal gap kept from the target's drawX in state 2, placed on the side the fish faces.
     */
    public final int attackOffset;

    public YoroiFish(double height) {
        super(0.0, height, 0);
        // The fish starts at x 0.0 with this flag set; nothing in this class clears it.
        this.disabled = true;
        this.attackOffset = 30;
        // This speed is both the steering speed and the arrival radius, since tick compares
        // squared distances with speed * speed, which is 400.
        this.speed = 20.0;
        // Both colours come from the single value scene.getCharacterColor returns for "yoroi" with
        // the green constant.
        this.primaryColor = this.secondaryColor = Game.scene.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
        this.setShape(idleShape);
    }

    @Override
    public final void drawSprite(Canvas2 g, int[] xs, int[] ys, double scale) {
        double tipX = this.getJointX(5);
        double tipY = this.getJointY(5);
        double baseX = this.getJointX(4);
        double baseY = this.getJointY(4);
        // The spikes are aimed relative to the line from joint 4 (base) to joint 5 (tip).
        double angle = MathUtil.angleBetween(baseX, baseY, tipX, tipY);
        boolean facingLeft = this.facingLeft;
        // 0.017453292519943295 converts degrees to radians
        double upperAngle = (facingLeft ? -1 : 1) * 50 * 0.017453292519943295 + angle;
        // Sign mirrors the offsets; facing right with a base angle of 0 gives 50° (about 0.873
        // rad) and 70°, facing left gives -50° and -70°.
        double lowerAngle = (facingLeft ? -1 : 1) * 70 * 0.017453292519943295 + angle;
        double dx = tipX - baseX;
        // Anchors come from Helpers.interpolate applied to the base-to-tip offset, with argument
        // pairs (3, 5) for the upper spike and (2, 3) for the lower.
        int upperX = (int) Helpers.interpolate(dx, 3.0, 5.0, baseX);
        double dy = tipY - baseY;
        int upperY = (int) Helpers.interpolate(dy, 3.0, 5.0, baseY);
        int lowerX = (int) Helpers.interpolate(dx, 2.0, 3.0, baseX);
        int lowerY = (int) Helpers.interpolate(dy, 2.0, 3.0, baseY);
        // Six-point outline lying along +x from 15 to 35, between -4 and 4 in y, so after rotation
        // it points along the spike's angle.
        int[][] spike = {{15, 20, 35, 30, 35, 20}, {0, -4, -4, 0, 4, 4}};
        g.saveState();
        g.setLineWidth(2.0F);
        // Each spike gets its own push and pop, so the second rotation does not compound on the
        // first.
        g.pushMatrix();
        double upperYd = upperY;
        double upperXd = upperX;
        // Rotating about the anchor, then translating to it, places the outline's origin at the
        // anchor, already turned.
        g.rotate(upperAngle, upperXd, upperYd);
        g.translate(upperXd, upperYd);
        g.setColor(new Color2(220, 220, 220));
        g.fillPolygon(spike);
        Helpers.setColorRgb(170, 170, 170, g);
        // The darker line runs from the anchor along the first 30 units of the spike.
        g.drawLine(0, 0, 30, 0);
        g.popMatrix();
        g.pushMatrix();
        double lowerXd = lowerX;
        double lowerYd = lowerY;
        g.rotate(lowerAngle, lowerXd, lowerYd);
        g.translate(lowerXd, lowerYd);
        g.setColor(new Color2(220, 220, 220));
        g.fillPolygon(spike);
        Helpers.setColorRgb(170, 170, 170, g);
        g.drawLine(0, 0, 30, 0);
        g.popMatrix();
        g.restoreState();
        // Tint and the 2.0 line width apply to the body only, drawn after the spikes and over
        // them.
        this.applyTint(g);
        g.saveState();
        g.setLineWidth(2.0F);
        super.drawSprite(g, xs, ys, scale);
        g.restoreState();
    }

    @Override
    public void tick() {
        PlayerTarget t = this.target;
        switch(this.state) {
            case 1:
                this.animate(swimFrames, this.age, 10, true);
                if (t == null) {
                    // Uses squared distance, so arrival means within one step, for example within
                    // 20 units when speed is 20.
                    double homeDistanceSq = this.distanceSqTo(this.homeX, this.homeY);
                    double speed = this.speed;
                    if (homeDistanceSq <= speed * speed) {
                        this.setState(0);
                    }
                } else {
                    // Gives up on a target that has no health left or is no longer active.
                    if (t.health == 0 || !t.isActive()) {
                        this.setState(0);
                        // Returning here skips updatePosition on this tick.
                        return;
                    }

                    // Steering is recomputed every tick, so the fish follows a moving target.
                    this.setVelocityPolar(this.angleTo(t), this.speed);
                    double targetDistanceSq = this.distanceSqToActor(t);
                    double speed = this.speed;
                    if (targetDistanceSq <= speed * speed) {
                        this.setState(2);
                    }
                }
                break;
            case 2:
                // Losing the target in state 2 drops back to idle instead of holding a position.
                if (t == null) {
                    this.setState(0);
                } else {
                    int targetX = t.drawX;
                    // facingLeft places the fish 30 left of the target's drawX, otherwise 30
                    // right, at the target's drawY.
                    this.setPosition((facingLeft ? -1 : 1) * this.attackOffset + targetX, t.drawY);
                }
                break;
        }

        // Runs after the state logic, including states with no case here such as 0.
        this.updatePosition();
    }

    @Override
    public void onStateChange(int newState) {
        PlayerTarget t = this.target;
        // Entering idle releases the alert before forgetting the target so it is not left alerted.
        if (newState == 0) {
            if (t != null) {
                t.setAlerted(false);
                this.target = null;
            }

            this.vx = 0.0;
            this.vy = 0.0;
            this.setShape(idleShape);
            return;
        }

        if (newState == 1) {
            if (t == null) {
                // With no target, state 1 only sets off toward home here; with a target, steering
                // happens in tick.
                this.setVelocityPolar(this.angleToPoint(this.homeX, this.homeY), this.speed);
                return;
            }
        } else if (newState == 2) {
            // Snapping and the sound happen only when a target exists, but the fish stops and
            // takes the attack pose either way.
            if (t != null) {
                t.setAlerted(true);
                int targetX = t.drawX;
                this.setPosition((facingLeft ? -1 : 1) * this.attackOffset + targetX, t.drawY);
                Game.scene.playSound("toge");
            }

            // Velocity is zeroed because tick sets the position directly every frame in this
            // state.
            this.vx = 0.0;
            this.vy = 0.0;
            this.setShape(attackShape);
        }
    }

    @Override
    public final void paint(Canvas2 g) {
        // Painting goes through drawSprites, which leads to the drawSprite override above.
        this.drawSprites(g);
    }

    @Override
    public final void reset() {
        // Reset is handled entirely by advance.
        this.advance();
    }
}
