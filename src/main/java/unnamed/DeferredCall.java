package unnamed;

import com.ironsource.I;
import com.ironsource.U0;
import com.ironsource.vb;

import java.util.List;

/**
 * Deferred call chosen by kind. Kind 0 needs a U0 and an I, and every other kind needs a String
 * and a List.
 */
public final class DeferredCall implements NoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredCall(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                return I.b((U0) obj2, (I) obj);
            default:
                return vb.d((String) obj2, (List) obj);
        }
    }
}
