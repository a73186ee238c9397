/*
 * Binder stub that receives incoming transactions for ServiceInterface, unpacks their arguments
 * from the parcel and hands each one to the ExtraCallback. Most codes wrap this stub and the
 * decoded values in a task object and post it to a main-looper Handler, so the callback runs on
 * the UI thread rather than on the binder thread. Code 7 is the exception: it calls the callback
 * directly and writes the returned Bundle back in the reply. Unknown codes fall through to
 * Binder's default handling.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

public final class CallbackStub extends Binder implements ServiceInterface {
    public final ExtraCallback callback;
    /**
     * Created on the main looper, so every posted task runs on the UI thread no matter which
     * binder thread delivered the call.
     */
    public final Handler handler;

    public CallbackStub(ExtraCallback callback) {
        this.callback = callback;
        // Registers this object as the local implementation for the descriptor, so
        // queryLocalInterface in the same process can return it directly instead of a proxy.
        this.attachInterface(this, ServiceInterface.DESCRIPTOR);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String desc = ServiceInterface.DESCRIPTOR;
        // Only the user-call range, FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION, is checked
        // for the interface token; system codes such as the descriptor query do not carry one.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(desc);
        }

        // This is the interface-descriptor query that Binder clients send, and it is answered with
        // the descriptor string only.
        if (code == 1598968902) {
            reply.writeString(desc);
            return true;
        } else {
            ExtraCallback cb;
            switch (code) {
                case 2: {
                    // Arguments must be read in exactly the order the caller wrote them; reading
                    // out of order shifts every later value.
                    int value = data.readInt();
                    Bundle extras = (Bundle) UiUtils.readParcelableOrNull(data, Bundle.CREATOR);
                    cb = this.callback;
                    // The callback field is final, so this single null check decides whether
                    // anything is posted; with no callback the arguments are read and dropped.
                    if (cb != null) {
                        this.handler.post(new DispatchTask2(this, value, extras, 3));
                    }

                    return true;
                }
                case 3: {
                    String name = data.readString();
                    Bundle extras = (Bundle) UiUtils.readParcelableOrNull(data, Bundle.CREATOR);
                    cb = this.callback;
                    if (cb != null) {
                        // The trailing 0 tells this dispatch apart from case 5, which builds the
                        // same runnable class with 1.
                        this.handler.post(new CallbackRunnable(this, name, extras, 0));
                    }

                    return true;
                }
                case 4: {
                    // Codes 4, 9, 11 and 12 each carry one Bundle and share BundleRunnable, told
                    // apart only by the integer 1, 2, 3 or 0.
                    Bundle extras = (Bundle) UiUtils.readParcelableOrNull(data, Bundle.CREATOR);
                    cb = this.callback;
                    if (cb != null) {
                        this.handler.post(new BundleRunnable(this, extras, 1));
                    }

                    // Only cases 4, 5 and 7 write the no-exception header to the reply.
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    String name = data.readString();
                    Bundle extras = (Bundle) UiUtils.readParcelableOrNull(data, Bundle.CREATOR);
                    cb = this.callback;
                    if (cb != null) {
                        this.handler.post(new CallbackRunnable(this, name, extras, 1));
                    }

                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    int value = data.readInt();
                    Uri uri = (Uri) UiUtils.readParcelableOrNull(data, Uri.CREATOR);
                    // A boolean travels as an int, and any nonzero value reads as true.
                    boolean flag = data.readInt() != 0;
                    Bundle extras = (Bundle) UiUtils.readParcelableOrNull(data, Bundle.CREATOR);
                    cb = this.callback;
                    if (cb != null) {
                        this.handler.post(new RelationshipValidationTask(this, value, uri, flag, extras));
                    }

                    return true;
                }
                case 7: {
                    String name = data.readString();
                    Bundle extras = (Bundle) UiUtils.readParcelableOrNull(data, Bundle.CREATOR);
                    Bundle result;
                    cb = this.callback;
                    // Runs synchronously on the binder thread, because the caller is waiting for
                    // the returned Bundle.
                    if (cb == null) {
                        result = null;
                    } else {
                        result = cb.extraCallbackWithResult(name, extras);
                    }

                    reply.writeNoException();
                    // A marker int comes before the Bundle: 1 followed by the parceled Bundle, or
                    // 0 for null. Write flag 1 is PARCELABLE_WRITE_RETURN_VALUE.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case 8: {
                    int first = data.readInt();
                    int second = data.readInt();
                    Bundle extras = (Bundle) UiUtils.readParcelableOrNull(data, Bundle.CREATOR);
                    cb = this.callback;
                    if (cb != null) {
                        this.handler.post(new ForegroundTask(this, first, second, extras));
                    }

                    return true;
                }
                case 9: {
                    Bundle extras = (Bundle) UiUtils.readParcelableOrNull(data, Bundle.CREATOR);
                    cb = this.callback;
                    if (cb != null) {
                        this.handler.post(new BundleRunnable(this, extras, 2));
                    }

                    return true;
                }
                case 10: {
                    int first = data.readInt();
                    int second = data.readInt();
                    int third = data.readInt();
                    int fourth = data.readInt();
                    int fifth = data.readInt();
                    Bundle extras = (Bundle) UiUtils.readParcelableOrNull(data, Bundle.CREATOR);
                    cb = this.callback;
                    if (cb != null) {
                        this.handler.post(new ActivityLayoutTask(this, first, second, third, fourth, fifth, extras));
                    }

                    return true;
                }
                case 11: {
                    Bundle extras = (Bundle) UiUtils.readParcelableOrNull(data, Bundle.CREATOR);
                    cb = this.callback;
                    if (cb != null) {
                        this.handler.post(new BundleRunnable(this, extras, 3));
                    }

                    return true;
                }
                case 12: {
                    Bundle extras = (Bundle) UiUtils.readParcelableOrNull(data, Bundle.CREATOR);
                    cb = this.callback;
                    if (cb != null) {
                        this.handler.post(new BundleRunnable(this, extras, 0));
                    }

                    return true;
                }
                default:
                    // Codes not recognized here go to Binder's default handling, which answers the
                    // framework's own transactions and reports any other code as unhandled.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    @Override
    public final IBinder asBinder() {
        // The stub is its own binder, so no wrapper is needed when it is passed across processes.
        return this;
    }
}
