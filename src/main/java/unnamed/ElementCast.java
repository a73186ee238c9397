package unnamed;

public final class ElementCast extends LambdaBase implements Transformer {
    public static final ElementCast INSTANCE = new ElementCast(1);

    @Override // unnamed.Transformer
    public final Object invoke(Object obj) {
        // Returns null for anything that is not a ContextElement, including null itself.
        return obj instanceof ContextElement ? (ContextElement) obj : null;
    }

    public ElementCast(int i) {
        super(i);
    }
}
