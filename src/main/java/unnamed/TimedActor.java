/*
 * Boss variant that enters state 6 after any hit it survives, and disables the screen timer when
 * stopped.
 */
package unnamed;

public class TimedActor extends BossEnemy7 {

    public TimedActor() {

        // A spawnIndex of -1 keeps whatever disabled value the superclass set.
        if (spawnIndex != -1) {
            disabled = false;
        }
    }

    @Override
    public void onHit(int damage, Actor2 attacker) {
        super.onHit(damage, attacker);
        if (health > 0) {
            setState(6);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        gameScreen.getTimer().enabled = false;
    }
}
