package unnamed;

import java.io.IOException;

public final class PrimitiveValueWriter implements ValueWriter {
    public final int kind;

    public PrimitiveValueWriter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void write(Object value, Object writer) throws IOException {
        // Kind 0 writes value as a name. Any other kind writes it as a value and requires a Boolean.
        switch (this.kind) {
            case 0:
                ((StructuredWriter) writer).name2((String) value);
                return;
            default:
                ((StructuredWriter) writer).value((Boolean) value);
                return;
        }
    }
}
