// Stand-in for androidx.appcompat.widget.Toolbar (AndroidX AppCompat, served only as an AAR). R8 names kept as the
// app's code reads them: a = its ActionMenuView, G = its MenuHostHelper whose d lists the menu providers
// (unnamed.FragmentHost2). Called members only.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar extends FrameLayout {
    public ActionMenuView a;
    public final MenuHostHelper G = new MenuHostHelper();

    public Toolbar(Context context) {
        super(context);
    }

    /** androidx.core.view.MenuHostHelper: the registered menu providers. */
    public static final class MenuHostHelper {
        public final CopyOnWriteArrayList d = new CopyOnWriteArrayList();
    }
}
