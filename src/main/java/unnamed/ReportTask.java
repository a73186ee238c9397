/*
 * A Runnable that runs one of two static calls later, with the stored source, listener and
 * timestamp. Type 0 selects Fa.c, and every other type value selects Fa$d.c.
 */
package unnamed;

import com.ironsource.Fa;
import com.ironsource.Fa$d;
import com.ironsource.L2;

public final class ReportTask implements Runnable {
    public final int type;
    public final Fa source;
    public final L2 listener;
    public final Long timestamp;
    
    public ReportTask(Fa source, L2 listener, Long timestamp, int type) {
        this.type = type;
        this.source = source;
        this.listener = listener;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // Only 0 is singled out, so any nonzero type, negative included, takes the default branch.
        switch (type) {
            case 0:
                Fa.c(source, listener, timestamp);
                break;
            default:
                Fa$d.c(source, listener, timestamp);
                break;
        }
    }
}
