/*
 * Singleton State whose only behavior is reporting the text "Active".
 */
package unnamed;

public final class ActiveState implements State {
    public static final ActiveState instance = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
