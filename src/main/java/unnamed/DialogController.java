package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The parts of an alert dialog (title, icon, item list) that its builder (DeleteAction.build)
 * fills in, and the handler through which a button click or item click closes the dialog.
 */
public final class DialogController {
    /** Message that dismisses the DialogInterface in Message.obj (see ClickHandler kind 1). */
    public static final int MSG_DISMISS_DIALOG = 1;

    public final Dialog dialog;
    public final Window window;
    public final Handler handler;

    public CharSequence title;
    public TextView titleView;
    public View customTitleView;
    public Drawable icon;
    public ImageView iconView;

    public int listLayout;
    public int listItemLayout;
    public int singleChoiceItemLayout;
    public ListAdapter adapter;
    public int checkedItem = -1;
    public ListView listView;

    public DialogController(Dialog dialog, Window window, int listLayout, int listItemLayout, int singleChoiceItemLayout) {
        this.dialog = dialog;
        this.window = window;
        this.listLayout = listLayout;
        this.listItemLayout = listItemLayout;
        this.singleChoiceItemLayout = singleChoiceItemLayout;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DISMISS_DIALOG) {
                    ((DialogInterface) msg.obj).dismiss();
                }
            }
        };
    }
}
