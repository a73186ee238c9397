package unnamed;

public final class DifficultySprite extends Actor3 {
    public int disabled;

    /**
     * This sprite is hidden and ignores bounds.
     */
    public DifficultySprite() {
        super(0.0, 0.0, 0);
        this.ignoreBounds = true;
        this.hidden = true;
    }

    @Override
    public final void onDeath() {
        // disabled is 100 at difficulty 0, 5 at difficulty 2 and 30 otherwise. The timer adds 10,
        // so the default is 40.
        this.disabled = 30;
        int difficulty = ((StageScene9) Game.scene).getDifficulty();
        if (difficulty == 0) {
            this.disabled = 100;
        } else if (difficulty == 2) {
            this.disabled = 5;
        }
        setTimer(this.disabled + 10);
    }
}
