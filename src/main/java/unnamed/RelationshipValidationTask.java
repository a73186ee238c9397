/*
 * Carries one relationship validation result so that it can be delivered later, when run, to the
 * ExtraCallback held by the owner stub.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public final class RelationshipValidationTask
implements Runnable {
    public final CallbackStub owner;
    public final int relationship;
    public final Uri uri;
    public final boolean valid;
    public final Bundle extras;

    public RelationshipValidationTask(CallbackStub callbackStub, int n, Uri uri, boolean bl, Bundle bundle) {
        this.owner = callbackStub;
        this.relationship = n;
        this.uri = uri;
        this.valid = bl;
        this.extras = bundle;
    }

    @Override
    public final void run() {
        // The callback is read from the owner at run time, not when the task is built.
        ExtraCallback extraCallback = this.owner.callback;
        int n = this.relationship;
        Bundle bundle = this.extras;
        extraCallback.onRelationshipValidationResult(n, this.uri, this.valid, bundle);
    }
}
