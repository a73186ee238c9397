/*
 * Activity that registers as a listener for view clicks and dialog button clicks; both handlers
 * are empty, so clicks routed here do nothing.
 */
package jp.ne.valrevex.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

public class FileDialog extends Activity implements View.OnClickListener, DialogInterface.OnClickListener {

    @Override
    public void onClick(View v) {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
