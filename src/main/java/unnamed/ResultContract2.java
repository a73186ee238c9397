/*
 * Contract for an activity result: subclasses build the launch Intent and parse the returned code
 * and Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class ResultContract2 {
    public abstract Intent createIntent(Context context, Object obj);

    /**
     * Returning null means there is no result available without launching.
     */
    public Response getSynchronousResult(Context context, Object obj) {
        return null;
    }

    public abstract Object parseResult(int i, Intent intent);
}
