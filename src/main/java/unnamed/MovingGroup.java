/*
 * A board that, when something attaches after its health has reached zero, activates every
 * BoulderBomb in its sprites list and lets each fall from rest.
 */
package unnamed;

public final class MovingGroup extends AbstractBoard {
    public ObjectList sprites;

    public MovingGroup(double x, double y) {
        super(x, y);
    }

    @Override
    public final void onAttach(int index, Actor2 other) {
        // Every item in sprites must be a BoulderBomb, or the cast below throws
        // ClassCastException.
        ObjectList syncList = this.sprites;
        super.onAttach(index, other);
        // once destroyed, every attached bomb is released
        if (this.health == 0) {
            for (int size = syncList.items.size() - 1; size >= 0; size--) {
                BoulderBomb boulderBomb = (BoulderBomb) syncList.get(size);
                boulderBomb.activate();
                // Gravity 0.2 with zero velocity makes each bomb drop straight down.
                boulderBomb.gravity = 0.2d;
                boulderBomb.vx = 0.0d;
                boulderBomb.vy = 0.0d;
            }
        }
    }
}
