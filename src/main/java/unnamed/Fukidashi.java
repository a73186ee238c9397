package unnamed;

/**
 * Can be carried by a linked BombThrowerBoss and is removed once it falls fully below the screen.
 */
public final class Fukidashi extends Player {
    public int triggerLevel;
    public BombThrowerBoss linkedTarget;
    public Image indicatorSprite;

    public Fukidashi() {
        clampBottom = true;
    }

    // Holds off while still below the trigger level
    @Override
    public final int getContactCount() {
        if (drawX < triggerLevel) {
            return 1000;
        }
        return super.getContactCount();
    }

    @Override
    public final void tick() {
        super.tick();
        // Runs after the base tick, so hookDistSq stays 0 for as long as aimX is below the trigger
        // level.
        if (aimX < triggerLevel) {
            hookDistSq = 0;
        }
        BombThrowerBoss target = linkedTarget;
        if (target != null) {
            // Carried along by the linked boss
            angle = target.orbitAngle;
            setPosition(target.drawX, target.drawY);
            // Velocity is cleared so that only the boss position moves it while it is carried.
            vy = vx = 0;
        }
        // Removed once it has dropped below the screen
        StageScene9 stage = this.stage;
        // The top edge (drawY - height / 2) is compared, so the whole body must be past the screen
        // bottom.
        if (stage.getScreenBottomY() < drawY - height / 2) {
            die();
            stage.playSound("dosu");
            stage.getTimer().enabled = false;
        }
    }

    // Blinking marker above the head for the first 120 ticks while carried
    @Override
    public final void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        BombThrowerBoss target = linkedTarget;
        if (target != null && age < 120) {
            // Alternates every two ticks: ages 0-1 give 0, ages 2-3 give 4.
            int springY = (age % 4) < 2 ? 0 : 4;
            Image indicator = indicatorSprite;
            // Half the indicator width above the top edge, then shifted 20 right and 30 up.
            int markY = renderY - height - indicator.getWidth() / 2;
            canvas.drawImage(indicator, renderX + 20, markY - 30 + springY);
        }
    }

    public final int[][] PATH_TABLE = {
        {-9, -6, 1, -7, 2, 6, 6, 10, 0, -1, -3},
        {15, 5, -4, -4, 5, -9, -14, -3, 0, 13, 23},
    };

    // Uses its own pose while a boss is linked
    @Override
    public final void updatePose() {
        if (linkedTarget == null) {
            super.updatePose();
        } else {
            applyPattern(PATH_TABLE);
        }
    }
}
