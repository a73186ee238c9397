// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Receives change, scroll and progress steps (what ForwardingCallback and DelegatingSink pass on
 * to their owners).
 */
public interface DoneListener {
    void onChange(int value);

    void onScroll(int value);

    void onProgress(int step, float fraction);
}
