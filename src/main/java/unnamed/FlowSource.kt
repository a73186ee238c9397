package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

// The small flow API ProxyHolder.resolve works with (suspend functions, hence Kotlin): a source of values, the
// collector that receives them, the producer block, and the wrapper that guards one collection.

/** Receives the values a source emits, one call per value. */
interface ValueCollector {
    suspend fun emit(value: Any?)
}

/** A cold source of values: resolve runs the producer and sends every value it makes to the collector. */
interface FlowSource {
    suspend fun resolve(collector: ValueCollector)
}

/** The producer of a source, given the collector its values go to. */
interface CollectBlock {
    suspend fun invoke(collector: ValueCollector)
}

/**
 * Wraps a collector for one collection. Values may only be emitted from the coroutine context the collection
 * started in (an emission from another context would break the order and the thread of the collector), and not
 * after releaseIntercepted has ended the collection. Either mistake throws IllegalStateException.
 */
class SafeValueCollector(
    @JvmField val collector: ValueCollector,
    @JvmField val collectContext: CoroutineContext
) : ValueCollector {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow invariant is violated: emission after the collection has ended" }
        val emitContext = coroutineContext
        check(emitContext == collectContext) {
            "Flow invariant is violated: flow was collected in $collectContext, but emission happened in $emitContext. " +
                "Emit values only from the coroutine that collects."
        }
        collector.emit(value)
    }

    /** Ends the collection; later emissions fail. Calling it again does nothing more. */
    fun releaseIntercepted() {
        released = true
    }
}
