/*
 * Implements the androidx webkit ProfileStore over a Chromium support-library boundary object.
 * Each call first checks that the profile feature is supported and throws the gate's unsupported
 * exception if not. Otherwise the call is handed to the boundary. Profiles come back as
 * InvocationHandlers, which are cast to ProfileBoundaryInterface and wrapped in a WebkitAdapter.
 */
package unnamed;

import androidx.webkit.ProfileStore;

import java.lang.reflect.InvocationHandler;
import java.util.List;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

public final class WebProfileStore implements ProfileStore {

    /**
     * A static slot for a shared store; this class never assigns it.
     */
    public static WebProfileStore instance;
    public final ProfileStoreBoundaryInterface boundary;

    public WebProfileStore(ProfileStoreBoundaryInterface boundaryInterface) {
        boundary = boundaryInterface;
    }

    @Override
    public final boolean deleteProfile(String str) {
        if (!FeatureGate.PROFILE.isSupported()) {
            throw FeatureGate.unsupported();
        }
        return this.boundary.deleteProfile(str);
    }

    @Override
    public final List getAllProfileNames() {
        if (!FeatureGate.PROFILE.isSupported()) {
            throw FeatureGate.unsupported();
        }
        return this.boundary.getAllProfileNames();
    }

    @Override
    public final WebProfile getOrCreateProfile(String str) {
        if (!FeatureGate.PROFILE.isSupported()) {
            throw FeatureGate.unsupported();
        }
        // getOrCreateProfile wraps whatever the boundary returns, with no null check.
        return new WebkitAdapter((ProfileBoundaryInterface) BoundaryInterfaces.cast(ProfileBoundaryInterface.class,
                this.boundary.getOrCreateProfile(str)), 29);
    }

    @Override
    public final WebProfile getProfile(String str) {
        if (!FeatureGate.PROFILE.isSupported()) {
            throw FeatureGate.unsupported();
        }
        InvocationHandler profile = this.boundary.getProfile(str);
        // A null handler from the boundary is passed on as a null profile instead of being
        // wrapped.
        if (profile != null) {
            return new WebkitAdapter((ProfileBoundaryInterface) BoundaryInterfaces.cast(ProfileBoundaryInterface.class,
                    profile), 29);
        }
        return null;
    }
}
