package unnamed;

/** Screen fractions for layout. */
public abstract class ScreenMath {

    /** size * num / den + offset, e.g. (500, 3, 5, 90) gives 390: three fifths down, plus 90. */
    public static int partOf(int size, int num, int den, int offset) {
        return size * num / den + offset;
    }
}
