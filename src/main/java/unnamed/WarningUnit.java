/*
 * An enemy that waits while in state -1. At age 1 it posts a WarningMessage near the screen's
 * horizontal centre and plays a warning sound, and at age 60 it switches to state 1. Leaving state
 * -1 puts it 100 past the screen's right edge at y -1000, moving left at 11 per frame.
 */
package unnamed;

public final class WarningUnit extends EnemyCharacter {
    public WarningUnit(double posX, double posY) {
        super(posX, posY);
    }

    @Override
    public boolean isOutOfView() {
        Vec2 camera = Game.screen.getViewCamera();
        // It counts as out of view only outside state -1, and only once it is more than 1000 to
        // the right of the camera's x.
        return -1 != state && camera.posX + 1000.0 < posX;
    }

    @Override
    public void tick() {
        super.tick();
        if(-1 == state) {
            // Zeroing vy every frame keeps the unit from drifting vertically while it waits.
            vy = 0.0;
            if (age == 1) {
                // The message sits at half the base width minus 100, plus a random offset from -30
                // to 30; a base width of 800 gives 300 plus that offset.
                int center = Game.screen.getBaseDrawWidth() / 2 - 100;
                int x = Game.random.nextRandomInRange(-30, 30) + center;
                StageScene9 scene = Game.screen;
                WarningMessage message = new WarningMessage(x, 80);
                ((DrivingLevel) scene.stageInfo).effects.add(message);
                Game.screen.playSound("warning");
            }
            if (age == 60) {
                setState(1);
            }
        }
    }

    @Override
    public void setState(int i) {
        // This must be read before super.setPhase changes state.
        boolean wasWaiting = -1 == state;
        super.setState(i);
        if(wasWaiting) {
            vx = -11.0;
            vy = 1.0;
            moveTo((int) (Game.screen.getScreenRightX() + 100), -1000.0);
        }
    }
}
