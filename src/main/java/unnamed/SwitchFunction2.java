/*
 * A one-argument function whose behaviour is fixed by classId. Case 2 returns whether the argument
 * is null. Every other case casts the argument to the type its static method takes and returns
 * that method's result, so an argument of the wrong type throws a ClassCastException.
 */
package unnamed;

import com.ironsource.Bd;
import com.ironsource.La;
import com.ironsource.T2;
import com.ironsource.U0;
import com.ironsource.U3;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper;

import java.util.Map;

import org.json.JSONObject;

public final class SwitchFunction2 implements Transformer {
    public final int classId;

    public SwitchFunction2(int i) {
        this.classId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return Bd.b((U0) obj);
            case 1:
                return La.b((La) obj);
            case 2:
                return obj == null;
            case 3:
                return T2.b((JSONObject) obj);
            case 4:
                return U3.c((AdapterBaseWrapper) obj);
            case 5:
                return com.ironsource.u.d((JSONObject) obj);
            case 6:
                return com.ironsource.u.c((JSONObject) obj);
            // Any classId outside 0 to 6 treats the argument as a Map.Entry.
            default:
                return com.ironsource.xb.b((Map.Entry) obj);
        }
    }
}
