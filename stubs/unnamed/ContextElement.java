// Stand-in for kotlinx.coroutines.ThreadContextElement (kotlinx-coroutines-core, written against this tree's
// Element): a context element that sets up thread-local state while its coroutine runs. PairedSlots keeps such
// elements beside their saved states, and ElementCast picks them out of a context. No element of this tree is one
// (none of its members are called), so the type carries no members here.
package unnamed;

public interface ContextElement extends Element {
}
