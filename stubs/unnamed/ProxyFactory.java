// Stand-in for the marker symbols of kotlinx-coroutines internals (StateFlow slot states NONE/PENDING,
// kotlinx.coroutines.internal.NO_DECISION of AtomicOp), as the renamed copies in unnamed/ name them; like the
// tree's other symbols they are TextMatchers of kind 5, compared by identity.
package unnamed;

public final class ProxyFactory {
    /** A StateFlow slot that is allocated and has nothing pending (ResumeState2). */
    public static final TextMatcher IDLE = new TextMatcher("NONE", 5);
    /** A StateFlow slot whose next await resumes at once (ResumeState2). */
    public static final TextMatcher PENDING = new TextMatcher("PENDING", 5);
    /** An AtomicConsensus that has not decided yet. */
    public static final TextMatcher NO_DECISION = new TextMatcher("NO_DECISION", 5);

    private ProxyFactory() {
    }
}
