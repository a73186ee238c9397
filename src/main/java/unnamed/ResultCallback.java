package unnamed;

import android.os.Bundle;

/**
 * A callback with completion and error paths, each receiving a Bundle.
 */
public interface ResultCallback{
    void onCompleted(Bundle opts);

    void onError(Bundle opts);
}
