/*
 * Launches a request by reading the Integer stored under requestKey in registry.b, adding
 * requestKey to registry.d, and then calling registry.b with that Integer, the contract, the input
 * and the options. If that call throws, the key is removed from registry.d before the exception
 * propagates, so the key stays in d only when the call returned normally. A key with nothing
 * stored under it goes to ExceptionThrower with a message that names the contract and the input.
 * unregister passes requestKey to registry.f.
 */
package unnamed;

public final class ActivityLaunchAction extends EventHandler {
    public final androidx.activity.result.a registry;
    public final String requestKey;
    public final ResultContract2 contract;
    public final int mode;

    public ActivityLaunchAction(androidx.activity.result.a registry, String key, ResultContract2 contract, int mode) {
        super();
        this.mode = mode;
        this.registry = registry;
        this.requestKey = key;
        this.contract = contract;
    }

    @Override
    public final void handle(Object input, CompatWrapper options) {
        int mode = this.mode;
        String requestKey = this.requestKey;
        androidx.activity.result.a registry = this.registry;
        ResultContract2 contract = this.contract;
        // Both branches run identical steps, so the value of mode has no effect on what handle
        // does.
        switch (mode) {
            case 0: {
                // A null lookup here means requestKey has nothing stored in registry.b, and the
                // else branch below is taken.
                Integer requestCode = (Integer) registry.b.get(requestKey);
                if (requestCode != null) {
                    // The key is added before the call so it is already present in registry.d
                    // while registry.b runs; the catch undoes it on failure.
                    registry.d.add(requestKey);

                    try {
                        registry.b(requestCode, contract, input, options);
                    } catch (Exception e) {
                        registry.d.remove(requestKey);
                        throw e;
                    }
                } else {
                    ExceptionThrower.throwIllegalStateWith4Values("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract, " and input ", input, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            }
            default: {
                Integer requestCode = (Integer) registry.b.get(requestKey);
                if (requestCode != null) {
                    registry.d.add(requestKey);

                    try {
                        registry.b(requestCode, contract, input, options);
                    } catch (Exception e) {
                        registry.d.remove(requestKey);
                        throw e;
                    }
                } else {
                    ExceptionThrower.throwIllegalStateWith4Values("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract, " and input ", input, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            }
        }
    }

    /**
     * Passes only requestKey to registry.f; the contract and mode are not used.
     */
    public void unregister() {
        this.registry.f(this.requestKey);
    }
}
