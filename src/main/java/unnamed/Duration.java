/*
 * Durations are stored as raw longs: a flag bit picks the storage unit and the other bits hold the
 * amount. Two reserved raw values mark positive and negative infinity. isInfinite and
 * convertDuration compare against those two values before decoding. appendFraction writes a value
 * with a trimmed decimal fraction and a unit suffix into a StringBuilder.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class Duration implements Comparable {
    public static final FallbackProviderFactory unitInfo = new FallbackProviderFactory(14);
    /**
     * These raw sentinels are compared by identity of value in isInfinite and convertDuration.
     */
    public static final long INFINITE = CompatUtils2.toRawDuration(4611686018427387903L);
    public static final long NEG_INFINITE = CompatUtils2.toRawDuration(-4611686018427387903L);


    /**
     * Appends whole. If fraction is nonzero, it then adds a dot and the fraction left-padded with
     * zeros to zeros digits. Trailing zeros are cut, but once three or more digits remain the
     * length is rounded up to a multiple of three. Example: fraction 5000 with zeros 6 pads to
     * "005000", keeps 3 digits and gives "1.005". Fraction 50 gives "000050", keeps 6 digits and
     * gives "1.000050". Fraction 500000 gives "500000", keeps 1 digit and gives "1.5".
     */
    public static final void appendFraction(StringBuilder builder, int whole, int fraction, int zeros, String unit) {
        builder.append(whole);

        if (fraction != 0) {
            builder.append('.');
            String other = String.valueOf(fraction);
            // A negative length is reported through ErrorHelper.illegalArgument. The builder then
            // keeps the whole part and the dot, but gets no unit.
            if (zeros < 0) {
                ErrorHelper.illegalArgument(Helpers.concatWithInt(zeros, "Desired length ", " is less than zero."));
                return;
            }

            CharSequence cs;
            if (zeros <= other.length()) {
                cs = other.subSequence(0, other.length());
            } else {
                StringBuilder sb = new StringBuilder(zeros);
                int rangeLength = zeros - other.length();
                int i = 1;
                if (1 <= rangeLength) {
                    while (true) {
                        sb.append('0');
                        if (i != rangeLength) i++;
                        else break;
                    }
                }
                sb.append((CharSequence) other);
                cs = sb;
            }
            CharSequence sequence = cs;

            other = sequence.toString();
            // Find the last digit that is not a trailing zero.
            char zero = '0';
            int i = other.length();
            int bIdx = -1;
            while (true) {
                if (i <= 0) break;
                i--;
                char c = other.charAt(i);
                if (c != zero) {
                    bIdx = i;
                    break;
                }
            }
            int i2 = bIdx + 1;
            // bIdx is the index of the last nonzero digit, so i2 is the count of digits to keep
            // before grouping.
            if (i2 < 3) {
                builder.append(other, 0, i2);
            } else {
                builder.append(other, 0, ((bIdx + 3) / 3) * 3);
            }
        }

        builder.append(unit);
    }

    public static final boolean isInfinite(long rawValue) {
        return rawValue == INFINITE || rawValue == NEG_INFINITE;
    }

    /**
     * The infinities saturate to Long.MAX_VALUE and Long.MIN_VALUE. Any other value is shifted
     * right by one, which keeps its sign, and TimeUnit.convert then truncates it. Example: raw
     * 2001 has its low bit set, so it is 1000 milliseconds, which converts to 1 in seconds.
     */
    public static final long convertDuration(long rawValue, DurationUnit unit) {
        if (rawValue == INFINITE) {
            return Long.MAX_VALUE;
        } else if (rawValue == NEG_INFINITE) {
            return Long.MIN_VALUE;
        }
        long r = rawValue >> 1;
        // The lowest bit tells whether the value is stored in nanoseconds or milliseconds.
        DurationUnit storageUnit = (((int) rawValue) & 1) == 0 ? DurationUnit.NANOSECONDS : DurationUnit.MILLISECONDS;
        TimeUnit timeUnit = unit.timeUnit;
        return timeUnit.convert(r, storageUnit.timeUnit);
    }
}
