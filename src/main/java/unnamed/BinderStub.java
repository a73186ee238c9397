/*
 * Abstract Binder base implementing ServiceInterface, with a static transaction code set to zero.
 */
package unnamed;

import android.os.Binder;

public abstract class BinderStub extends Binder implements ServiceInterface {
    public static final int transactionCode;

    static {
        transactionCode = 0;
    }

}
