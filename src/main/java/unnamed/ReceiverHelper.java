/*
 * Two untyped slots take different roles on different paths. For broadcasts, context holds the
 * ForwardingReceiver and receiver the DelegateHost whose Context registers it. For menu items,
 * receiver caches wrappers in an ArrayMapBacking keyed by item, and context supplies the Context
 * for new adapters. register unregisters first, so this helper never holds two registrations.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

public abstract class ReceiverHelper {
	public Object receiver;
	public Object context;

	public ReceiverHelper(Context ctx) {
		context = ctx;
	}

	public ReceiverHelper(DelegateHost in) {
		receiver = in;
	}

	public abstract IntentFilter getFilter();

	public abstract void onRegister();

	public abstract int getVersion();

	public void unregister() {
		// Android throws IllegalArgumentException when unregistering a receiver that isn't
		// registered; that exception is swallowed. The slot is cleared either way, so the next
		// register builds a fresh receiver.
		ForwardingReceiver rec = (ForwardingReceiver) context;
		if (rec != null) {
			try {
				((DelegateHost) receiver).context.unregisterReceiver(rec);
			} catch (IllegalArgumentException ignored) {
			}

			context = null;
		}

	}

	public MenuItem getMenuItemWrapper(MenuItem menuItem) {
		// Only ItemData items get a wrapper. Each item's wrapper is created once and is then
		// reused from the cache.
		if (!(menuItem instanceof ItemData)) {
			return menuItem;
		} else {
			ItemData wrapper = (ItemData) menuItem;
			if (this.receiver == null) {
				this.receiver = new ArrayMapBacking(0);
			}

			MenuItem wrapped = (MenuItem) ((ArrayMapBacking) this.receiver).get(wrapper);
			if (wrapped == null) {
				wrapped = new MenuItemAdapter((Context) this.context, wrapper);
				((ArrayMapBacking) this.receiver).put(wrapper, wrapped);
			}

			return wrapped;
		}
	}

	public void register() {
		this.unregister();
		IntentFilter filter = this.getFilter();
		// nothing to listen for
		if (filter.countActions() == 0) {
			return;
		}
		if (this.context == null) {
			this.context = new ForwardingReceiver(this, 0);
		}
		((DelegateHost) this.receiver).context.registerReceiver((ForwardingReceiver) this.context, filter);
	}
}
