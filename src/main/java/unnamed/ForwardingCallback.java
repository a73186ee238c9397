/*
 * Relays onChange and onScroll calls to CallbackHost's static dispatchers, passing the host given
 * at construction along with each value.
 */
package unnamed;

public class ForwardingCallback extends CompatWrapper {
    public final CallbackHost owner;

    public ForwardingCallback(CallbackHost compat_wrapper) {
        super(compat_wrapper, 5);
        owner = compat_wrapper;
    }

    @Override
    public final void onChange(int i) {
        CallbackHost.dispatchChange(owner, i);
    }

    @Override
    public final void onScroll(int i) {
        CallbackHost.dispatchScroll(owner, i);
    }
}
