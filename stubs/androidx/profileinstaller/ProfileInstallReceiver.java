// Stand-in for androidx.profileinstaller.ProfileInstallReceiver (AndroidX, not on Maven Central).
// The receiver for profile install broadcasts; here it installs nothing. setResultCode is BroadcastReceiver's own.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
