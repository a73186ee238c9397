/*
 * Static helpers used as shared building blocks. Some build strings with StringBuilder or
 * concatenation. Some add integers after passing the first one through zzfx.zzy, zzier.zzF,
 * zzjj.zzA or zzpv.zzC. Some write a message through zzeh.zzc or Logger.i. One reads a binder from
 * a Parcel. No helper keeps state between calls, so each result depends only on its arguments and
 * on the functions it calls.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzeae;
import com.google.android.gms.internal.ads.zzeh;
import com.google.android.gms.internal.ads.zzier;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.measurement.zzjj;
import com.google.android.gms.internal.play_billing.zzfx;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.i.u3d9;
import com.ironsource.sdk.utils.Logger;

import java.util.HashMap;

public abstract class AdsLogUtils {

    /**
     * Counts the characters of the decimal text, so a minus sign counts too: digitCountPlus(-42,
     * 1) is "-42".length() 3 plus 1, which is 4.
     */
    public static int digitCountPlus(int value, int offset) {
        return String.valueOf(value).length() + offset;
    }

    /**
     * Only value goes through zzfx.zzy; a and b are added unchanged. The int sums in this class
     * wrap silently on overflow.
     */
    public static int computeSizeSum(int value, int a, int b) {
        return zzfx.zzy(value) + a + b;
    }

    /**
     * The multiply runs before the integer divide, so less precision is lost: mulDivAdd(7, 3, 2,
     * 1) is 21 / 2 = 10, plus 1, giving 11. Dividing first would give 7 / 2 * 3 = 9. A div of zero
     * throws ArithmeticException.
     */
    public static int mulDivAdd(int value, int mul, int div, int a) {
        return value * mul / div + a;
    }
    public static int sumStringLength(String value, int a, int b) {
        return value.length() + a + b;
    }

    /**
     * The parcel is recycled here, so the caller must not touch it after this call returns.
     */
    public static IObjectWrapper readBinderWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * The order is prefix, value, suffix, a: concatWithSeparators(5, 7, "a=", ", b=") gives "a=5,
     * b=7".
     */
    public static String concatWithSeparators(int value, int a, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).append(a).toString();
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * The arguments are handed to u3d9.ﾒ in this order, with a fresh builder third, so the meaning
     * of each position is set by that method.
     */
    public static String appendJoined(String suffix, String middle, String prefix) {
        return u3d9.ﾒ(suffix, middle, new StringBuilder(), prefix);
    }

    /**
     * This appends to the caller's builder and leaves the text there, so later appends continue
     * after the suffix.
     */
    public static String appendLongAndString(StringBuilder stringBuilder, long value, String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String appendStringIntString(StringBuilder stringBuilder, String part1, int value, String part2) {
        stringBuilder.append(part1);
        stringBuilder.append(value);
        stringBuilder.append(part2);
        return stringBuilder.toString();
    }

    public static void logFormatted(int value, int number, String prefix, String tag) {
        // new StringBuilder(value) uses value only as capacity, so the logged text is prefix
        // followed by number.
        zzeh.zzc(tag, new StringBuilder(value).append(prefix).append(number).toString());
    }

    public static void putIntPair(int value, HashMap map, String key, int value2, String key2) {
        // Both ints are boxed. If key2 equals key, value2 overwrites value.
        map.put(key, value);
        map.put(key2, value2);
    }

    public static void putCurrentTime(String key, zzeae collector) {
        collector.zzf(key, zzt.zzk().currentTimeMillis());
    }

    /**
     * String.valueOf turns a null suffix into the text "null" instead of throwing.
     */
    public static void logConcat(String suffix, String prefix, String tag) {
        zzeh.zzc(tag, prefix.concat(String.valueOf(suffix)));
    }

    public static void logInfoFormatted(String base, String middle, String suffix, String tag) {
        // tag is the log tag, and the message is base, middle and suffix joined.
        Logger.i(tag, new StringBuilder(base).append(middle).append(suffix).toString());
    }

    /**
     * Nothing is logged or returned; the decrypted text only ends up in the caller's builder,
     * right after prefix.
     */
    public static void appendDecrypted(String prefix, String encrypted, StringBuilder stringBuilder, String decrypted) {
        stringBuilder.append(prefix);
        stringBuilder.append(StringFog.decrypt(encrypted, decrypted));
    }

    /**
     * The builder keeps the appended text after logging, so reusing it repeats the earlier
     * message.
     */
    public static void appendAndLog(StringBuilder stringBuilder, String prefix, int value, String tag) {
        stringBuilder.append(prefix);
        stringBuilder.append(value);
        zzeh.zzc(tag, stringBuilder.toString());
    }

    public static void appendLongs(StringBuilder stringBuilder, String part1, long value, String part2) {
        stringBuilder.append(part1);
        stringBuilder.append(value);
        stringBuilder.append(part2);
    }

    public static int sizeSum(int value, int a, int b) {
        return zzier.zzF(value) + a + b;
    }

    /**
     * Evaluated left to right: addSubtract(10, 5, 3, 2) is 10 + 5 - 3 + 2, giving 14.
     */
    public static int addSubtract(int value, int add, int subtract, int result) {
        return value + add - subtract + result;
    }

    public static int sizeOfInt(int value, int a, int b) {
        return zzjj.zzA(value) + a + b;
    }

    /**
     * Only the first argument goes through zzfx.zzy; b, c and d are added as they are.
     */
    public static int sizeOfFour(int a, int b, int c, int d) {
        return zzfx.zzy(a) + b + c + d;
    }

    public static int sizeOfCompact(int value, int a, int b) {
        return zzpv.zzC(value) + a + b;
    }

    public static int sizeFourSum(int a, int b, int c, int d) {
        return zzier.zzF(a) + b + c + d;
    }

    public static int sizeOfFourSum(int a, int b, int c, int d) {
        return zzjj.zzA(a) + b + c + d;
    }
}
