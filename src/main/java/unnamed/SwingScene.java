/*
 * Actor that carries ballSprite while it approaches, then swings and throws it. In state 0 it
 * loops approachFrames until drawX reaches triggerTime; onStateChange then snaps it to that x and
 * stops it. In state 1 it plays swingFrames once, releases the ball and later removes itself.
 * While rendering, it spins its whole body according to age.
 */
package unnamed;

public final class SwingScene extends Actor2 implements Tintable {
    public int[][] idleFrames;
    public int[][][] approachFrames;
    public int[][][] swingFrames;

    /**
     * Used as an x coordinate: compared with drawX and passed to setX.
     */
    public double triggerTime;

    public FrameAnimatedActor ballSprite;

    public SwingScene(double x, double y, int direction) {
        super(x, y, direction);
    }

    @Override
    public final void update() {
        int[][][] frames = this.swingFrames;
        int state = this.state;
        if (state == 0) {
            // Keeps the held ball at anchor 8, raised by half the ball's height.
            this.ballSprite.setPosition(this.anchorX(8), this.anchorY(8) - this.ballSprite.height / 2);
            animateFrames(this.approachFrames, this.age, 10, true);
            if (drawX <= triggerTime) {
                setState(1);
            }
        } else if (state == 1) {
            animateFrames(frames, this.age, 6, false);
            // Release comes two frames before the end; for example, 5 swing frames at 6 ticks each
            // give release at age 18 and removal at age 40.
            int releaseAge = (frames.length - 2) * 6;
            // This check also keeps ballSprite from being used after release clears it.
            if (this.age < releaseAge) {
                this.ballSprite.setPosition(this.anchorX(8), this.anchorY(8) - this.ballSprite.height / 2);
            }
            int age = this.age;
            if (age != releaseAge) {
                if (age == 22 + releaseAge) {
                    remove();
                }
                return;
            }
            // let go of the ball on the last swing frame
            this.ballSprite.vx = -10.0;
            this.ballSprite.vy = 2.0;
            ((Actor3) Game.world.getMine()).addChild(this.ballSprite);
            this.ballSprite = null;
            Game.world.playSound("swing");
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        if (this.ballSprite != null) {
            this.ballSprite.draw(canvas);
        }
    }

    @Override
    public final void onStateChange(int state) {
        if (state == 1) {
            setX(this.triggerTime);
            this.vx = 0.0d;
        }
    }

    @Override
    public final void setTint(Color2 color) {
        this.tint = color;
        baseTint = color;
    }

    @Override
    public final void render(Canvas2 canvas) {
        canvas.pushTransform();
        // Rotation grows by 0.8 per age step around renderX and renderY, and popTransform undoes
        // it.
        canvas.rotate(this.age * 0.8d, this.renderX, this.renderY);
        drawBody(canvas);
        canvas.popTransform();
    }

    @Override
    public final void onDeath() {
        // On death, idle frames play with a launch velocity of 15 and -11.
        setFrames(this.idleFrames);
        this.vx = 15.0;
        this.vy = -11.0;
    }

    @Override
    public final void onDeathTick() {
        advance();
    }
}
