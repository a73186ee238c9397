/*
 * Declares a single applyTint operation for types that accept a Color2.
 */
package unnamed;

public interface Tintable {
   void applyTint(Color2 color);
}
