/*
 * A hand-built instance of the ProtoField annotation that carries only a tag number, with the
 * integer encoding fixed to DEFAULT. equals, hashCode, annotationType and toString are written by
 * hand so it behaves like an annotation value with the same members.
 */
package unnamed;

public final class ProtobufTagImpl implements ProtoField {
    public final int tagValue;

    public ProtobufTagImpl(int i) {
        this.tagValue = i;
    }

    @Override // java.lang.annotation.Annotation
    public final Class annotationType() {
        return ProtoField.class;
    }

    @Override // java.lang.annotation.Annotation
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ProtoField) {
                ProtoField protoField = (ProtoField) obj;
                // Another ProtoField is equal only if it has the same tag and DEFAULT encoding, so
                // a real annotation using another encoding does not match.
                if (this.tagValue != protoField.tag() || !IntegerType.DEFAULT.equals(protoField.intEncoding())) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.annotation.Annotation
    public final int hashCode() {
        // Each member adds one XOR-masked term to the sum, so two instances with the same tag
        // always get the same hash.
        return (this.tagValue ^ 14552422) + (IntegerType.DEFAULT.hashCode() ^ 2041407134);
    }

    @Override // unnamed.ProtoField
    public final IntegerType intEncoding() {
        return IntegerType.DEFAULT;
    }

    @Override // unnamed.ProtoField
    public final int tag() {
        return this.tagValue;
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tagValue + ", intEncoding=" + IntegerType.DEFAULT + ")";
    }
}
