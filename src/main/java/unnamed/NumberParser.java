/*
 * Parses decimal strings into boxed Integer or Long values, returning null instead of throwing for
 * empty input, a lone sign, any non-digit or overflow. Both methods build the value as a negative
 * number so that the most negative value fits, then flip the sign for positive input.
 */
package unnamed;

public abstract class NumberParser extends NumberBase {
  public static Integer parseInteger(String s) {
    CharChecks.checkRadix(10);
    int length = s.length();
    if (length != 0) {
      int result = 0;
      char first = s.charAt(0);
      // A first character that compares below '0' (code 48) must be '+' or '-'; a lone sign
      // returns null.
      int cmp = Animator2.compare(first, 48);
      int limit = -2147483647;
      int index;
      boolean negative;
      if (cmp < 0) {
        index = 1;
        if (length == 1) {
          return null;
        } else if (first != '+') {
          if (first != '-') {
            return null;
          }
          limit = Integer.MIN_VALUE;
          negative = true;
        } else {
          negative = false;
        }
      } else {
        negative = false;
        index = 0;
      }
      // starts at the bound for the widest radix and is narrowed to limit / 10 on first use
      int limitBeforeMul = -59652323;
      // Each digit is checked against the limit before and after multiplying. For example,
      // "2147483648" reaches -2147483640, which is below -2147483647 + 8, so it returns null;
      // "-2147483648" fits under the Integer.MIN_VALUE limit.
      for (; index < length; index++) {
        int digit = Character.digit((int) s.charAt(index), 10);
        if (digit < 0) {
          return null;
        } else if (result < limitBeforeMul) {
          if (limitBeforeMul != -59652323) {
            return null;
          }
          limitBeforeMul = limit / 10;
          if (result < limitBeforeMul) {
            return null;
          }
        }
        result *= 10;
        if (result < limit + digit) {
          return null;
        }
        result -= digit;
      }
      return negative ? result : -result;
    } else {
      return null;
    }
  }

  public static Long parseLong(String s) {
    CharChecks.checkRadix(10);
    int length = s.length();
    if (length != 0) {
      int index = 0;
      char first = s.charAt(0);
      int cmp = Animator2.compare(first, 48);
      long limit = -9223372036854775807L;
      boolean negative;
      // Here negative starts true and only '+' clears it, so '-' keeps it and switches the limit
      // to Long.MIN_VALUE.
      if (cmp < 0) {
        negative = true;
        if (length == 1) {
          return null;
        } else if (first != '+') {
          if (first != '-') {
            return null;
          }
          limit = Long.MIN_VALUE;
          index = 1;
        } else {
          negative = false;
          index = 1;
        }
      } else {
        negative = false;
      }
      long result = 0L;
      // starts at the bound for the widest radix and is narrowed to limit / 10 on first use
      long limitBeforeMul = -256204778801521550L;
      for (; index < length; index++) {
        int digit = Character.digit((int) s.charAt(index), 10);
        if (digit < 0) {
          return null;
        } else if (result < limitBeforeMul) {
          if (limitBeforeMul != -256204778801521550L) {
            return null;
          }
          limitBeforeMul = limit / 10L;
          if (result < limitBeforeMul) {
            return null;
          }
        }
        result *= 10L;
        long digitValue = digit;
        if (result < limit + digitValue) {
          return null;
        }
        result -= digitValue;
      }
      // result is already negative, so negative input returns it unchanged.
      if (negative) {
        return result;
      } else {
        return -result;
      }
    } else {
      return null;
    }
  }
}
