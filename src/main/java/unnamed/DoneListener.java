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
