// Stand-in for androidx.fragment.app.o (AndroidX Fragment, obfuscated name of FragmentManagerViewModel;
// not on Maven Central). The game adds no fragments. Called members only: the constructor, which
// FallbackProviderFactory (type 21, the view model's factory) uses.
package androidx.fragment.app;

import unnamed.ResourceBase;

public class o extends ResourceBase {
    /** Whether the fragment state is saved automatically (stateAutomaticallySaved). */
    public final boolean stateAutomaticallySaved;

    public o(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}
