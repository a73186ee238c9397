/*
 * Wraps a Java Class as a class reference for use without Kotlin reflection. It gives a readable
 * class name and defines equality and hashing on getJavaObjectType. The static block builds
 * kotlinClassMap, which maps each listed class to its position in the list: ValueProducer to 0,
 * Transformer to 1, and so on.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public final class ClassReferenceImpl implements DualSource, TypeProvider {
   public static final Map kotlinClassMap;
   public final Class jClass;

   static {
      Iterable classes = kotlin.collections.CollectionsKt.listOf((Object[]) new Class[]{ValueProducer.class, Transformer.class, ObjectInvoker.class, ObjectCombiner.class, Updatable4.class, SpriteLayer.class, Updatable.class, SceneLayer.class, GameEntityListener.class, kotlin.jvm.functions.Function9.class, Tickable.class, Scene.class, Renderable.class, StageHook.class, Tickable2.class, Updatable2.class, Renderable2.class, kotlin.jvm.functions.Function17.class, Tickable3.class, kotlin.jvm.functions.Function19.class, kotlin.jvm.functions.Function20.class, kotlin.jvm.functions.Function21.class, Tickable4.class});
      ArrayList pairs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(classes, 10));
      int index = 0;

      for (Object element : classes) {
         int next = index + 1;
         // The counter can only go negative by overflowing int. throwIndexOverflow reports that,
         // and the throw statement only marks the path as ending.
         if (index < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
            throw null;
         }

         Class type = (Class)element;
         Integer position = index;
         pairs.add(new Pair2(type, position));
         index = next;
      }

      kotlinClassMap = MapUtils.toMap(pairs);
   }

   public ClassReferenceImpl(Class jClass) {
      // getClass() on a null argument throws NullPointerException, so a reference is never built
      // around null.
      jClass.getClass();
      this.jClass = jClass;
   }

   @Override
   public final Class getTargetClass() {
      return this.jClass;
   }

   public final String getClassName() {
      Class type = this.jClass;
      type.getClass();
      String result = null;
      // Anonymous classes have no name, so null is returned.
      if (type.isAnonymousClass()) {
         return null;
      }

      // For a local class, the enclosing method or constructor name plus "$" is stripped from the
      // front; for example, "run$Helper" in method run gives "Helper". Otherwise the text after
      // the first '$' is used, or the whole name if there is none.
      if (type.isLocalClass()) {
         String simpleName = type.getSimpleName();
         Method enclosingMethod = type.getEnclosingMethod();
         if (enclosingMethod != null) {
            return StringHelpers.substringAfter(simpleName, enclosingMethod.getName() + "$");
         }

         Constructor enclosingConstructor = type.getEnclosingConstructor();
         if (enclosingConstructor != null) {
            return StringHelpers.substringAfter(simpleName, enclosingConstructor.getName() + "$");
         }

         int dollar = StringHelpers.indexOf(simpleName, '$', 0, 6);
         if (dollar == -1) {
            return simpleName;
         }

         return simpleName.substring(dollar + 1, simpleName.length());
      }

      // A primitive array takes its component's mapped name plus "Array". Other arrays, or an
      // unmapped primitive, give plain "Array".
      if (type.isArray()) {
         Class componentType = type.getComponentType();
         if (componentType.isPrimitive()) {
            String name = EmojiInputFilter.kotlinNameOf(componentType.getName());
            if (name != null) {
               result = name.concat("Array");
            }
         }

         if (result == null) {
            return "Array";
         }

         return result;
      }

      // Non-array classes use the kotlinNameOf mapping when it has an entry, otherwise the Java
      // simple name.
      String name = EmojiInputFilter.kotlinNameOf(type.getName());
      if (name == null) {
         return type.getSimpleName();
      }

      return name;
   }

   @Override
   public final boolean equals(Object other) {
      // equals and hashCode both use getJavaObjectType, so equal references always share a hash
      // code.
      return other instanceof ClassReferenceImpl && CompatUtils2.getJavaObjectType(this).equals(CompatUtils2.getJavaObjectType((DualSource)other));
   }

   @Override
   public final int hashCode() {
      return CompatUtils2.getJavaObjectType(this).hashCode();
   }

   @Override
   public final String toString() {
      return this.jClass.toString() + " (Kotlin reflection is not available)";
   }
}
