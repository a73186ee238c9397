/*
 * One function object whose behavior depends on type. Type 0 turns a collection element into text
 * and prints a marker when the element is the collection itself. The other types pass the stored
 * target and the value to helper methods.
 */
package unnamed;

import com.ironsource.Ge;
import com.ironsource.U3;

import java.util.concurrent.ConcurrentHashMap;

public final class SwitchFunction implements Transformer {
    public final int type;

    public final Object target;

    public SwitchFunction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object value) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                // An identity check keeps a collection from rendering itself inside its own text.
                return value == ((Collection2) target) ? "(this Collection)" : String.valueOf(value);
            case 1:
                return Ge.i((Ge) target, (com.ironsource.ue) value);
            case 2:
                return U3.b((ConcurrentHashMap) target, (String) value);
            default:
                return com.ironsource.sdk.controller.v.d((com.ironsource.sdk.controller.v) target, (com.ironsource.y8) value);
        }
    }
}
