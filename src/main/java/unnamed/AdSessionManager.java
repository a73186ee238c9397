package unnamed;

import android.content.Context;

/**
 * Methods taking an ActionView answer for a single placard; isReady takes no argument.
 */
public interface AdSessionManager {

    void reset();

    void initialize(Context context, MenuBuilder array);

    void dispatchCallback(StateListener3 listener);

    boolean mayDuplicate(ActionView placard);

    boolean isEligible(ActionView placard);

    boolean isReady();

    void handleResult(MenuBuilder result, boolean success);

    boolean canShow(SubMenuBuilder session);
}
