package unnamed;

/**
 * One-method event callback; also a t40, so it fits wherever a t40 is taken.
 */
public interface TaskListener extends t40 {
    void onEvent();
}
