package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectTypefaceFactory extends TypefaceFamilyFactory {

    @Override
    public final Typeface createTypeface(Object family) {
        try {
            // Arguments: single-element family array, fallback family name, weight and italic left unspecified
            Object[] args = {Array.newInstance(this.familyClass, 1), "sans-serif", -1, -1};
            // A family not assignable to familyClass makes Array.set throw IllegalArgumentException,
            // which escapes the catch below.
            Array.set(args[0], 0, family);
            // The method is static, so there is no receiver. Reflection failures yield null.
            return (Typeface) this.createFromFamilies.invoke(null, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Logger2.log(e);
            return null;
        }
    }

    @Override
    public final Method getCreateFromFamiliesMethod(Class cls) throws NoSuchMethodException {
        // setAccessible allows the call even if the method is not public.
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", new Class[]{Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE});
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
