/*
 * An enemy that falls under moveStep gravity until it rests on the ground. It shows a one-time
 * warning message with a sound once the camera comes within range, and it wobbles one pose vertex
 * when any of its three guns is destroyed. It counts as done once drawX is more than 1000 past the
 * camera position.
 */
package unnamed;

public final class WarningEnemy extends Enemy2 {

    public boolean warningShown;
    // Set once in the constructor; no base class of this version has the flag, and nothing reads it.
    public boolean hovering;

    @Override
    public final boolean isDone() {
        Vec2 camera = Game.view.getViewCamera();
        return camera.posX + 1000d < drawX;
    }

    @Override
    public final void tick() {
        vy = vy + moveStep;
        if (groundClearance() <= 0) {
            vy = 0.0;
            setY(-height / 2);
        }

        if (!warningShown) {
            Vec2 camera = Game.view.getViewCamera();
            // This holds whenever camera.posX is less than 2000 ahead of drawX, including when the
            // enemy is ahead of the camera; warningShown limits it to one message.
            if (camera.posX - drawX < 2000.0) {
                BaseGameView gameView = Game.view;
                StageScene9 world = (StageScene9) gameView;
                WarningMessage warning = new WarningMessage(60, gameView.getBaseDrawHeight() - 80);
                ((DrivingLevel) world.stageInfo).effects.add(warning);
                Game.view.queueSound("warning");
                warningShown = true;
            }
        }

        if (upperGun.health == 0 || lowerGun.health == 0 || frontGun.health == 0) {
            // The y of vertex 6 gains 1 at age % 10 == 0 and loses it again at 5, so it swings
            // back and forth without drifting.
            int phase = age % 10;
            if (phase == 0) {
                int[][] shape = this.pose;
                shape[1][6] = shape[1][6] + 1;
                return;
            }
            if(phase == 5) {
                int[][] shape = this.pose;
                shape[1][6] = shape[1][6] - 1;
            }
        }
    }

    public WarningEnemy(int spawnX) {
        super(spawnX, -100.0, 1);
        int[][] shape = new int[][] {
            {20, 9, -21, -21, 11, -8, -13, -2, -1, 1, 15},
            {20, 14, 20, 8, 2, 16, 15, 7, 20, 14, 20}
        };

        hovering = true;
        ignoreBounds = false;
        mainBody.disabled = true;
        setFrames(shape);
    }
}
