/*
 * Annotation carrying a field's tag number and integer encoding, DEFAULT unless given.
 */
package unnamed;

public @interface ProtoField {
    IntegerType intEncoding() default IntegerType.DEFAULT;

    int tag();
}
