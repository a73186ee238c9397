/*
 * Holds a typeface, a style and a text size, and keeps copies of style and size in other fields.
 * The values can be applied to a Paint or copied into a BillingResponse.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class FontSpec {

    public Object typeface;
    public int style;
    public int textSize;
    // Other names callers (FontStyle.style users) read for style and textSize; set with them.
    public int textStyle;
    public int size;
    public int lineHeight;
    public int height;

    public FontSpec(Typeface typeface, int textStyle, int textSize) {
        this.typeface = typeface;
        this.style = textStyle;
        this.textSize = textSize;
        this.textStyle = textStyle;
        this.size = textSize;
        // lineHeight and height also start equal to the text size, so all size fields agree after
        // construction.
        this.lineHeight = textSize;
        this.height = textSize;
    }

    public BillingResponse toSpec() {
        BillingResponse spec = new BillingResponse();
        // Style maps to responseCode, text size to debugCode, and the typeface object to
        // debugMessage.
        spec.responseCode = this.style;
        spec.debugCode = this.textSize;
        spec.debugMessage = (String) this.typeface;
        return spec;
    }

    public void applyTo(Paint paint) {
        paint.setTextSize(this.textSize);
        Typeface typeface = (Typeface) this.typeface;
        // Typeface.create derives a variant of the stored typeface in the stored style. The size
        // is applied separately by setTextSize.
        paint.setTypeface(Typeface.create(typeface, this.style));
    }

    public FontSpec() {}
}
