/*
 * Resolves class names through a static two-level cache, keyed first by ClassLoader and then by
 * class name and shared by every instance. loadFragmentClass wraps lookup failures in
 * FragmentLoadException with a message naming the class.
 */
package unnamed;

public final class FragmentClassLoader {
   public final androidx.fragment.app.n fragmentManager;
   public static final ArrayMapBacking classCache = new ArrayMapBacking(0);

   public FragmentClassLoader(androidx.fragment.app.n fragmentManager) {
      this.fragmentManager = fragmentManager;
   }

   public static Class loadCachedClass(String className, ClassLoader loader) throws ClassNotFoundException {
      ArrayMapBacking cache = classCache;
      ArrayMapBacking classes = (ArrayMapBacking)cache.get(loader);
      if (classes == null) {
         classes = new ArrayMapBacking(0);
         cache.put(loader, classes);
      }

      Class cached = (Class)classes.get(className);
      if (cached == null) {
         // Passing false to Class.forName loads the class without running its static initializers.
         // A lookup that throws is never stored, so a missing name is tried again on every call.
         Class loaded = Class.forName(className, false, loader);
         classes.put(className, loaded);
         return loaded;
      }

      return cached;
   }

   public static Class loadFragmentClass(String className, ClassLoader loader) {
      try {
         return loadCachedClass(className, loader);
      } catch (ClassNotFoundException e) {
         throw new FragmentLoadException(TextUtil.concat("Unable to instantiate fragment ", className, ": make sure class name exists"), e);
      } catch (ClassCastException e) {
         throw new FragmentLoadException(TextUtil.concat("Unable to instantiate fragment ", className, ": make sure class is a valid subclass of Fragment"), e);
      }
   }
}
