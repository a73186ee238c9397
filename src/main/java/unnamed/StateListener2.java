/*
 * A single-method callback that receives the new boolean state on each change.
 */
package unnamed;

public interface StateListener2 {
    void onStateChanged(boolean state);
}
