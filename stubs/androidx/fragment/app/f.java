// Stand-in for androidx.fragment.app.f (AndroidX Fragment, obfuscated name of the special-effects controller; not on
// Maven Central). The game shows no fragments. Called members only: b holds the pending operations, c the running
// ones (unnamed.RunnableTask kind 20 removes a finished operation from both).
package androidx.fragment.app;

import java.util.ArrayList;

public class f {
    public final ArrayList<s> b = new ArrayList<s>();
    public final ArrayList<s> c = new ArrayList<s>();
}
