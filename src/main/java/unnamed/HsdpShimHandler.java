/*
 * Plays several unrelated roles over four untyped slots, chosen by how the instance was built. The
 * typeface constructor indexes metadata entries from a buffer-backed table into a RouteTree and a
 * codepoint array. getInstance keeps one shared instance holding four device-condition trackers.
 * The four-value constructor fills slots for the callbacks, which serve action-mode menus, a
 * message channel, a provider, a view-animation cancel and a shim activity's lifecycle. Each
 * method casts the slots to the types it needs, so it works only on an instance filled for that
 * role.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.play.core.hsdp.service.HsdpShimActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds four untyped slots; each callback below reads the values it was built with.
 */
public final class HsdpShimHandler implements ShimCallback, Renderable3, OnboardingCallback {

	/**
	 * Shared instance, set once inside the synchronized getInstance.
	 */
	public static HsdpShimHandler instance;
	public Object slotD;
	public Object slotA;
	public Object slotC;
	public Object slotB;

	/**
	 * Indexes every metadata entry by its codepoints.
	 */
	public HsdpShimHandler(Typeface typeface, SpriteOverlay overlay) {
		this.slotD = typeface;
		this.slotA = overlay;
		this.slotC = new RouteTree(1024);
		// A field offset of 0 means the field is absent and gives a count of 0. Otherwise the int
		// at the field position is a relative offset to a vector whose first int is its length.
		int offset = overlay.fieldOffset(6);
		int count;
		if (offset != 0) {
			int position = offset + overlay.tablePos;
			count = ((ByteBuffer) overlay.buffer).getInt(((ByteBuffer) overlay.buffer).getInt(position) + position);
		} else {
			count = 0;
		}

		// Two chars per entry, because toChars writes one char, or two for a codepoint outside the
		// basic plane, starting at index*2.
		char[] codepoints = new char[count * 2];
		this.slotB = codepoints;
		offset = overlay.fieldOffset(6);
		int entryCount;
		if (offset != 0) {
			int position = offset + overlay.tablePos;
			entryCount = ((ByteBuffer) overlay.buffer).getInt(((ByteBuffer) overlay.buffer).getInt(position) + position);
		} else {
			entryCount = 0;
		}

		for (int index = 0; index < entryCount; ++index) {
			MetadataEntry entry = new MetadataEntry(this, index);
			MetadataItem item = entry.getItem();
			int field = item.fieldOffset(4);
			// An absent codepoint field writes codepoint 0.
			Character.toChars(field != 0 ? ((ByteBuffer) item.buffer).getInt(field + item.tablePos) : 0, codepoints, index * 2);

			item = entry.getItem();
			field = item.fieldOffset(16);
			int length;
			if (field != 0) {
				int position = field + item.tablePos;
				length = ((ByteBuffer) item.buffer).getInt(((ByteBuffer) item.buffer).getInt(position) + position);
			} else {
				length = 0;
			}

			// Each entry needs a positive codepoint length; otherwise the error helper is called
			// with this message.
			if (length <= 0) {
				ExceptionThrower.throwIllegalArgumentMessage("invalid metadata codepoint length");
				throw null;
			}

			RouteTree tree = (RouteTree) slotC;
			item = entry.getItem();
			field = item.fieldOffset(16);
			if (field != 0) {
				int position = field + item.tablePos;
				length = ((ByteBuffer) item.buffer).getInt(((ByteBuffer) item.buffer).getInt(position) + position);
			} else {
				length = 0;
			}

			// Adds the entry with the span 0 to length-1.
			tree.put(entry, 0, length - 1);
		}
	}

	/**
	 * Synchronized so that concurrent first calls build a single instance; using the application
	 * context keeps the instance from holding on to an activity.
	 */
	public static synchronized HsdpShimHandler getInstance(Context context, ClassMap executorSource) {
		if (instance == null) {
			HsdpShimHandler handler = new HsdpShimHandler();
			Context applicationContext = context.getApplicationContext();
			handler.slotA = new BatteryChargingTracker(applicationContext, executorSource);
			handler.slotB = new BatteryNotLowTracker(applicationContext, executorSource);
			handler.slotC = new NetworkStateTracker(applicationContext, executorSource);
			handler.slotD = new StorageNotLowTracker(applicationContext, executorSource);
			instance = handler;
		}
		return instance;
	}

	/**
	 * Matches by identity and skips null entries, so each mode gets one wrapper kept in the list;
	 * a new wrapper uses the context in slotB.
	 */
	public ActionBarWrapper getOrCreateWrapper(ActionBarBase mode) {
		ArrayList wrappers = (ArrayList) this.slotC;
		int size = wrappers.size();
		for (int index = 0; index < size; ++index) {
			ActionBarWrapper wrapper = (ActionBarWrapper) wrappers.get(index);
			if (wrapper != null && wrapper.wrapped == mode) {
				return wrapper;
			}
		}
		ActionBarWrapper wrapper = new ActionBarWrapper((Context) slotB, mode);
		wrappers.add(wrapper);
		return wrapper;
	}

	public void awaitValue(QueuedMessage item) {
		try {
			Object result = ((MessageChannel) slotC).trySend(item);
			// A closed channel rethrows its cause, or a ClosedSendChannelException when it closed
			// without one.
			if (result instanceof ClosedResult) {
				Throwable cause = ((ClosedResult) result).cause;
				throw cause == null ? new kotlinx.coroutines.channels.ClosedSendChannelException("Channel was closed normally") : cause;
			}
			if (!(result instanceof ChannelFailure)) {
				// Only the send that moves the counter up from 0 starts a SendTask job; later
				// sends just raise the count.
				if (((AtomicInteger) slotD).getAndIncrement() == 0) {
					DeviceUtil.startJob((Provider) this.slotA, new SendTask(this, null, 2));
				}
				return;
			}
			// A ChannelFailure result ends in a failed check.
			ExceptionThrower.throwIllegalStateMessage("Check failed.");
		} catch (Throwable thrown) {
			// Rethrown as-is, checked or not, without wrapping.
			throw rethrow(thrown);
		}
	}

	public boolean onMenuItemClicked(ActionBarBase mode, MenuItem item) {
		return ((ActionMode.Callback) slotA).onActionItemClicked(this.getOrCreateWrapper(mode), new MenuItemAdapter((Context) slotB, item));
	}

	/**
	 * Wrapped menus are cached in slotD, keyed by the original menu, so later calls reuse the same
	 * adapter.
	 */
	public boolean onCreateActionMode(ActionBarBase mode, Menu menu) {
		ActionMode.Callback callback = (ActionMode.Callback) this.slotA;
		ActionBarWrapper wrapper = this.getOrCreateWrapper(mode);
		ArrayMapBacking menus = (ArrayMapBacking) this.slotD;
		Menu wrappedMenu = (Menu) menus.get(menu);
		if (wrappedMenu == null) {
			wrappedMenu = new MenuAdapter((Context) slotB, (MenuBuilder) menu);
			menus.put(menu, wrappedMenu);
		}
		return callback.onCreateActionMode(wrapper, wrappedMenu);
	}

	@Override
	public Object get() {
		// Each call reads all four providers and returns a new handler built from their values.
		Executor executor = (Executor) ((ValueProvider) slotA).get();
		EventStore2 store = (EventStore2) ((ValueProvider) slotB).get();
		ClassMap classMap = (ClassMap) ((ClassMap) slotC).get();
		EventStore2 secondStore = (EventStore2) ((ValueProvider) slotD).get();
		return new HsdpShimHandler(executor, store, classMap, secondStore);
	}

	@Override
	public void onAffordanceEnded() {
		// This callback and the other two affordance and deep-link callbacks all throw for this
		// shim.
		throw new UnsupportedOperationException("not supported when to call HSDP service from shim activity");
	}

	@Override
	public void onAffordanceStarted() {
		throw new UnsupportedOperationException("not supported when to call HSDP service from shim activity");
	}

	@Override
	public void onCancel() {
		// Stops the view's animation and ends its pending transition in the parent before calling
		// a() on slotC.
		View view = (View) this.slotA;
		view.clearAnimation();
		((ViewGroup) slotB).endViewTransition(view);
		((androidx.fragment.app.d) slotC).a();
		if (androidx.fragment.app.n.G(2)) {
			Log.v("FragmentManager", "Animation from operation " + (androidx.fragment.app.s) slotD + " has been cancelled.");
		}
	}

	@Override
	public void onDeepLinkStarted() {
		throw new UnsupportedOperationException("not supported when to call HSDP service from shim activity");
	}

	@Override
	public void onDismissed(Bundle bundle) {
		// activity.b is set by onShown; a dismiss finishes the activity only after it was shown,
		// or when the bundle asks for a redirect.
		HsdpShimActivity activity = (HsdpShimActivity) slotD;
		if (Log.isLoggable("HsdpShimActivity", 4)) {
			Log.i("HsdpShimActivity", "HSDP service based UI dismissed. hasBeenShown=" + activity.b);
		}

		boolean redirect = bundle.getBoolean("dldpRedirect", false);
		if (activity.b || redirect) {
			Log.i("HsdpShimActivity", "Finish the shim activity.");
			activity.a = null;
			activity.finish();
		} else {
			Log.i("HsdpShimActivity", "Ignore dismiss before shown (likely temporary reuse cleanup)");
		}

	}

	@Override
	public void onError(Bundle bundle) {
		Log.e("HsdpShimActivity", "HSDP service based UI error: " + bundle + ". Finish the shim activity.");
		String first = (String) this.slotA;
		String second = (String) this.slotB;
		Map extras = (Map) this.slotC;
		HsdpShimActivity activity = (HsdpShimActivity) slotD;
		// Starts the intent built from slots A, B and C with request code 0, then clears the
		// activity's fields and finishes it.
		activity.startActivityForResult(DeviceUtil.buildIntent(first, second, extras), 0);
		activity.a = null;
		activity.b = false;
		activity.finish();
	}

	@Override
	public void onShown(Bundle bundle) {
		Log.i("HsdpShimActivity", "HSDP service based UI shown");
		((HsdpShimActivity) slotD).b = true;
	}

	/**
	 * Fills all four slots in order; get uses it.
	 */
	public HsdpShimHandler(Object first, Object second, Object third, Object fourth) {
		super();
		this.slotA = first;
		this.slotB = second;
		this.slotC = third;
		this.slotD = fourth;
	}

	/**
	 * Leaves every slot null; getInstance fills them.
	 */
	public HsdpShimHandler() {
		super();
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable leaves unchanged; returning RuntimeException
		// lets callers write throw rethrow(...) as a statement.
		throw (T) thrown;
	}

}
