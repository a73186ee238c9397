package unnamed;

import android.os.IInterface;

/**
 * The remote HPOA (session start) service interface: ServiceProxy is its client-side proxy and the
 * session task stubs implement it locally.
 */
public interface HpoaServiceHolder extends IInterface {
}
