package unnamed;

public final class DifficultySprite extends Actor3 {
    public int disabled;

    /** Jumpers spawned by the taps of StageScene7 (variant 0); expired ones are dropped every tick (as Actor3 drops carried actors). */
    public final ObjectList jumpers = new ObjectList();

    /**
     * This sprite is hidden and ignores bounds.
     */
    public DifficultySprite() {
        super(0.0, 0.0, 0);
        this.ignoreBounds = true;
        this.hidden = true;
    }

    @Override
    public final void reset() {
        super.reset();
        // disabled is 100 at difficulty 0, 5 at difficulty 2 and 30 otherwise. The timer adds 10,
        // so the default is 40.
        this.disabled = 30;
        int difficulty = Game.scene.getDifficulty();
        if (difficulty == 0) {
            this.disabled = 100;
        } else if (difficulty == 2) {
            this.disabled = 5;
        }
        setTimer(this.disabled + 10);
    }

    /** Carries a new jumper (ticked and drawn with this actor) and counts it in jumpers. */
    public final void attachJumper(Jumper jumper) {
        jumpers.add(jumper);
        addChild(jumper);
    }

    @Override
    public void tick() {
        super.tick();
        for (int i = jumpers.items.size() - 1; i >= 0; i--) {
            if (((Actor2) jumpers.get(i)).isExpired()) {
                jumpers.removeAt(i);
            }
        }
    }
}
