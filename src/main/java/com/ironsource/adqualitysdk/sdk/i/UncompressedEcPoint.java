/*
 * Holds a 65-byte elliptic-curve point encoding whose first byte must be 0x04, built from raw
 * bytes or from a hex string. The constructor and getEncoded both copy the array, so later changes
 * to a caller's own array do not reach the stored bytes through those two paths. Equality and
 * hashing compare the byte contents rather than the array identity.
 */
package com.ironsource.adqualitysdk.sdk.i;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;

import unnamed.ExceptionThrower;

public final class UncompressedEcPoint {
    public final byte[] encoded;

    /**
     * The length is checked before the first byte, so an empty array fails the length test instead
     * of throwing an index exception.
     */
    public UncompressedEcPoint(byte[] encoded) {
        if (encoded.length != 65) {
            throw new IllegalArgumentException(StringFog.decrypt("", "") + encoded.length);
        }
        if (encoded[0] != 0x04) {
            ExceptionThrower.throwIllegalArgumentMessage(StringFog.decrypt("", ""));
        }
        this.encoded = Arrays.copyOf(encoded, encoded.length);
    }

    /**
     * Each pair of hex digits becomes one byte: ff parses to 255 and the cast stores -1. A non-hex
     * pair makes Integer.parseInt throw NumberFormatException, and an even-length string that is
     * not 130 digits after the prefix is rejected by the constructor.
     */
    public static UncompressedEcPoint fromHex(String encoded) {
        // Drop a two-character prefix if present
        if (encoded.startsWith(StringFog.decrypt("", "")) || (encoded.startsWith(StringFog.decrypt("", "")))) {
            encoded = encoded.substring(2);
        }
        if (encoded.length() % 2 == 0) {
            byte[] encodedBytes = new byte[encoded.length() / 2];
            for (int pos = 0; pos < encodedBytes.length; pos++) {
                encodedBytes[pos] = (byte) Integer.parseInt(encoded.substring(pos * 2, pos * 2 + 2), 16);
            }
            return new UncompressedEcPoint(encodedBytes);
        } else {
            ExceptionThrower.throwIllegalArgumentMessage(StringFog.decrypt("", ""));
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UncompressedEcPoint)) {
            return false;
        }
        UncompressedEcPoint that = (UncompressedEcPoint) other;
        return Arrays.equals(this.encoded, that.encoded);
    }

    @Override
    public final int hashCode() {
        // Adding 31 keeps the value consistent with equals, since equal contents give equal
        // Arrays.hashCode results.
        return 31 + Arrays.hashCode(this.encoded);
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "") + 1 + StringFog.decrypt("", "") + Arrays.toString(encoded) + "}";
    }

    public final byte[] getEncoded() {
        return Arrays.copyOf(encoded, encoded.length);
    }

}
