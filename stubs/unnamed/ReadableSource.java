package unnamed;

/**
 * A container of declarations that reflection can read (a class reference, see TypeProvider and
 * DualSource). Declares no members of its own.
 */
public interface ReadableSource {
}
