/*
 * Span that replaces its characters with one glyph drawn from the MetadataEntry's repository
 * typeface. getSize scales the glyph's stored height to the paint's font height and caches that
 * scale and the resulting width. draw uses the cached width for any background fill, then draws
 * the entry's two chars with the swapped-in typeface.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class GlyphReplacementSpan extends ReplacementSpan {
   public TextPaint bgPaint;
   public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
   public final MetadataEntry rasterizer;
   /**
    * Set by getSize; width stays -1 until measured, and draw reads it for the background.
    */
   public float scale = 1.0F;
   public short width = -1;

   public GlyphReplacementSpan(MetadataEntry rasterizer) {
      UiUtils.checkNotNull(rasterizer, "rasterizer cannot be null");
      this.rasterizer = rasterizer;
   }

   @Override
   public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      TextPaint textPaint;
      if(text instanceof Spanned) {
         Spanned spanned = (Spanned)text;
         CharacterStyle[] spans = spanned.getSpans(start, end, CharacterStyle.class);
         // When other character styles overlap, all of them are applied to a reusable copy of the
         // paint; a span set holding only this span uses the paint directly.
         if(spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
            if(this.bgPaint == null) {
               this.bgPaint = new TextPaint();
            }

            this.bgPaint.set(paint);

            for(int i = 0; i < spans.length; ++i) {
               spans[i].updateDrawState(this.bgPaint);
            }

            textPaint = this.bgPaint;
         } else if(paint instanceof TextPaint) {
            textPaint = (TextPaint)paint;
         } else {
            textPaint = null;
         }
      } else if(paint instanceof TextPaint) {
         textPaint = (TextPaint)paint;
      } else {
         textPaint = null;
      }

      // Background is filled only for a nonzero bgColor, across the cached width; color and style
      // are then restored.
      if(textPaint != null && textPaint.bgColor != 0) {
         float right = (float)this.width + x;
         int color = textPaint.getColor();
         Paint.Style style = textPaint.getStyle();
         textPaint.setColor(textPaint.bgColor);
         textPaint.setStyle(Paint.Style.FILL);
         canvas.drawRect(x, (float)top, right, (float)bottom, textPaint);
         textPaint.setStyle(style);
         textPaint.setColor(color);
      }

      EmojiCompat.get();
      Paint drawPaint;
      if(textPaint == null) {
         drawPaint = paint;
      } else {
         drawPaint = textPaint;
      }

      MetadataEntry entry = this.rasterizer;
      HsdpShimHandler repository = entry.repository;
      Typeface glyphTypeface = (Typeface)repository.slotD;
      // The typeface is swapped only for this glyph and restored so the shared paint is unchanged
      // for other text.
      Typeface oldTypeface = drawPaint.getTypeface();
      drawPaint.setTypeface(glyphTypeface);
      // Each entry owns two chars at index times 2, e.g. index 3 draws chars 6 and 7.
      int offset = entry.index * 2;
      canvas.drawText((char[])repository.slotB, offset, 2, x, (float)y, drawPaint);
      drawPaint.setTypeface(oldTypeface);
   }

   @Override
   public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      Paint.FontMetricsInt metrics = this.fontMetrics;
      paint.getFontMetricsInt(metrics);
      // Scale is font height over the stored glyph height in field 14, e.g. ascent -40 and descent
      // 10 give 50, and a stored 100 gives 0.5.
      float fontHeight = Math.abs(metrics.descent - metrics.ascent) * 1.0F;
      MetadataEntry entry = this.rasterizer;
      MetadataItem table = entry.getItem();
      int heightOffset = table.fieldOffset(14);
      short zero = 0;
      this.scale = fontHeight / (heightOffset != 0 ? ((ByteBuffer)table.buffer).getShort(heightOffset + table.tablePos) : (short)0);
      MetadataItem heightTable = entry.getItem();
      int repeatOffset = heightTable.fieldOffset(14);
      if(repeatOffset != 0) {
         ((ByteBuffer)heightTable.buffer).getShort(repeatOffset + heightTable.tablePos);
      }

      MetadataItem widthTable = entry.getItem();
      int widthOffset = widthTable.fieldOffset(12);
      // Width is the stored width in field 12 times the scale, truncated, e.g. 120 at scale 0.5
      // gives 60.
      short result = this.width = (short)(int)((widthOffset != 0 ? ((ByteBuffer)widthTable.buffer).getShort(widthOffset + widthTable.tablePos) : zero) * this.scale);
      // Reports the paint's own metrics so the span does not change line height.
      if(fm != null) {
         fm.ascent = metrics.ascent;
         fm.descent = metrics.descent;
         fm.top = metrics.top;
         fm.bottom = metrics.bottom;
      }

      return result;
   }
}
