/*
 * Holds three fixed arrays of attribute resource ids, mixing literal numeric ids with the app's
 * R.attr constants.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public abstract class StyleableAttrs2 {
   
   /**
    * The array references are final, but any caller can still overwrite their elements.
    */
   public static final int[] primaryAttrs = new int[]{
      16843173, 16843551, 16844359, R.attr.foregroundInsidePadding, R.attr.isShowTopLine
   };
  
   public static final int[] secondaryAttrs = new int[]{
      R.attr.led_end, R.attr.led_radius, R.attr.led_spacing, R.attr.led_start, R.attr.line_Color, 
      R.attr.line_height, R.attr.max_flicker_length, R.attr.min_flicker_length
   };
  
   public static final int[] tertiaryAttrs = new int[]{
      16844082, 16844083, 16844095, 16844143, 16844144, R.attr.backgroundInsetBottom, 
      R.attr.backgroundInsetEnd, R.attr.backgroundInsetStart, R.attr.backgroundInsetTop, R.attr.zipPath
   };
}
