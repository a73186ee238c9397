/*
 * Adapts a java.util.Random from subclasses to Kotlin's Random API. Every override forwards to the
 * object returned by getRandom(), so subclasses choose which generator is used.
 */
package unnamed;

import java.util.Random;

public abstract class RandomHolder extends kotlin.random.Random {

    public abstract Random getRandom();

    public RandomHolder() {
        // Subclasses supply the generator through getRandom().
        super();
    }

    /**
     * The upper bitCount bits of a random int from the supplied generator.
     */
    @Override
    public int nextBits(int bitCount) {
        // The unsigned shift keeps the top bitCount bits, and the mask clears the result when
        // bitCount is 0. For bitCount 8, nextInt() >>> 24 leaves 8 bits and the mask (-8 >> 31) is
        // -1, so they are kept. For bitCount 0, Java reduces the shift of 32 to 0, but the mask (0
        // >> 31) is 0, so the result is 0.
        return (getRandom().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextInt(int until) {
        return getRandom().nextInt(until);
    }

    @Override
    public long nextLong() {
        return getRandom().nextLong();
    }

    @Override
    public boolean nextBoolean() {
        return getRandom().nextBoolean();
    }

    @Override
    public double nextDouble() {
        return getRandom().nextDouble();
    }

    @Override
    public float nextFloat() {
        return getRandom().nextFloat();
    }

    @Override
    public byte[] nextBytes(byte[] array) {
        getRandom().nextBytes(array);
        // Returns the same array it was given, now filled in place, as Kotlin's nextBytes contract
        // expects.
        return array;
    }
}
