package unnamed;

import java.io.IOException;

public final class PrimitiveValueWriter implements ValueWriter {
    public final int kind;

    public PrimitiveValueWriter(int i) {
        this.kind = i;
    }

    @Override
    public final void write(Object obj, Object obj2) throws IOException {
        // Kind 0 writes obj as a name. Any other kind writes it as a value and requires a Boolean.
        switch (this.kind) {
            case 0:
                ((StructuredWriter) obj2).name2((String) obj);
                return;
            default:
                ((StructuredWriter) obj2).value((Boolean) obj);
                return;
        }
    }
}
