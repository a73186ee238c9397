package unnamed;

import java.util.ArrayList;

public abstract class InputMerger {
    /**
     * Log tag for merger messages.
     */
    public static final String TAG = WorkLogger.createTag("InputMerger");

    /**
     * Combines the given inputs into one WorkData value.
     */
    public abstract WorkData merge(ArrayList inputs);
}
