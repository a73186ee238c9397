// Stand-in for kotlinx.coroutines.android.AndroidDispatcherFactory (kotlinx-coroutines-android): the one factory
// MainDispatcherHolder finds for Dispatchers.Main. The holder builds the main-looper HandlerDispatcher itself, so
// the factory carries no members of its own here.
package unnamed;

public final class MainDispatcherFactory {
}
