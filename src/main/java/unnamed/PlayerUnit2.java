package unnamed;

/**
 * Player unit that keeps a shadow effect beside its body, requests the stage mine once its x
 * position falls below {@link #triggerDistance}, and reports its defeat to the stage.
 */
public class PlayerUnit2 extends Creature {

    /** Effect kept 20 px right of the body. */
    public final Effect2 shadowSprite;

    /** When set, columns 2 and 3 of the current frame are offset from the first pose's column 5. */
    public boolean showGuides = false;

    /** The mine is requested once the x position drops below this; 10000 disables it. */
    public final double triggerDistance;
    /**
     * Set before the mine is attached, so the mine is requested at most once.
     */
    public boolean mineSpawned;

    /** Velocity kept while the unit is in state 3. */
    public double savedX;
    public double savedY;

    public PlayerUnit2(
            double startX,
            double startY,
            double speed,
            double triggerDistance
    ) {
        super(startX, startY, null, false, true);
        this.triggerDistance = triggerDistance;
        spawnAt(0);

        setEnabled(false);

        passive = true;

        Hook body = this.body;
        body.passive = true;
        body.pinned = true;

        body.twin = true;
        setSpeedScale(0.4);
        setX(startX);

        // Health is multiplied by four and attack by 2.5, truncated, so an attack of 3 becomes 7.
        this.startHealth *= 4;
        this.damage = (int) (this.damage * 2.5);
        // The overridden setPosition sets velocity, not position. Body and unit both move at
        // -speed on x, and the state becomes 1.
        setPosition(-speed, 0);

        {
            Hook b = this.body;
            if (b != null) {
                b.friction = 0;
            }
        }
        {
            Hook b = this.body;
            if (b != null) {
                b.locked = true;
            }
        }
        this.leashed = true;
        this.approachDistance = 2.5;

        this.shadowSprite = new Effect2(startX, startY, 0.6, true);
    }

    @Override
    public void tick() {
        super.tick();
        if (!mineSpawned) {
            double trigger = triggerDistance;
            if (trigger != 10_000.0 && drawX < trigger) {
                mineSpawned = true;
                attachTarget(Game.currentScene.getMine());
            }
        }

        // Runs after super.tick, so the shadow follows the body's latest draw position.
        double shadowX = body.drawX + 20;
        double shadowY = body.drawY;
        shadowSprite.moveTo(shadowX, shadowY);
        shadowSprite.step();

        if (!showGuides) {
            return;
        }

        // With px 30 and py 40, the guides land at x 10 and 15 and at y 4 and 15.
        int px = pose[0][5] - poseFrames[0][0][5];
        int py = pose[1][5] - poseFrames[0][1][5];

        pose[0][2] = px - 20;
        pose[0][3] = px - 15;
        pose[1][2] = py - 36;
        pose[1][3] = py - 25;
    }

    @Override
    public final void draw(Canvas2 g) {
        super.draw(g);
        // The shadow is not drawn in state 4 or once health is zero.
        if (state != 4 && health != 0) {
            shadowSprite.render(g);
        }
    }

    @Override
    public final void setState(int state) {
        // Velocity is read before the state changes, so the value from entry into state 3 is kept.
        if (state == 3) {
            savedX = vx;
            savedY = vy;
        }

        int oldState = this.state;
        super.setState(state);
        setEnabled(false);
        if (oldState == 3) {
            // setPosition calls setState(1), so any change made from state 3 ends in state 1 with
            // the saved velocity. The nested call sees old state 1 and does not restore again.
            setPosition(savedX, savedY);
        }
    }

    @Override
    public final void setPosition(double x, double y) {
        if (body != null) {
            body.setState(1);
            body.vx = x;
            body.vy = y;
        }

        setState(1);
        this.vx = x;
        this.vy = y;
    }

    @Override
    public final void takeDamage(int t, Actor2 h) {
        super.takeDamage(t, h);

        // on defeat the body and the shadow go too, and the stage is told
        if (health == 0) {
            body.die();
            shadowSprite.finished = true;

            // The current scene must be a StageScene9, or this cast throws.
            StageScene9 stage = Game.currentScene;
            stage.addStageValue(1);
        }
    }
}
