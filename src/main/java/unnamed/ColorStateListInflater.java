/*
 * Builds a ColorStateList from a selector XML document. It finds the root tag and walks only the
 * item tags that are direct children. For each item it reads a color, an alpha multiplier and an
 * optional tone, and treats every other attribute as a state flag. A color that refers to another
 * resource of a non-color type is inflated recursively, and that result's default color is used. A
 * tone from 0 to 100 moves the color to that lightness while keeping its hue and as much chroma as
 * fits, found by nested binary searches over CAM colors. Colors and state specs grow in parallel
 * arrays that are cut to size at the end.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {
    /**
     * Holds one TypedValue per thread, reused across items and recursive calls instead of
     * allocating a new one each time.
     */
    public static final ThreadLocal typedValueCache = new ThreadLocal();
    
    public static ColorStateList createFromXml(Resources resources, final XmlResourceParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
        int type;
        final AttributeSet attrs = Xml.asAttributeSet(parser);

        // Skips everything before the first start tag; a document with no start tag throws.
        do {
            type = parser.next();
        } while(type != XmlPullParser.START_TAG
            && type != XmlPullParser.END_DOCUMENT);

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        String rootName = parser.getName();
        // The root of the document should be a "selector" tag
        if (!rootName.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription()
                + ": invalid color state list tag "
                + rootName);
        }

        // The two arrays are parallel: colors[i] applies when stateSpecs[i] matches. Both start
        // with 20 slots.
        int colorCount = 0;
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[stateSpecs.length];

        // Items must sit exactly one level below selector, and deeper tags are skipped. The loop
        // ends at END_DOCUMENT or at the end tag back at selector depth.
        int depth = parser.getDepth() + 1;

        // Loop until we end the tag whose depth is the same as the
        // selector tag or hit the end of the document.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
            && ((parser.getDepth() >= depth)
                || type != XmlPullParser.END_TAG)) {

            // Skip over items that aren't "item" tags
            if ((type != XmlPullParser.START_TAG)
                || (parser.getDepth() > depth)
                || !parser.getName().equals("item")) {
                continue;
            }

            // Magenta is the fallback whenever a color cannot be read.
            int color = Color.MAGENTA;

            // With a theme, attribute values resolve against it; without one, raw attributes are
            // read. The reads below use index 0 for the color, 1 or 3 for alpha, and 2 or 4 for
            // tone.
            final TypedArray a = (theme == null) ?
                resources.obtainAttributes(attrs, StyleableAttrs2.primaryAttrs) :
                theme.obtainStyledAttributes(attrs, StyleableAttrs2.primaryAttrs, 0, 0);
            final int resourceId = a.getResourceId(0, -1);
            if(resourceId != -1) {
                ThreadLocal cache = ColorStateListInflater.typedValueCache;
                TypedValue value = (TypedValue)cache.get();
                if(value == null) {
                    value = new TypedValue();
                    cache.set(value);
                }
                resources.getValue(resourceId, value, true);
                // Types 28 to 31 are the TypedValue color-literal range and are read directly. Any
                // other type is parsed as a nested selector, falling back to getColor if that
                // throws.
                if(value.type < 28 || value.type > 31) {
                    XmlResourceParser nestedParser = null;
                    try {
                        nestedParser = resources.getXml(resourceId);
                        ColorStateList originalColor = createFromXml(resources, nestedParser, theme);
                        color = originalColor.getDefaultColor();
                    }
                    catch(Exception e) {
                        color = a.getColor(0, Color.MAGENTA);
                    }
                    finally {
                        // The nested parser is closed whether or not the recursive inflation
                        // succeeded.
                        if(nestedParser != null) {
                            nestedParser.close();
                        }
                    }
                }
                else {
                    color = a.getColor(0, Color.MAGENTA);
                }
            }
            else {
                color = a.getColor(0, Color.MAGENTA);
            }
            // The alpha multiplier defaults to 1 and comes from index 1 if present, otherwise
            // index 3.
            float baseAlpha = 1f;
            if(a.hasValue(1)) {
                baseAlpha = a.getFloat(1, 1.0f);
            }
            else if(a.hasValue(3)) {
                baseAlpha = a.getFloat(3, 1.0f);
            }

            float tone;
            // Index 2 is read only on API 31 and above, otherwise index 4. A missing value gives
            // -1, which means no tone.
            if(Build.VERSION.SDK_INT >= 31 && a.hasValue(2)) {
                tone = a.getFloat(2, -1f);
            }
            else {
                tone = a.getFloat(4, -1f);
            }
            // The typed array is recycled here because only attrs is read from this point on.
            a.recycle();

            // Parse all unrecognized attributes as state specifiers.
            int j = 0;
            final int numAttrs = attrs.getAttributeCount();
            int[] stateSpec = new int[numAttrs];
            // Each remaining attribute becomes its resource id if its boolean value is true, or
            // the negated id if false, which is the StateSet convention. The color and alpha
            // attributes and two further numeric ids are skipped.
            for (int i = 0; i < numAttrs; i++) {
                final int stateResId = attrs.getAttributeNameResource(i);
                switch (stateResId) {
                case android.R.attr.color:
                case android.R.attr.alpha:
                case 2130903084:
                case 2130903206:
                    continue;
                default:
                    stateSpec[j++] = attrs.getAttributeBooleanValue(i, false) ?
                        stateResId : -stateResId;
                }
            }
            // Cuts the spec down to the j entries actually written.
            stateSpec = StateSet.trimStateSet(stateSpec, j);

            // Apply alpha modulation and, if a lightness is given, move the
            // color to that tone.
            boolean lightnessSpecified = ((tone >= 0.0f) && (tone <= 100.0f));
            if(baseAlpha != 1.0f || lightnessSpecified) {
                int alpha = Color.alpha(color);
                // Scales alpha, rounds it, and clamps it to 0 to 255; for example, alpha 255 with
                // baseAlpha 0.5 gives (int)(127.5 + 0.5) = 128.
                int alphaInt = (int)(alpha * baseAlpha + 0.5f);
                if(alphaInt < 0) {
                    alphaInt = 0;
                }
                else if(alphaInt > 255) {
                    alphaInt = 255;
                }
                alpha = alphaInt;
                
                if(lightnessSpecified) {
                    CamColor cam = CamColor.fromInt(color);
                    float hue = cam.hue;
                    float chroma = cam.chroma;
                    ViewingConditions vc16 = ViewingConditions.DEFAULT;
                    // Near-grey colors with chroma under 1, and tones that round to 0 or 100, skip
                    // the search and use toneToArgb(tone) directly.
                    if(chroma < 1.0 || Math.round(tone) <= 0.0d || Math.round(tone) >= 100.0d) {
                        color = CoroutineSupport.toneToArgb(tone);
                    }
                    else {
                        float hueClamped;
                        // Clamps the hue into 0 to 360 before test colors are built from it.
                        if(hue < 0) {
                            hueClamped = 0.0f;
                        }
                        else {
                            hueClamped = Math.min(360.0f, hue);
                        }
                        // Binary search on chroma for a color with the requested tone.
                        float low = 0.0f;
                        float high = chroma;
                        float testChroma = chroma;

                        boolean chromaDivided = true;
                        boolean resolved = false;
                        CamColor clipped = null;

                        while (Math.abs(low - high) >= 0.4f) {
                            float bestDelta = 1000.0f;
                            float bestDeltaChroma = 1000.0f;
                            float highChroma = 100.0f;
                            float lowChroma = 0.0f;
                            CamColor best = null;
                            while (Math.abs(lowChroma - highChroma) > 0.01f) {
                                float mid = (highChroma - lowChroma) / 2.0f + lowChroma;
                                CamColor input = CamColor.fromJch(mid, testChroma, hueClamped);
                                int viewed = input.toInt(vc16);

                                // Converts the viewed color to L*. The linearized channels are
                                // weighted by matrix row 1 and divided by 100, then the CIE
                                // lightness curve is applied: linear below 0.008856, cube root
                                // above.
                                float lstar = (CoroutineSupport.linearize(Color.red(viewed)) * CoroutineSupport.matrix[1][0] +
                                    CoroutineSupport.linearize(Color.green(viewed)) * CoroutineSupport.matrix[1][1] +
                                    CoroutineSupport.linearize(Color.blue(viewed)) * CoroutineSupport.matrix[1][2]) / 100.0f;
                                if (lstar <= 0.008856452f) {
                                    lstar *= 903.2963f;
                                }
                                else {
                                    lstar = (float)Math.cbrt(lstar) * 116.0f - 16.0f;
                                }
                                float delta = Math.abs(tone - lstar);

                                // A candidate within 0.2 of the tone is rebuilt at the requested
                                // hue. It is kept only if its CAM distance from that rebuild,
                                // after the 0.63 power and 1.41 factor, is at most 1 and no worse
                                // than the best so far.
                                if(delta < 0.2f) {
                                    CamColor colorValue = CamColor.fromInt(viewed);
                                    CamColor reviewed = CamColor.fromJch(colorValue.j, colorValue.chroma, hueClamped);
                                    float deltaA = colorValue.astar - reviewed.astar;
                                    float deltaB = colorValue.bstar - reviewed.bstar;
                                    float chromaError = colorValue.m - reviewed.m;
                                    float lineDistance = (deltaA * deltaA + deltaB * deltaB + chromaError * chromaError);
                                    lineDistance = (float)(Math.pow(Math.sqrt(lineDistance), 0.63) * 1.41);
                                    if(lineDistance <= 1.0f && lineDistance <= bestDeltaChroma) {
                                        bestDeltaChroma = lineDistance;
                                        bestDelta = delta;
                                        best = colorValue;
                                    }
                                }

                                // Bisection moves J toward the tone: too dark raises lowChroma,
                                // too bright lowers highChroma. It stops early only when a match
                                // with both recorded deltas at zero exists.
                                if(bestDelta != 0.0f || bestDeltaChroma != 0.0f) {
                                    if(lstar < tone) {
                                        lowChroma = mid;
                                    }
                                    else {
                                        highChroma = mid;
                                    }
                                }
                                else {
                                    break;
                                }
                            }
                            // The first outer pass tries the full original chroma and returns at
                            // once on a match. Later passes bisect the chroma: a match raises low
                            // and is kept in clipped, while no match lowers high.
                            if(chromaDivided) {
                                if(best != null) {
                                    color = best.toInt(vc16);
                                    resolved = true;
                                    break;
                                }

                                testChroma = (high - low) / 2.0f + low;
                                chromaDivided = false;
                            }
                            else {
                                if(best == null) {
                                    high = testChroma;
                                }
                                else {
                                    clipped = best;
                                    low = testChroma;
                                } 

                                testChroma = (high - low) / 2.0f + low;
                            }
                        }
                        // If no chroma fitted, the color falls back to toneToArgb. Otherwise it
                        // uses the match from the highest chroma that worked.
                        if(!resolved) {
                            if(clipped == null) {
                                color = CoroutineSupport.toneToArgb(tone);
                            }
                            else {
                                int alphaFinal = clipped.toInt(vc16);
                                color = alphaFinal;
                            }
                        }
                    }
                }
                // Only the RGB part of the adjusted color is kept; the computed alpha replaces its
                // alpha byte.
                int secondaryColor = color;
                color = (alpha << 24)
                    | (secondaryColor & 16777215);
            }
            // Grows the array to 8 slots when 4 or fewer are used, and doubles it otherwise.
            // Starting from 20 slots, the first growth happens at the 21st item and gives 40.
            if (colorCount + 1 > colors.length) {
                int[] colorsVal = new int[colorCount <= 4 ? 8 :
                                                            colorCount * 2];
                System.arraycopy(colors, 0, colorsVal, 0, colorCount);
                colors = colorsVal;
            }
            colors[colorCount] = color;

            if (colorCount + 1 > stateSpecs.length) {
                int[][] stateSpecsVal = new int[colorCount <= 4 ? 8 :
                                                                    colorCount * 2][];
                System.arraycopy(stateSpecs, 0, stateSpecsVal, 0, colorCount);
                stateSpecs = stateSpecsVal;
            }
            stateSpecs[colorCount] = stateSpec;

            colorCount++;
        }

        // Copy the existing arrays at the correct size.
        final int[] colorsFinal = new int[colorCount];
        final int[][] stateSpecsFinal = new int[colorCount][];
        System.arraycopy(colors, 0, colorsFinal, 0, colorCount);
        System.arraycopy(stateSpecs, 0, stateSpecsFinal, 0, colorCount);
        // A selector with no items gives a list with no states and no colors.
        return new ColorStateList(stateSpecsFinal, colorsFinal);
    }
}
