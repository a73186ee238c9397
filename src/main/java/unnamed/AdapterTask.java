/*
 * Runnable that captures an adapter, a name and a list, and when run passes all three to one of
 * two static methods, c or f, of the class c. The method is picked by the action code, so the call
 * can be deferred to another thread.
 */
package unnamed;

import com.ironsource.mediationsdk.AbstractAdapter;

import java.util.List;

public final class AdapterTask implements Runnable {
    public final int action;
    public final AbstractAdapter adapter;
    public final String name;
    public final List list;

    public AdapterTask(AbstractAdapter abstractAdapter, String str, List list, final int i) {
        this.action = i;
        this.adapter = abstractAdapter;
        this.name = str;
        this.list = list;
    }

    @Override
    public final void run() {
        int action = this.action;
        List list = this.list;
        String str = this.name;
        AbstractAdapter abstractAdapter = this.adapter;
        switch (action) {
            case 0:
                com.ironsource.mediationsdk.c.c(abstractAdapter, str, list);
                return;
            // Every action other than 0 takes this branch, so only 0 selects c.
            default:
                com.ironsource.mediationsdk.c.f(abstractAdapter, str, list);
                return;
        }
    }
}
