package unnamed;

import java.util.Random;

public abstract class RandomHolder extends RandomSource {

    public abstract Random getRandom();

    public RandomHolder() {
        // Passes 0 to the parent; subclasses supply the generator through getRandom().
        super(0);
    }
}
