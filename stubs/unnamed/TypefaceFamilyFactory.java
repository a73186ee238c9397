// Stand-in for androidx.core.graphics.TypefaceCompatApi26Impl (AndroidX Core, not on Maven Central): makes
// typefaces from the platform's hidden android.graphics.FontFamily through reflection. Called members only: the
// FontFamily class, the reflected Typeface factory method (null when either can't be found) and the two hooks the
// API-level subclass (ReflectTypefaceFactory) supplies.
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Method;

public abstract class TypefaceFamilyFactory {
    /** android.graphics.FontFamily, or null when the platform has none. */
    public final Class familyClass;
    /** The static Typeface method that builds a typeface from an array of families, or null. */
    public final Method createFromFamilies;

    public TypefaceFamilyFactory() {
        Class family;
        Method factory;
        try {
            family = Class.forName("android.graphics.FontFamily");
            factory = getCreateFromFamiliesMethod(family);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            android.util.Log.e("TypefaceCompatApi26Impl", "Unable to collect necessary methods for class " + e.getClass().getName(), e);
            family = null;
            factory = null;
        }
        this.familyClass = family;
        this.createFromFamilies = factory;
    }

    /** A typeface made from one FontFamily object, or null when that fails. */
    public abstract Typeface createTypeface(Object family);

    /** The Typeface method that builds a typeface from a FontFamily array. */
    public abstract Method getCreateFromFamiliesMethod(Class familyClass) throws NoSuchMethodException;
}
