/*
 * Semaphore tuning constants: spin-cycle and segment-size limits looked up under
 * kotlinx.coroutines property names, plus four TextMatcher markers named for the permit, taken,
 * broken and cancelled states.
 */
package unnamed;

public abstract class SemaphoreConfig {
    public static final int maxSpinCycles = CompatUtils2.getSystemIntProperty("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 12);

    public static final TextMatcher permitState = new TextMatcher("PERMIT", 5);

    public static final TextMatcher takenState = new TextMatcher("TAKEN", 5);

    public static final TextMatcher brokenState = new TextMatcher("BROKEN", 5);

    public static final TextMatcher cancelledState = new TextMatcher("CANCELLED", 5);
    public static final int segmentSize = CompatUtils2.getSystemIntProperty("kotlinx.coroutines.semaphore.segmentSize", 16, 12);
}
