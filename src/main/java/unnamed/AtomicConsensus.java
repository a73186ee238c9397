package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

/**
 * Holds a single value that competing proposals race to set once.
 */
public abstract class AtomicConsensus {

	public static final AtomicReferenceFieldUpdater<AtomicConsensus, Object> UPDATER =
			AtomicReferenceFieldUpdater.newUpdater(AtomicConsensus.class, Object.class, "_consensus$volatile");

	public static final long CONSENSUS_OFFSET;

	/**
	 * NO_DECISION means undecided. The compare-and-swap only replaces that marker, so once a value
	 * is set it never changes.
	 */
	private volatile Object _consensus$volatile = ProxyFactory.NO_DECISION;

	static {
		try {
			// The field offset is looked up once at class load. Any failure is rethrown as is.
			CONSENSUS_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(AtomicConsensus.class.getDeclaredField("_consensus$volatile"));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Builds the object that is proposed when no value has been decided yet.
	 *
	 * @param proposal the caller's proposal.
	 */
	public abstract TextMatcher createPlaceholder(final Object proposal);

	/**
	 * Called with the caller's proposal and the decided value.
	 *
	 * @param proposal the proposal supplied by the caller.
	 * @param decided the decided value.
	 */
	public abstract void onDecided(final Object proposal, final Object decided);

	/**
	 * Tries to set the given value as the decision.
	 *
	 * @param proposal the value to propose.
	 * @return the decided value, which may differ from {@code proposal}.
	 */
	public final Object decide(final Object proposal) {
		final Unsafe unsafe = UnsafeHolder.UNSAFE;
		final Object decision = unsafe.getObjectVolatile(this, CONSENSUS_OFFSET);
		final TextMatcher undecided = ProxyFactory.NO_DECISION;
		// Fast path: an existing decision wins over the proposal.
		if (decision != undecided) return decision;
		while (true) {
			// Loops only while the swap fails and the field still reads undecided. If another
			// thread decided first, its value is returned.
			if (unsafe.compareAndSwapObject(this, CONSENSUS_OFFSET, undecided, proposal)) return proposal;
			if (unsafe.getObjectVolatile(this, CONSENSUS_OFFSET) != undecided) return unsafe.getObjectVolatile(this, CONSENSUS_OFFSET);
		}
	}

	/**
	 * Decides with a placeholder built from the proposal if nothing is decided yet,
	 * then reports the outcome through {@link #onDecided}.
	 *
	 * @param proposal the value to propose.
	 * @return the decided value.
	 */
	public final Object decideOrGet(final Object proposal) {
		Object decision = UnsafeHolder.UNSAFE.getObjectVolatile(this, CONSENSUS_OFFSET);
		if (decision == ProxyFactory.NO_DECISION) {
			// The placeholder is built only when nothing is decided yet.
			decision = decide(createPlaceholder(proposal));
		}
		// Runs on every call, including when a value was already decided, and receives the
		// original proposal.
		onDecided(proposal, decision);
		return decision;
	}

	@Override public final String toString() { return getClass().getSimpleName() + "@" + ObjectIds.hexAddress(this); }

	// Rethrows any throwable without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the original throwable leaves unchanged. The RuntimeException
		// return type lets callers write throw.
		throw (T) thrown;
	}
}
