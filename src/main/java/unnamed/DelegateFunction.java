/*
 * Adapts one of three static calls to Transformer. kind picks the call, owner and argument are
 * fixed at construction, and invoke passes the event as the last argument. Kinds 0 and 1 select
 * the first two calls; any other kind selects the third.
 */
package unnamed;

import android.content.Context;

import com.ironsource.Ge;

public final class DelegateFunction implements Transformer {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public DelegateFunction(int kind, Object invoker, Object callback) {
        this.kind = kind;
        this.owner = invoker;
        this.argument = callback;
    }

    @Override
    public final Object invoke(Object event) {
       switch (kind) {
            case 0:
                 return Ge.q((Ge) owner, (AdListener) argument, (com.ironsource.ue) event);
            case 1:
                return Ge.k((Ge) owner, (Context) argument, (com.ironsource.se) event);
            default:
                return com.ironsource.zd.b((com.ironsource.wd) owner, (com.ironsource.zd) argument, (Boolean) event);
        }
    }
}
