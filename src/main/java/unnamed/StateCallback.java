/*
 * Three hooks that implementers receive: start, update and stop.
 */
package unnamed;

public interface StateCallback {

    void onStart();

    void onUpdate();

    void onStop();
}
