// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.io.Serializable;

/**
 * Base of the function objects compiled from lambdas (Kotlin's Lambda): it only remembers how many
 * arguments the function takes, which CompatUtils2 reads through ArityFunction.getArity().
 */
public abstract class LambdaBase implements ArityFunction, Serializable {
    private final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }
}
