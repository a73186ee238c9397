/*
 * Supplies the calling thread's ThreadLocalRandom as the Random for this holder.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomHolder {
	@Override
	public final Random getRandom()
	{
		ThreadLocalRandom rand = ThreadLocalRandom.current();
        rand.getClass();
        return rand;
	}
}
