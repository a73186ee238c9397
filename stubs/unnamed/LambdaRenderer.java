// Stand-in for kotlin.jvm.internal.Reflection.renderLambdaToString as kotlin-stdlib does it without kotlin-reflect
// (ReflectionFactory.renderLambdaToString), for this tree's lambda classes: the text of the lambda's first generic
// interface, without the "kotlin.jvm.functions." prefix.
package unnamed;

public final class LambdaRenderer {
    private static final String PREFIX = "kotlin.jvm.functions.";

    private LambdaRenderer() {
    }

    public static String render(Object lambda) {
        java.lang.reflect.Type[] interfaces = lambda.getClass().getGenericInterfaces();
        String result = interfaces.length > 0 ? interfaces[0].toString() : lambda.getClass().getName();
        return result.startsWith(PREFIX) ? result.substring(PREFIX.length()) : result;
    }
}
