/*
 * Once, at class load, picks the full Kotlin reflection factory if its implementation class can be
 * loaded and instantiated. Otherwise it falls back to the basic ReflectionFactory. createKClass
 * wraps a Java class in a ClassReferenceImpl.
 */
package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

public abstract class ReflectionFactoryHolder {
    public static final ReflectionFactory factory;
    
    static {
        ReflectionFactory defaultFactory;
        try {
            defaultFactory = (ReflectionFactory)Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        }
        catch(ClassCastException cce) {
            defaultFactory = null;
        }
        catch(ClassNotFoundException re) {
            defaultFactory = null;
        }
        catch(InstantiationException re) {
            defaultFactory = null;
        }
        catch(IllegalAccessException re) {
            defaultFactory = null;
        }
        // Any of the four caught failures leaves the basic factory in place, so factory is never
        // null.
        factory = defaultFactory == null ? new ReflectionFactory() : defaultFactory;
    }

    public static ClassReferenceImpl createKClass(Class jClass) {
        ReflectionFactory factory = ReflectionFactoryHolder.factory;
        factory.getClass();
        return new ClassReferenceImpl(jClass);
    }
}
