/*
 * Static helpers with few links between them. Kotlin-style cast and arity checks throw
 * ClassCastException through throwClassCast. Two future builders tie a FutureCompleter state and a
 * SafeFuture to each other. A font-family XML parser uses skipSubtree and loadCertificates.
 * System-property readers check ranges. Collection-to-array copiers tolerate a size that disagrees
 * with iteration. Duration encoders produce a raw long whose low bit is 1 when toRawDuration
 * stored milliseconds and 0 when nanoseconds were stored.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Base64;
import android.util.Xml;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class CompatUtils2 {
    /**
     * Shared zero-length result for empty input, so toObjectArray allocates nothing in that case.
     */
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final String[] STRING_TABLE = {"GPCq35oTLBOXyvi29RdwkbplsmKnxZuN6aD8U0YHtShJVM4e7f1", "xWYi5Ez1doBUhsZSM207raVujmRXwKyD6tlGeQTNcJIvkCOpgF3", "czx6ro1FCfZy8n3BUXGbgNsP9SweqYtKAHmkuadWI2EJiQ5pDvl", "NwPjatQH8rS1VTn9XlFhUukAMB4emEbdW73xsKpqYfZIyzJR5cD", "iblWOLd4Rx3yNgaQHhDBoYcvwPIMe5XK29fsqJGzmZj07Au1SU6", "1TnLhExPlsMcBpdXU9v8uYy2NGIjrCfo7eVJDqkz4WZgOQbA0wt", "fnLOFlYDisWzaHm4ycGIXKjxVCdM07Uo5Qp8gkbrtAE16STRh3e", "PxtEAsoLX3r0udFIY1hT6eHgBCOnZJwSl2ikpRaW8j5UGc9MbvK", "O9rtsXDo6VmcuCJI8inx4FG3lT5KBWkpjSqPgQLdY72zywfN0aU", "arfPWHNGD0SVJO7wuEoAv4dTijMnQRB6zqCs5x2LlpKcmFYIyg1", "9NCLQES3rUMHdjTFymeknh5Glgox16IRYzvcZWD47sOb8iVXKJa", "DKPTgrIwEQmpAi9Ze5tdVl3LBY6Mvhqxu7UNR28fcs1z4GabJyW"};
    public static final Object LOCK = new Object();

    /**
     * Returns a future backed by a state object that points back to it. tag becomes
     * "Deferred.asListenableFuture" only once the completion handler is registered.
     */
    public static SafeFuture deferredToFuture(AsyncSource safeDeferred) {
        // The state and the future point at each other: SafeFuture wraps the state and
        // state.future refers back to it, so the completion handler, which receives the state, can
        // reach the future.
        FutureCompleter state = new FutureCompleter();
        state.cancellationFuture = new ListenableFutureState();
        SafeFuture safeFuture = new SafeFuture(state);
        state.future = safeFuture;
        state.tag = Easing.class;
        try {
            // If registration throws, the exception completes the future and the tag stays
            // Easing.class.
            safeDeferred.invokeOnCompletion(false, true, new CompletionHandler(0, state, safeDeferred));
            state.tag = "Deferred.asListenableFuture";
            return safeFuture;
        } catch (Exception e) {
            safeFuture.delegate.setException(e);
            return safeFuture;
        }
    }

    public static List asMutableList(Object obj) {
        // An ArrayAccessMarker that is not also an AbstractRemovableList is rejected with a
        // message naming kotlin.collections.MutableList, even if it implements List.
        if ((obj instanceof ArrayAccessMarker) && !(obj instanceof AbstractRemovableList)) {
            throwClassCast(obj, "kotlin.collections.MutableList");
            // throwClassCast always throws, so this statement only ends the path for the compiler.
            throw null;
        }
        try {
            // Objects that are not a List fail here. The exception is passed with this class's
            // name to sanitizeStackTrace and then rethrown.
            return (List) obj;
        } catch (ClassCastException e) {
            Animator2.sanitizeStackTrace(e, CompatUtils2.class.getName());
            throw e;
        }
    }

    /**
     * null always passes. For example, a Transformer that is also an Updatable3 passes for n = 1,
     * but for n = 2 it throws with a message naming kotlin.jvm.functions.Function2.
     */
    public static void checkFunctionArity(int n, Object function) {
        if (function == null || isFunctionOfArity(n, function)) {
            return;
        }
        throwClassCast(function, "kotlin.jvm.functions.Function" + n);
        throw null;
    }

    // Encodes a millisecond value in the raw duration representation.
    public static final long toRawDuration(long millis) {
        Duration.unitInfo.getClass();
        int defaultValue = ThreadLocalHolder2.DEFAULT_VALUE;
        // Shifting left and adding 1 sets the low bit: 5 ms becomes 11. The nanosecond branch of
        // toDurationWithUnit leaves that bit at 0 instead.
        return (millis << 1) + 1L;
    }

    // Raises each character code to the given power modulo the modulus and joins the results with commas.
    public static String modPowEncode(String text, int exponent, int modulus) {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < text.length(); index++) {
            long base = text.charAt(index);
            long result = base;
            // Multiplies repeatedly, reducing after each step. For 'A' (65) with exponent 3 and
            // modulus 100: 65*65%100 = 25, then 25*65%100 = 25. Since result stays below an int
            // modulus and base is below 65536, the long product cannot overflow.
            for (int step = 1; step < exponent; step++) {
                result = result * base % modulus;
            }
            if (builder.length() != 0) {
                builder.append(",");
            }
            // The final % matters when exponent is 1 or less, because the loop never runs and
            // result is the raw character code. For example, 'A' with modulus 50 gives 15.
            builder.append(result % modulus);
        }
        return builder.toString();
    }

    /**
     * tag defaults to the resolver's class and is replaced by the tag attachCompleter
     * returns, if that tag is non-null. A throwing attachCompleter completes the future
     * exceptionally.
     */
    public static SafeFuture getFuture(CompleterAttacher resolver) {
        FutureCompleter state = new FutureCompleter();
        state.cancellationFuture = new ListenableFutureState();
        SafeFuture safeFuture = new SafeFuture(state);
        state.future = safeFuture;
        state.tag = resolver.getClass();
        try {
            // attachCompleter receives the state after state.future is set, so the future is
            // reachable from inside the call.
            Object tag = resolver.attachCompleter(state);
            if (tag != null) {
                state.tag = tag;
                return safeFuture;
            }
            return safeFuture;
        } catch (Exception e) {
            safeFuture.delegate.setException(e);
            return safeFuture;
        }
    }

    /**
     * Maps a primitive class to its boxed wrapper and returns any other class unchanged. type must
     * be a TypeProvider; null fails at getClass().
     */
    public static final Class getJavaObjectType(DualSource type) {
        type.getClass();
        Class javaClass = ((TypeProvider) type).getTargetClass();
        if (javaClass.isPrimitive()) {
            // The nine cases cover every class that isPrimitive reports, void included.
            switch (javaClass.getName()) {
                case "double":
                    return Double.class;
                case "int":
                    return Integer.class;
                case "byte":
                    return Byte.class;
                case "char":
                    return Character.class;
                case "long":
                    return Long.class;
                case "void":
                    return Void.class;
                case "boolean":
                    return Boolean.class;
                case "float":
                    return Float.class;
                case "short":
                    return Short.class;
                default:
                    break;
            }
        }
        return javaClass;
    }

    /**
     * Gathers every registered FeatureFlag with the given name. A name with no flags throws
     * RuntimeException rather than returning false.
     */
    public static boolean hasFeature(String name) {
        FeatureGate featureInfo = FeatureGate.payloadFeature;
        Collection<FeatureFlag> instances = Collections.unmodifiableSet(FeatureFlag.instances);
        HashSet<FeatureFlag> set = new HashSet<>();
        for (FeatureFlag featureFlag : instances) {
            if (featureFlag.name.equals(name)) {
                set.add(featureFlag);
            }
        }
        if (set.isEmpty()) {
            throw new RuntimeException("Unknown feature ".concat(name));
        }
        for (FeatureFlag featureFlag : set) {
            // Flags that are neither available nor enabled are skipped. The first flag that is
            // either one ends the search with true, so false means every matching flag was off.
            if (!featureFlag.isAvailable() && !featureFlag.isEnabled()) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Only Updatable3 objects qualify. Arity comes from getArity() when offered, otherwise from
     * which interface is implemented; -1 marks none of them.
     */
    public static boolean isFunctionOfArity(int n, Object obj) {
        int arity;
        if (!(obj instanceof Updatable3)) {
            return false;
        }
        // getArity takes precedence, so an ArityFunction that also implements Transformer reports
        // its getArity value, not 1.
        if (obj instanceof ArityFunction) {
            arity = ((ArityFunction) obj).getArity();
        } else if (obj instanceof ValueProducer) {
            arity = 0;
        } else if (obj instanceof Transformer) {
            arity = 1;
        } else if (obj instanceof ObjectInvoker) {
            arity = 2;
        } else {
            arity = obj instanceof ObjectCombiner ? 3 : -1;
        }
        return arity == n;
    }

    /**
     * Reads a font-family resource. When authority, package and query are all present, the result
     * is a provider-based FontFamilyResult. Otherwise each font child becomes a FontItem inside a
     * FontFamilyFiles, and a family with no font children yields null.
     */
    public static FontResult parseFontFamily(XmlResourceParser parser, Resources resources) throws IOException, XmlPullParserException {
        int next;
        // In XmlPullParser, 2 is START_TAG, 1 is END_DOCUMENT and 3 is END_TAG. Events are skipped
        // until the first start tag or the end of input.
        do {
            next = parser.next();
        } while (next != 2 && next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        // require throws XmlPullParserException unless the current event is a start tag named
        // font-family.
        parser.require(2, null, "font-family");
        if (!parser.getName().equals("font-family")) {
            skipSubtree(parser);
            return null;
        }
        TypedArray familyAttributes = resources.obtainAttributes(Xml.asAttributeSet(parser), StyleableAttrs2.secondaryAttrs);
        String authority = familyAttributes.getString(0);
        String packageName = familyAttributes.getString(5);
        String query = familyAttributes.getString(6);
        String fallbackQuery = familyAttributes.getString(2);
        int certsResId = familyAttributes.getResourceId(1, 0);
        int fetchStrategy = familyAttributes.getInteger(3, 1);
        // When absent, the fetch strategy defaults to 1 and the timeout to 500. The indices are
        // positions within secondaryAttrs.
        int timeout = familyAttributes.getInteger(4, 500);
        String systemFamilyName = familyAttributes.getString(7);
        // Recycling returns the TypedArray for reuse, so every value must be read before this
        // call.
        familyAttributes.recycle();
        if (authority != null && packageName != null && query != null) {
            while (parser.next() != 3) {
                skipSubtree(parser);
            }
            List certs = loadCertificates(resources, certsResId);
            // The fallback entry exists only when fallbackQuery is set, and both entries share one
            // certificate list.
            FontFileEntry fallbackEntry = fallbackQuery != null ? new FontFileEntry(authority, packageName, fallbackQuery, certs) : null;
            return new FontFamilyResult(new FontFileEntry(authority, packageName, query, certs), fallbackEntry, fetchStrategy, timeout, systemFamilyName);
        }
        ArrayList fonts = new ArrayList();
        while (parser.next() != 3) {
            if (parser.getEventType() == 2) {
                if (parser.getName().equals("font")) {
                    TypedArray fontAttributes = resources.obtainAttributes(Xml.asAttributeSet(parser), StyleableAttrs2.tertiaryAttrs);
                    // Each font attribute has two possible indices. The first (8, 6, 9, 7, 5) is
                    // used when present, otherwise the second (1, 2, 3, 4, 0). Weight defaults to
                    // 400, and italic is true only for the value 1.
                    int weight = fontAttributes.getInt(fontAttributes.hasValue(8) ? 8 : 1, 400);
                    boolean italic = 1 == fontAttributes.getInt(fontAttributes.hasValue(6) ? 6 : 2, 0);
                    int ttcIndexAttr = fontAttributes.hasValue(9) ? 9 : 3;
                    String variationSettings = fontAttributes.getString(fontAttributes.hasValue(7) ? 7 : 4);
                    int ttcIndex = fontAttributes.getInt(ttcIndexAttr, 0);
                    // The resolved index supplies both the resource id and the file-name string.
                    int resourceAttr = fontAttributes.hasValue(5) ? 5 : 0;
                    int fontResId = fontAttributes.getResourceId(resourceAttr, 0);
                    String fileName = fontAttributes.getString(resourceAttr);
                    fontAttributes.recycle();
                    while (parser.next() != 3) {
                        skipSubtree(parser);
                    }
                    fonts.add(new FontItem(weight, ttcIndex, fontResId, fileName, variationSettings, italic));
                } else {
                    skipSubtree(parser);
                }
            }
        }
        if (fonts.isEmpty()) {
            return null;
        }
        return new FontFamilyFiles((FontItem[]) fonts.toArray(new FontItem[0]));
    }

    /**
     * Returns a list of certificate sets, each a list of Base64-decoded byte arrays. A resource id
     * of 0, or an empty array, yields an empty list.
     */
    public static List loadCertificates(Resources resources, int arrayResId) {
        ArrayList certs;
        if (arrayResId == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(arrayResId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            ArrayList result = new ArrayList();
            // Type 1 is TypedValue.TYPE_REFERENCE. In that case each entry refers to its own
            // string array and forms one set. Otherwise the array itself holds strings and forms a
            // single set.
            if (typedArray.getType(0) == 1) {
                for (int index = 0; index < typedArray.length(); index++) {
                    int resourceId = typedArray.getResourceId(index, 0);
                    // Entries that resolve to 0 have no referenced array and are skipped.
                    if (resourceId != 0) {
                        String[] stringArray = resources.getStringArray(resourceId);
                        certs = new ArrayList();
                        for (String str : stringArray) {
                            certs.add(Base64.decode(str, 0));
                        }
                        result.add(certs);
                    }
                }
            } else {
                String[] stringArray = resources.getStringArray(arrayResId);
                certs = new ArrayList();
                for (String str : stringArray) {
                    certs.add(Base64.decode(str, 0));
                }
                result.add(certs);
            }
            return result;
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Must be called with the parser on a START_TAG, which counts as depth 1. For <a><b/></a>,
     * called at a, it consumes b's start, b's end and a's end, then returns.
     */
    public static void skipSubtree(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int next = parser.next();
            if (next == 2) {
                depth++;
            } else if (next == 3) {
                depth--;
            }
        }
    }

    /**
     * A SecurityException while reading counts as unset and gives defaultValue. Unparsable text,
     * or a value outside minValue..maxValue, throws IllegalStateException naming the property.
     */
    public static final long getSystemLongProperty(long defaultValue, long minValue, long maxValue, String name) {
        String value;
        int cpuCount = ProcessorInfo.processorCount;
        try {
            value = System.getProperty(name);
        } catch (SecurityException unused) {
            value = null;
        }
        if (value == null) {
            return defaultValue;
        }
        // A null result marks text that parseLong could not read.
        Long parsed = NumberParser.parseLong(value);
        if (parsed == null) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + '\'');
        }
        long longValue = parsed.longValue();
        if (minValue <= longValue && longValue <= maxValue) {
            return longValue;
        }
        StringBuilder sb = new StringBuilder("System property '");
        sb.append(name);
        sb.append("' should be in range ");
        sb.append(minValue);
        sb.append("..").append(maxValue).append(", but is '");
        sb.append(longValue);
        sb.append('\'');
        throw new IllegalStateException(sb.toString());
    }

    public static int getSystemIntProperty(String name, int defaultValue, int flags) {
        // The minimum is always 1, and bit 8 of flags raises the maximum from 2097150 to
        // Integer.MAX_VALUE. For example, a value of 3000000 throws with flags 0 but is returned
        // with flags 8.
        return (int) getSystemLongProperty(defaultValue, 1L, (flags & 8) != 0 ? Integer.MAX_VALUE : 2097150, name);
    }

    /**
     * Always throws. The message names obj's runtime class, or null.
     */
    public static void throwClassCast(Object obj, String str) {
        String name;
        if (obj == null) {
            name = "null";
        } else {
            name = obj.getClass().getName();
        }
        ClassCastException classCastException = new ClassCastException(Easing.concatThree(name, " cannot be cast to ", str));
        Animator2.sanitizeStackTrace(classCastException, CompatUtils2.class.getName());
        throw classCastException;
    }

    /**
     * Copies elements in iteration order, even when the iterator yields fewer or more elements
     * than size() reported.
     */
    public static final Object[] toObjectArray(Collection<?> collection) {
        int size = collection.size();
        // A size of 0, or an iterator with nothing to give, returns the shared empty array.
        if (size != 0) {
            Iterator<?> it = collection.iterator();
            if (it.hasNext()) {
                Object[] result = new Object[size];
                int index = 0;
                while (true) {
                    // count is the number of elements stored so far, including the one being
                    // stored now.
                    int count = index + 1;
                    result[index] = it.next();
                    if (count >= result.length) {
                        if (!it.hasNext()) {
                            return result;
                        }
                        // The collection yielded more elements than its size reported, so grow by half.
                        int newSize = ((count * 3) + 1) >>> 1;
                        // If count*3+1 overflowed, the unsigned shift can give a value no larger
                        // than count. Growth then jumps to the cap 2147483645, and
                        // OutOfMemoryError is thrown once count has reached that cap. Normal case:
                        // count 4 grows to (13)>>>1 = 6.
                        if (newSize <= count) {
                            newSize = 2147483645;
                            if (count >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                        }
                        result = Arrays.copyOf(result, newSize);
                    } else if (!it.hasNext()) {
                        // Fewer elements than size() reported: the array is trimmed to count.
                        return Arrays.copyOf(result, count);
                    }
                    index = count;
                }
            }
        }
        return EMPTY_OBJECT_ARRAY;
    }

    /**
     * Fills the caller's array when it is large enough, otherwise allocates one of the same
     * component type. When the caller's array has spare room, the slot after the last element is
     * set to null.
     */
    public static final Object[] toTypedArray(Collection<?> collection, Object[] array) {
        int size = collection.size();
        int index = 0;
        if (size == 0) {
            // For an empty collection, a non-empty target gets null in slot 0 and is returned.
            if (array.length > 0) {
                array[0] = null;
                return array;
            }
        } else {
            Iterator<?> it = collection.iterator();
            if (it.hasNext()) {
                Object[] result;
                if (size <= array.length) {
                    result = array;
                } else {
                    // Array.newInstance keeps the runtime component type, so passing a String[]
                    // yields a String[].
                    Object newInstance = Array.newInstance(array.getClass().getComponentType(), size);
                    newInstance.getClass();
                    result = (Object[]) newInstance;
                }
                while (true) {
                    int count = index + 1;
                    result[index] = it.next();
                    if (count >= result.length) {
                        if (!it.hasNext()) {
                            return result;
                        }
                        // The collection yielded more elements than its size reported, so grow by half.
                        int newSize = ((count * 3) + 1) >>> 1;
                        if (newSize <= count) {
                            newSize = 2147483645;
                            if (count >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                        }
                        result = Arrays.copyOf(result, newSize);
                    } else if (!it.hasNext()) {
                        // The caller's array keeps its full length. Here count is below its
                        // length, so slot count is in range to mark the end with null.
                        if (result == array) {
                            array[count] = null;
                            return array;
                        }
                        // An array allocated or grown here is trimmed instead of null-marked.
                        return Arrays.copyOf(result, count);
                    }
                    index = count;
                }
            }
            // A nonzero size with an empty iterator is handled like an empty collection.
            if (array.length > 0) {
                array[0] = null;
            }
        }
        return array;
    }

    /**
     * Values whose nanosecond count is within the bound are stored as nanoseconds shifted left,
     * with the low bit 0. Larger values go through toRawDuration as milliseconds, with the low bit
     * 1, clamped to plus or minus 4611686018427387903.
     */
    public static final long toDurationWithUnit(long value, DurationUnit sourceUnit) {
        TimeUnit timeUnit = sourceUnit.timeUnit;
        TimeUnit nanos = TimeUnit.NANOSECONDS;
        // convert truncates the bound into sourceUnit. In seconds, for example, the bound is
        // 4611686018.
        long convert = timeUnit.convert(4611686018426999999L, nanos);
        if (-convert <= value && value <= convert) {
            long convertedNanos = nanos.convert(value, timeUnit);
            FallbackProviderFactory unitInfo = Duration.unitInfo;
            int defaultValue = ThreadLocalHolder2.DEFAULT_VALUE;
            return convertedNanos << 1;
        }
        // Units at milliseconds or coarser are multiplied exactly, with saturation. Finer units
        // are converted down to milliseconds by TimeUnit.
        int comparison = sourceUnit.compareTo(DurationUnit.MILLISECONDS);
        long millis = 4611686018427387903L;
        if (comparison >= 0) {
            long signum = Long.signum(value);
            // Long.MIN_VALUE is raised by one so that Math.abs cannot overflow back to a negative
            // value.
            long abs = Math.abs(value < -9223372036854775807L ? -9223372036854775807L : value);
            long multiplier;
            // Ordinals 2 to 6 take the multipliers for milliseconds, seconds, minutes, hours and
            // days. Any other ordinal is reported as a wrong unit.
            switch (sourceUnit.ordinal()) {
                case 2:
                    multiplier = 1L;
                    break;
                case 3:
                    multiplier = 1000L;
                    break;
                case 4:
                    multiplier = 60000L;
                    break;
                case 5:
                    multiplier = 3600000L;
                    break;
                case 6:
                    multiplier = 86400000L;
                    break;
                default:
                    ExceptionThrower.throwIllegalStateWithValue(sourceUnit, "Wrong unit for millisMultiplier: ");
                    return 0L;
            }
            // Multiply, saturating at the largest millisecond value on overflow.
            if (abs == 0L) {
                millis = 0L;
            } else if (abs == 1L) {
                if (multiplier <= 4611686018427387903L) {
                    millis = multiplier;
                }
            } else if (multiplier == 1L) {
                if (abs <= 4611686018427387903L) {
                    millis = abs;
                }
            } else {
                // bitCount is the sum of both operands' bit lengths. Below 63 the product is under
                // 2^62 and fits. At exactly 63 it cannot overflow a long but may exceed the cap,
                // so it is compared. Above 63, millis keeps the cap. Example: 3 days is 2 + 27 =
                // 29 bits, giving 259200000.
                int bitCount = 128 - Long.numberOfLeadingZeros(abs) - Long.numberOfLeadingZeros(multiplier);
                if (bitCount < 63) {
                    millis = abs * multiplier;
                } else if (bitCount <= 63) {
                    abs *= multiplier;
                    if (abs <= 4611686018427387903L) {
                        millis = abs;
                    }
                }
            }
            // signum restores the sign that was stripped before the magnitude multiply.
            return toRawDuration(signum * millis);
        }
        long convertedMillis = TimeUnit.MILLISECONDS.convert(value, timeUnit);
        // millis starts at the positive cap, which already covers values above the range. Only the
        // negative side needs its own assignment.
        if (convertedMillis < -4611686018427387903L) {
            millis = -4611686018427387903L;
        } else if (convertedMillis <= 4611686018427387903L) {
            millis = convertedMillis;
        }
        return toRawDuration(millis);
    }
}
