/*
 * Keeps a single atomic slot in _state$volatile and reads and swaps it through Unsafe at the
 * offset found in the static block. The slot holds null, ProxyFactory.IDLE, ProxyFactory.PENDING
 * or a CancellableTask parked by await. tryLock moves null to IDLE. await parks a task where IDLE
 * was, or resumes it at once if the slot holds anything else. cancel wakes a parked task and
 * restores IDLE, or marks IDLE as PENDING. clearCancelled forces IDLE and reports whether PENDING
 * was there, and reset returns the slot to null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public final class ResumeState2 {
	public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(ResumeState2.class, Object.class, "_state$volatile");
	public static final long stateOffset;
	private volatile Object _state$volatile;

	static {
		try {
			// If the field lookup fails, the Throwable is rethrown unchecked, so the class fails
			// to initialise.
			stateOffset = UnsafeHolder.UNSAFE.objectFieldOffset(ResumeState2.class.getDeclaredField("_state$volatile"));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public final boolean tryLock() {
		Unsafe unsafe = UnsafeHolder.UNSAFE;
		long offset = ResumeState2.stateOffset;
		// Succeeds only from null, so a second tryLock fails until reset is called.
		if (!unsafe.compareAndSwapObject(this, offset, null, ProxyFactory.IDLE)) {
			return false;
		}
		return true;
	}

	public final Object await(Continuation block) {
		CancellableTask task = new CancellableTask(1, CoroutineUtils.intercepted(block));
		task.initCancellability();
		TextMatcher idle = ProxyFactory.IDLE;
		UnitValue unit;
		while (true) {
			Unsafe unsafe = UnsafeHolder.UNSAFE;
			long offset = ResumeState2.stateOffset;
			// The retry loop repeats only while the slot still reads IDLE. Any other value resumes
			// the task immediately with Unit.
			boolean swapped = unsafe.compareAndSwapObject(this, offset, idle, task);
			unit = UnitValue.INSTANCE;
			if (swapped) {
				break;
			}
			// Already made pending: resume right away
			if (unsafe.getObjectVolatile(this, offset) != idle) {
				task.resumeWith(unit);
				break;
			}
		}
		Object result = task.getResult();
		// A suspended task hands back COROUTINE_SUSPENDED to its caller; otherwise the result is
		// Unit.
		if (result == CoroutineIntrinsics.COROUTINE_SUSPENDED) {
			return result;
		}
		return unit;
	}

	public final void reset() {
		UnsafeHolder.UNSAFE.putObjectVolatile(this, stateOffset, null);
	}

	public final void cancel() {
		while (true) {
			Unsafe unsafe = UnsafeHolder.UNSAFE;
			long offset = ResumeState2.stateOffset;
			Object state = unsafe.getObjectVolatile(this, offset);
			if (state == null) {
				return;
			}
			TextMatcher pending = ProxyFactory.PENDING;
			// An existing PENDING mark means there is nothing more to do.
			if (state == pending) {
				break;
			}
			TextMatcher idle = ProxyFactory.IDLE;
			if (state == idle) {
				Unsafe current;
				do {
					current = UnsafeHolder.UNSAFE;
					if (current.compareAndSwapObject(this, ResumeState2.stateOffset, state, pending)) {
						return;
					}
				} while (current.getObjectVolatile(this, offset) == state);
				continue;
			}
			// A waiting task is stored: release it and go back to idle
			Unsafe current;
			do {
				current = UnsafeHolder.UNSAFE;
				if (current.compareAndSwapObject(this, ResumeState2.stateOffset, state, idle)) {
					((CancellableTask) state).resumeWith(UnitValue.INSTANCE);
					return;
				}
			} while (current.getObjectVolatile(this, offset) == state);
		}
	}

	public final boolean clearCancelled() {
		TextMatcher idle = ProxyFactory.IDLE;
		// The swap is unconditional, so any parked task is dropped from the slot here without
		// being resumed.
		Object previous = UnsafeHolder.UNSAFE.getAndSetObject(this, stateOffset, idle);
		return previous == ProxyFactory.PENDING;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
