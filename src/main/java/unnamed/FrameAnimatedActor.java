/*
 * Falls under gravity that grows vy by 0.1 each tick and lives for 22 ticks. At age 21 it raises
 * its hit height to 400. From age 22 it moves a live target that is in state 2, or in state 1 at
 * subState 2, into state 3, then dies. drawBody draws one fixed image, while renderDefault steps
 * through frames.
 */
package unnamed;

public final class FrameAnimatedActor extends ShotBase {
    public Image baseImage;
    public SalmonStage target;
    public Image[] frames;

    @Override
    public final void update() {
        this.vy += 0.1;
        int age = this.age;
        if(age == 21) {
            super.hitHeight = 400;
        } else {
            if (age >= 22) {
                Actor2 target = this.target;
                if (target.health != 0) {
                    int state = target.state;
                    // && binds tighter than ||, so this reads as state 2, or state 1 with subState
                    // 2.
                    if (state == 2 || state == 1 && target.subState == 2) {
                        target.setState(3);
                    }
                }
                this.die();
            }

        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        Image image = this.baseImage;
        canvas.drawImage(image, this.renderX, this.renderY);
    }

    @Override
    public final void renderDefault(Canvas2 renderer) {
        // Each frame shows for 3 ticks. For example, age 7 gives index 2; once the index reaches
        // frames.length, nothing is drawn.
        int frameIndex = age / 3;

        if (frames.length <= frameIndex) {
            return;
        }
       renderer.drawImage(frames[frameIndex], renderX, renderY);
    }

    public FrameAnimatedActor(double x, double y, double width, double height, int cols, int rows, Actor2 target) {
        super(x, y, width, height, cols, rows, target);
    }
}
