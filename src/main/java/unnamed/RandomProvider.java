/*
 * Returns the Random held by its RandomThreadLocal field, cast from whatever that field's get
 * yields.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends RandomHolder {
    public final RandomThreadLocal randomHolder = new RandomThreadLocal();

    @Override
    public final Random getRandom() {
        return (Random) randomHolder.get();
    }
}
