// Stand-in for com.google.android.gms.internal.measurement.zzjj (Play services measurement internals, obfuscated; not on Maven Central): the protobuf
// output stream bundled in that SDK. Called members only: zzA gives the encoded size of a varint.
package com.google.android.gms.internal.measurement;

public final class zzjj {
    private zzjj() {}

    /** Number of bytes the value takes as an unsigned 32-bit varint (1 to 5). */
    public static int zzA(int value) {
        if ((value & ~0x7F) == 0) return 1;
        if ((value & ~0x3FFF) == 0) return 2;
        if ((value & ~0x1FFFFF) == 0) return 3;
        if ((value & ~0xFFFFFFF) == 0) return 4;
        return 5;
    }
}
