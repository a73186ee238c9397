/*
 * Actor driven by states: 0 shows the front frames, and 1 shows the success or fail frames until
 * age equals targetFrame, then returns to 0. State 2 plays a damage sound, stops the music and
 * moves to state 3 at age 120. State 3 pulses the scale and destroys the actor at age 100. The
 * frame arrays and sprite must be set before their states are entered.
 */
package unnamed;

public final class ScriptedStage extends Actor2 {

    public StageScene9 sprite;

    public ScriptedStage(double x, double y, int animationMode) {
        super(x, y, animationMode);
    }

    public int[][] frontFrames;
    public int[][] successFrames;
    public int[][] failFrames;
    public int startY;
    public int targetFrame;
    public boolean succeeded;

    @Override
    public void tick() {
        int x = startY;
        updateMotion();
        if (state == 1) {
            // age must hit targetFrame exactly; if age is already past it, the state never returns
            // to 0.
            if (age == targetFrame) {
                setState(0);
            }
        } else if (state == 2) {
            if (age == 120) {
                setState(3);
            }
        } else if (state == 3) {
            // pulse the scale every other tick, keeping the actor centred on startY
            int mod = age % 4;
            if (mod == 0) {
                // Example: at age 4 the scale is 1.2 + 0.08 * 5 = 1.6, then at age 6 it drops back
                // to 1.2.
                setScale(1.2 + 0.08 * (age + 1));
                setY(x - height / 2);
            } else if (mod == 2) {
                setScale(1.2);
                setY(x - height / 2);
            }
            if (age == 100) {
                destroy();
            }
        }
    }

    public void drawStage(Canvas2 canvas) {
        drawAll(canvas);
    }

    @Override
    public void onStateEnter(int x) {
        // sprite is used only for sounds, so a null sprite fails only on entering states 2 and 3.
        BaseGameView view = sprite;
        if (x == 0) {
            setPose(frontFrames);
        } else if (x == 1) {
            if (succeeded) {
                setPose(successFrames);
            } else {
                setPose(failFrames);
            }
        } else if (x == 2) {
            view.addSound("damaged");
            Game.bgmPlayer.stop(true);
        } else if (x == 3) {
            view.addSound("sakebi");
        }
    }
}
