// Stand-in for androidx.activity.result.ActivityResultRegistry (obfuscated "a" in this tree; the
// androidx.activity library is not on Maven Central). Called members only: b maps a registered key
// to its request code, d holds the keys whose launch is under way, b(...) launches (left to the
// owner), f(key) unregisters a key.
package androidx.activity.result;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class a {
    public final HashMap b = new HashMap();
    public final ArrayList d = new ArrayList();
    /** Request code -> key (the reverse of b). */
    public final HashMap mRcToKey = new HashMap();
    /** Key -> the callback and contract registered for it (unnamed.ViewModelPair). */
    public final HashMap mKeyToCallback = new HashMap();
    /** Parsed results that arrived before a callback was registered, by key. */
    public final HashMap mParsedPendingResults = new HashMap();
    /** Raw results (resultCode + data) that arrived before a callback was registered, by key. */
    public final android.os.Bundle mPendingResults = new android.os.Bundle();

    /**
     * Delivers a result for requestCode: to the key's callback when it is registered and the key was launched
     * (the result parsed by the key's contract), otherwise it is kept in mPendingResults. False when no key has
     * this request code.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, android.content.Intent data) {
        String key = (String) mRcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        unnamed.ViewModelPair pair = (unnamed.ViewModelPair) mKeyToCallback.get(key);
        if (pair != null && pair.view != null && d.contains(key)) {
            d.remove(key);
            pair.view.onActivityResult(pair.model.parseResult(resultCode, data));
        } else {
            mParsedPendingResults.remove(key);
            android.os.Bundle raw = new android.os.Bundle();
            raw.putInt("resultCode", resultCode);
            raw.putParcelable("data", data);
            mPendingResults.putBundle(key, raw);
        }
        return true;
    }

    public abstract void b(int requestCode, unnamed.ResultContract2 contract, Object input, unnamed.CompatWrapper options);

    public final void f(String key) {
        d.remove(key);
        b.remove(key);
    }
}
