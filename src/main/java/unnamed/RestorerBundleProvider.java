/*
 * Supplies a Bundle for saved state in one of two forms chosen by the constructor. Kind 0 holds an
 * activity and returns an empty bundle. Kind 1 registers itself under the Restarter key and
 * returns its set of entries under classes_to_restore.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class RestorerBundleProvider implements BundleProvider {

    public final int kind;
    public final Object source;

    public RestorerBundleProvider(AppCompatActivity appCompatActivity) {
        this.kind = 0;
        this.source = appCompatActivity;
    }
    public RestorerBundleProvider(SavedStateRegistry2 savedStateRegistry) {
        this.kind = 1;
        // LinkedHashSet drops duplicates and keeps insertion order, which the saved list follows.
        this.source = new LinkedHashSet();
        savedStateRegistry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle getBundle() {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                Bundle bundle = new Bundle();
                ((AppCompatActivity) obj).s().getClass();
                return bundle;
            default:
                Bundle bundle2 = new Bundle();
                bundle2.putStringArrayList("classes_to_restore", new ArrayList((LinkedHashSet) obj));
                return bundle2;
        }
    }
}
