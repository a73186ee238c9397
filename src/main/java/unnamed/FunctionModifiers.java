/*
 * Declares five boolean function-modifier queries on top of Invokable.
 */
package unnamed;

public interface FunctionModifiers extends Invokable, Updatable3 {

    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
