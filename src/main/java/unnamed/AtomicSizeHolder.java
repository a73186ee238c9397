package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class AtomicSizeHolder {
	// the updater finds the field by its name
	public static final AtomicIntegerFieldUpdater SIZE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
			AtomicSizeHolder.class, "_size$volatile");
	/**
	 * Renaming this field breaks the updater, and it must stay a volatile int.
	 */
	private volatile int _size$volatile;
}
