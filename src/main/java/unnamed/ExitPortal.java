/*
 * A Creature whose first syncTether while tracked clears tracked, releases its owner if one is set
 * and adds 1 to the scene's stage value. It then runs the normal tether sync.
 */
package unnamed;

public final class ExitPortal extends Creature {
    public TutorialScene2 owner;

    public ExitPortal(double posX, double posY, Creature parent, boolean flipped, boolean looping) {
        super(posX, posY, parent, flipped, looping);
    }

    @Override
    public final void syncTether() {
        if (this.tracked != 0) {
            this.tracked = 0;
            Enemy2 ownerEnemy = this.owner;
            if (ownerEnemy != null) {
                ownerEnemy.release();
            }

            Game.scene.addStageValue(1);
        }

        super.syncTether();
    }
}
