package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Holds a ColorStateList tint and a PorterDuff blend mode, each with a flag recording whether it
 * was set.
 */
public final class TintInfo {
   public ColorStateList tint;
   public PorterDuff.Mode tintMode;
   public boolean hasTintMode;
   public boolean hasTint;

   public TintInfo() {
   }
}
