package unnamed;

import android.os.IInterface;

/**
 * The remote HSDP (app pre-warm) service interface: ServiceBinderProxy is its client-side proxy and the
 * play-core task stubs implement it locally.
 */
public interface HsdpServiceHolder extends IInterface {
}
