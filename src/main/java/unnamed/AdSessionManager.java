package unnamed;

import android.content.Context;

/**
 * Methods taking an ItemData answer for a single placard; isReady takes no argument.
 */
public interface AdSessionManager {

    void reset();

    void initialize(Context context, MenuBuilder array);

    void dispatchCallback(StateListener3 listener);

    boolean canHandle(ItemData placard);

    boolean isEligible(ItemData placard);

    boolean isReady();

    void handleResult(MenuBuilder result, boolean success);

    boolean canShow(SubMenuBuilder session);
}
