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

    public abstract void b(int requestCode, unnamed.ResultContract2 contract, Object input, unnamed.CompatWrapper options);

    public final void f(String key) {
        d.remove(key);
        b.remove(key);
    }
}
