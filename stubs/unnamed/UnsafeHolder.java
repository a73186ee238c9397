// Stand-in for the sun.misc.Unsafe holder that the tree's shrunk kotlinx-coroutines code goes through
// for its atomic fields (AtomicConsensus, ResumeState2): the one Unsafe instance, taken from the JVM's
// "theUnsafe" field when the class is first used.
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeHolder {
    public static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private UnsafeHolder() {
    }
}
