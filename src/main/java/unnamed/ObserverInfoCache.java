/*
 * Classifies an observer class by reflection and stores the result in typeCache. Kind 2 means
 * adapter constructors were collected into adapterCache, kind 1 covers the other successful
 * outcomes, and kind 0 is returned, without caching, when an adapter constructor is missing.
 * determineObserverKind first looks for a generated adapter class. It then scans the declared
 * methods for OnLifecycleEvent, and finally merges the superclass and interfaces by recursing
 * through resolveObserverKind. instantiateAdapter builds an adapter from a cached constructor and
 * wraps any reflective failure in RuntimeException.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class ObserverInfoCache {
	/**
	 * typeCache maps each class to its resolved kind. adapterCache maps a class to a list of
	 * adapter constructors and is filled only for kind 2.
	 */
	public static final HashMap typeCache = new HashMap(), adapterCache = new HashMap();
	public static Object instantiateAdapter(Constructor c, LifecycleObserver lifecycleObserver) {
		try {
			return c.newInstance(lifecycleObserver);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}
	/** Analyzes the class and finds out which callbacks it has. */
	public static int resolveObserverKind(Class clazz) {
		Integer resolvedObserverKind = (Integer)typeCache.get(clazz);
		if (resolvedObserverKind != null) return resolvedObserverKind;
		final int kind = determineObserverKind(clazz, adapterCache);
		// a missing adapter constructor is reported and not cached
		if (kind == 0) return 0;
		typeCache.put(clazz, kind);
		return kind;
	}
	private static Constructor getGeneratedAdapterConstructor(Class klass) throws NoSuchMethodException {
		try {
			final Package pkg = klass.getPackage();
			// The package prefix and its dot are cut from the canonical name, so a.b.Outer.Inner
			// in package a.b becomes Outer.Inner before the adapter name is built.
			String name = klass.getCanonicalName();
			final String packageName = pkg != null ? pkg.getName() : "";
			if (!packageName.isEmpty()) {
				name = name.substring(packageName.length() + 1);
			}
			String fullPackage = StringUtils.replaceAll(name, ".", "_");
			final String adapterName = fullPackage.concat("_LifecycleAdapter");
			fullPackage = packageName.isEmpty() ? adapterName : packageName + "." + adapterName;
			// The adapter must declare a constructor that takes the observer class. A missing
			// adapter class yields null, while a missing constructor throws NoSuchMethodException
			// to the caller.
			final Constructor constructor = Class.forName(fullPackage).getDeclaredConstructor(klass);
			if (!constructor.isAccessible())
				constructor.setAccessible(true);
			return constructor;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
	private static int determineObserverKind(final Class klass, final HashMap adapterCache) {
		// A class with no canonical name, such as an anonymous or local class, is kind 1 straight
		// away and no adapter lookup happens.
		if (klass.getCanonicalName() == null) return 1;
		final Constructor constructor;
		try {
			constructor = getGeneratedAdapterConstructor(klass);
		} catch (NoSuchMethodException e) {
			Logger2.handleError(e);
			return 0;
		}
		if (constructor != null) {
			// A generated adapter is stored as a one-element constructor list.
			adapterCache.put(klass, SharedUtils.listOf(constructor));
			return 2;
		}
		AnnotationCache annotationCache = AnnotationCache.INSTANCE;
		HashMap hasMethodsCache = annotationCache.flags;
		Boolean flag = (Boolean)hasMethodsCache.get(klass);
		boolean hasLifecycleMethods;
		// The method scan runs only when AnnotationCache.flags has no entry for this class. false
		// is stored only when no declared method carries the annotation.
		if (flag == null) {
			final Method[] declaredMethods;
			try {
				declaredMethods = klass.getDeclaredMethods();
			} catch (NoClassDefFoundError e) {
				// A NoClassDefFoundError from getDeclaredMethods is rethrown as
				// IllegalArgumentException.
				throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the " +
						"current OS version. Lifecycles cannot access even other methods so you " +
						"should make sure that your observer classes only access framework classes " +
						"that are available in your min API level OR use lifecycle:compiler " +
						"annotation processor.", e);
			}
			int index = 0;
			int count = declaredMethods.length;
			while(true) {
				if (index >= count) {
					hasLifecycleMethods = false;
					hasMethodsCache.put(klass, false);
					break;
				}
				final Method method = declaredMethods[index];
				// The first annotated method ends the scan and hands all declared methods to
				// annotationCache.store.
				OnLifecycleEvent annotation = (OnLifecycleEvent)method.getAnnotation(OnLifecycleEvent.class);
				if (annotation != null) {
					annotationCache.store(klass, declaredMethods);
					hasLifecycleMethods = true;
					break;
				}
				index++;
			}
		} else {
			hasLifecycleMethods = flag;
		}
		if (hasLifecycleMethods)
			return 1;
		final Class superclass = klass.getSuperclass();
		List adapterConstructors = null;
		// The superclass counts only if it is itself an observer. If it resolves to kind 1 the
		// whole class is kind 1. Otherwise its adapter list is copied, so adding interface
		// adapters leaves the superclass entry unchanged.
		if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
			superclass.getClass();
			if (resolveObserverKind(superclass) == 1)
				return 1;
			adapterConstructors = new ArrayList((Collection)adapterCache.get(superclass));
		}
		final Class[] interfaces = klass.getInterfaces();
		interfaces.getClass();
		int i = 0;
		// Each observer interface is resolved the same way. Any interface of kind 1 makes the
		// result 1, and the others add their adapters.
		for (int length = interfaces.length; i < length; ++i) {
			final Class versionedCallbackClass = interfaces[i];
			if (versionedCallbackClass != null && LifecycleObserver.class.isAssignableFrom(versionedCallbackClass)) {
				versionedCallbackClass.getClass();
				if (resolveObserverKind(versionedCallbackClass) == 1)
					return 1;
				if (adapterConstructors == null)
					adapterConstructors = new ArrayList();
				adapterConstructors.addAll((Collection)adapterCache.get(versionedCallbackClass));
			}
		}
		// The result is kind 2 only when some supertype contributed adapters; otherwise it is kind
		// 1.
		if (adapterConstructors != null) {
			adapterCache.put(klass, adapterConstructors);
			return 2;
		} else {
			return 1;
		}
	}
}
