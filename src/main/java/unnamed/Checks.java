/*
 * Collects unrelated static helpers: parcel and stream decoding, argument checks, conversions from
 * int codes, character tests, coroutine resumption and exception routing, tooltip setup and a
 * lazily built client. The only mutable state is the instance field, which getInstance fills once
 * while holding the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CancellationException;

public abstract class Checks {

    /**
     * Set once by getInstance, which is synchronized on the class.
     */
    public static HsdpClient instance;

    public static void writeNullable(Parcel parcel, Parcelable parcelable) {
        // Readers must read the int marker first: 0 means null, and 1 means the parcelable's own
        // data follows, written with flags 0.
        if (parcelable == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, 0);
    }

    public static int truncate(double value) {
        // Casts toward zero, so -2.7 gives -2; NaN gives 0, and out-of-range values clamp to the
        // int limits.
        return (int) value;
    }

    public static final TextMatcher UNDEFINED = new TextMatcher("UNDEFINED", 5);
    public static final TextMatcher REUSABLE_CLAIMED = new TextMatcher("REUSABLE_CLAIMED", 5);
    public static final TextMatcher NULL_VALUE = new TextMatcher("NULL", 5);

    public static Drawable getDrawable(Context context, int resId) {
        ResourceManagerInternal rm = ResourceManagerInternal.getInstance();
        return rm.getDrawable(context, resId);
    }

    public static final String subArrayToString(Object[] arr, int start, int length,
                                                java.util.Collection collection) {
        // The capacity guesses two brackets plus three chars per element. An element that is the
        // collection itself prints as a marker rather than calling its toString, which would
        // recurse back here; for example, an a followed by the collection gives [a, (this
        // Collection)]. Indexes start through start + length - 1 must exist in arr.
        StringBuilder sb = new StringBuilder(2 + 3 * length);
        sb.append("[");
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object elem = arr[start + i];
            if (elem == collection) {
                sb.append("(this Collection)");
            } else {
                sb.append(elem);
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Expects a Java serialization stream header, then an int count, then count pairs of a UTF
     * string and a boolean. A null input or a non-positive count yields an empty set. On an
     * IOException the error is printed and the entries read so far are kept.
     */
    public static ObserverSet readUriList(byte[] input) {
        ObserverSet observers = new ObserverSet();
        if (input != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(input);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                for (int count = ois.readInt(); count > 0; count--) {
                    Uri uri = Uri.parse(ois.readUTF());
                    boolean flag = ois.readBoolean();
                    UriEntry entry = new UriEntry(uri, flag);
                    observers.entries.add(entry);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                try {
                    bais.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return observers;
    }

    public static void checkRadix(int radix) {
        // Accepts radix 2 through 36 inclusive.
        if (2 <= radix && radix < 37) {
            return;
        }
        throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36, 1));
    }

    public static int intToBackoffPolicy(int value) {
        // 0 maps to 1 and 1 maps to 2; other values go to ExceptionThrower with a conversion
        // message, and the return 0 follows only if that call returns.
        if (value == 0) {
            return 1;
        }
        if (value == 1) {
            return 2;
        }
        ExceptionThrower.throwIllegalStateMessage(Helpers.surround(value, "Could not convert ", " to BackoffPolicy"));
        return 0;
    }

    public static final boolean charEquals(char a, char b, boolean ignoreCase) {
        if (a == b) return true;
        if (!ignoreCase) return false;
        // Comparing the upper cases and then their lower cases also catches characters whose
        // upper-case forms differ but whose lower-case forms match.
        char ua = Character.toUpperCase(a);
        char ub = Character.toUpperCase(b);
        if (ua == ub) return true;
        return Character.toLowerCase(ua) == Character.toLowerCase(ub);
    }

    public static Set loadEmojiConsistency() {
        Set result;
        try {
            // Reflection lets this run where the platform class or method is absent; any
            // throwable, a null result, or an element that isn't an int[] gives an empty set.
            Class emojiClass = Class.forName("android.text.EmojiConsistency");
            Method getSet = emojiClass.getMethod("getEmojiConsistencySet");
            Object raw = getSet.invoke(null);
            if (raw == null) {
                return Collections.emptySet();
            }
            result = (Set) raw;
            Iterator it = result.iterator();
            while (it.hasNext()) {
                if (!(it.next() instanceof int[])) {
                    return Collections.emptySet();
                }
            }
            return result;
        } catch (Throwable t) {
            return Collections.emptySet();
        }
    }

    // last element of the progression from value towards endInclusive with the given step
    public static final int coerceInStep(int value, int endInclusive, int step) {
        // With step 3, value 0 to 10 gives 9 (0, 3, 6, 9) and value 1 to 10 gives 10; with step
        // -3, 10 down to 0 gives 1. An empty progression, such as 10 to 0 with step 3, returns
        // endInclusive.
        if (step > 0) {
            if (value < endInclusive) {
                // Both ends are reduced to remainders in 0..step-1, because Java's % keeps the
                // dividend's sign.
                int endMod = endInclusive % step;
                int endNormalized = endMod < 0 ? endMod + step : endMod;
                int valMod = value % step;
                int valNormalized = valMod < 0 ? valMod + step : valMod;
                int diff = (endNormalized - valNormalized) % step;
                if (diff < 0) diff += step;
                return endInclusive - diff;
            }
        } else if (step < 0) {
            if (value > endInclusive) {
                int valMod = value % (-step);
                int valNormalized = valMod < 0 ? valMod + (-step) : valMod;
                int endMod = endInclusive % (-step);
                int endNormalized = endMod < 0 ? endMod + (-step) : endMod;
                int diff = (valNormalized - endNormalized) % (-step);
                if (diff < 0) diff += (-step);
                return endInclusive + diff;
            }
        } else {
            ExceptionThrower.throwIllegalStateMessage("Step is zero.");
            return 0;
        }
        return endInclusive;
    }

    public static final void handleCoroutineException(ContextChain context, Throwable throwable) {
        try {
            // The handler is looked up in the context under the MiSingleton.INSTANCE key; if one
            // is present, it takes the exception and nothing else runs.
            ExceptionHandler handler = (ExceptionHandler) context.get(MiSingleton.INSTANCE);
            if (handler != null) {
                handler.handleException(context, throwable);
                return;
            }
        } catch (Throwable original) {
            // If the handler itself threw something else, that failure wraps the original, which
            // is attached as suppressed, before the whole thing goes to the fallback.
            if (throwable != original) {
                RuntimeException wrapper = new RuntimeException("Exception while trying to handle coroutine exception", original);
                DeviceUtil.addSuppressed(wrapper, throwable);
                throwable = wrapper;
            }
            UiUtils.handleCoroutineException(context, throwable);
            return;
        }
        UiUtils.handleCoroutineException(context, throwable);
    }

    public static final boolean isWhitespace(char c) {
        // Also counts Unicode space characters, so a no-break space (U+00A0), which
        // Character.isWhitespace rejects, passes here.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final void setAll(Object[] arr, int from, int until) {
        // getClass forces a NullPointerException on a null array even when the range is empty;
        // slots from through until - 1 are set to null.
        arr.getClass();
        int i = from;
        while (true) {
            if (i < until) {
                arr[i] = null;
                i++;
            } else {
                break;
            }
        }
    }

    public static final void resumeCancellable(Continuation continuation, Object result) {
        // Continuations that aren't intercepted are resumed directly. Intercepted ones go to their
        // dispatcher when it asks for dispatch, and otherwise run on the current thread's event
        // loop.
        if (continuation instanceof InterceptedContinuation) {
            InterceptedContinuation cont = (InterceptedContinuation) continuation;
            Dispatcher2 dispatcher = cont.dispatcher;
            Continuation delegate = cont.continuation;
            Throwable exceptionOrNull = ResultUtils.exceptionOrNull(result);
            Object resultWithState;
            // Failures are stored wrapped in CompletedExceptionally, while the raw result is still what
            // delegate.resumeWith receives.
            if (exceptionOrNull == null) {
                resultWithState = result;
            } else {
                resultWithState = new CompletedExceptionally(false, exceptionOrNull);
            }
            delegate.getContext();
            // The result and mode 1 are stored on the continuation before it is handed over, since
            // the dispatcher runs it later.
            if (dispatcher.isDispatchNeeded()) {
                cont.result = resultWithState;
                cont.resumeMode = 1;
                dispatcher.dispatch(delegate.getContext(), cont);
                return;
            }
            RefCountedTaskQueue eventLoop = PerThreadRegistry.current();
            // A reference count at or above 2^32 queues the continuation on the thread's lazily
            // created queue rather than running it inside this call.
            if (eventLoop.refCount >= 4294967296L) {
                cont.result = resultWithState;
                cont.resumeMode = 1;
                kotlin.collections.ArrayDeque queue = eventLoop.queue;
                if (queue == null) {
                    queue = new kotlin.collections.ArrayDeque();
                    eventLoop.queue = queue;
                }
                queue.addLast(cont);
                return;
            }
            // Each acquire is matched by one release: the catch path releases before rethrowing,
            // and the normal path releases after the drain.
            eventLoop.acquire(true);
            try {
                Toggleable job = (Toggleable) delegate.getContext().get(FallbackProviderFactory.TYPE_2);
                // The delegate runs only if there is no job or the job reports isChecked;
                // otherwise the continuation is cancelled and resumed with a FailureResult holding
                // the cancellation exception.
                if (job == null || job.isChecked()) {
                    Object state = cont.savedValue;
                    ContextChain context = delegate.getContext();
                    Object newContext = ThreadContextUtil.updateThreadContext(context, state);
                    UndispatchedContinuation undispatched = (newContext != ThreadContextUtil.UNDEFINED_STATE) ? ThreadContextUtil.undispatchedCompletion(delegate, context, newContext) : null;
                    try {
                        delegate.resumeWith(result);
                    } finally {
                        // The thread context is restored unless the undispatched completion still
                        // needs it.
                        if (undispatched == null || undispatched.clearThreadLocalIfUnused()) {
                            ThreadContextUtil.restoreThreadContext(context, newContext);
                        }
                    }
                } else {
                    CancellationException ex = ((CancellableJob) job).getCancellationException();
                    cont.cancelWith(resultWithState, ex);
                    FailureResult failure = new FailureResult(ex);
                    cont.resumeWith(failure);
                }
                // Runs queued tasks until runNext reports none left, so work queued during the
                // resume finishes before the release.
                while (true) {
                    if (!eventLoop.runNext()) {
                        break;
                    }
                }
            } catch (Throwable t) {
                // A failure goes to handleFatalException, and it is rethrown only if that call
                // throws too.
                try {
                    cont.handleFatalException(t, null);
                } catch (Throwable t2) {
                    eventLoop.release(true);
                    throw t2;
                }
            }
            eventLoop.release(true);
            return;
        }
        continuation.resumeWith(result);
    }

    public static void resumeSafely(Continuation continuation, Object result) {
        resumeCancellable(continuation, result);
    }

    public static void setTooltipText(View view, CharSequence text) {
        // From API 26 the platform path is used; older versions go through TooltipHelper, first
        // dropping any pending tooltip for this view.
        if (Build.VERSION.SDK_INT >= 26) {
            CompatHelper.setTooltipTextView(view, text);
        } else {
            TooltipHelper pending = TooltipHelper.pending;
            if (pending != null && pending.anchor == view) {
                TooltipHelper.setPending(null);
            }
            // Empty or null text hides this view's active tooltip and removes the long-click and
            // hover hooks.
            if (TextUtils.isEmpty(text)) {
                TooltipHelper active = TooltipHelper.active;
                if (active != null && active.anchor == view) {
                    active.hide();
                }
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
                return;
            }
            // The new helper isn't stored here.
            new TooltipHelper(view, text);
        }
    }

    public static int toResultCode(int internalType) {
        // Ordinals 0 to 5 map to themselves; anything else is logged and yields 0 rather than
        // throwing.
        int ordinal = Helpers.toOrdinal(internalType);
        if (ordinal == 0) return 0;
        if (ordinal == 1) return 1;
        if (ordinal == 2) return 2;
        if (ordinal == 3) return 3;
        if (ordinal == 4) return 4;
        if (ordinal == 5) return 5;
        Logger2.logMessage(TextUtil.toText(internalType), "Could not convert ", " to int");
        return 0;
    }

    public static int intToNetworkType(int value) {
        if (value == 0) return 1;
        if (value == 1) return 2;
        if (value == 2) return 3;
        if (value == 3) return 4;
        if (value == 4) return 5;
        // Value 5 maps to 6 only on API 30 and up; below that, it goes to the same conversion
        // failure as an unknown value.
        if (Build.VERSION.SDK_INT >= 30 && value == 5) {
            return 6;
        }
        ExceptionThrower.throwIllegalStateMessage(Helpers.surround(value, "Could not convert ", " to NetworkType"));
        return 0;
    }

    public static int intToOutOfQuotaPolicy(int value) {
        // 0 maps to 1 and 1 maps to 2.
        if (value == 0) return 1;
        if (value == 1) return 2;
        ExceptionThrower.throwIllegalStateMessage(Helpers.surround(value, "Could not convert ", " to OutOfQuotaPolicy"));
        return 0;
    }

    public static int intToState(int value) {
        // Each value from 0 to 5 maps to itself plus one.
        if (value == 0) return 1;
        if (value == 1) return 2;
        if (value == 2) return 3;
        if (value == 3) return 4;
        if (value == 4) return 5;
        if (value == 5) return 6;
        ExceptionThrower.throwIllegalStateMessage(Helpers.surround(value, "Could not convert ", " to State"));
        return 0;
    }

    public static synchronized HsdpClient getInstance(Context context, Intent intent) {
        // The first call's context and intent build the client; later calls return it and ignore
        // their arguments, and the application context is kept rather than the caller's.
        if (instance == null) {
            HsdpClient client = new HsdpClient(context.getApplicationContext(), intent);
            client.callback = new PrewarmCallbackAdapter(client);
            // The callback and listener are wired before the client is published to instance.
            client.connection.listeners.add(client);
            instance = client;
        }
        return instance;
    }

    public static final Object lock = new Object();

}
