package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The drawing context the game draws every frame with: an android.graphics.Canvas and the Paint
 * that carries colour, stroke width, text style and shader. BaseGameView sets canvas and paint
 * before each frame; Game.canvas is also used with only a paint, to measure text.
 *
 * Coordinates are game pixels (ints or doubles), rectangles are (x, y, width, height) with x, y
 * the top-left corner, arcs take degrees counter-clockwise from 3 o'clock as in java.awt, and
 * rotations take radians. fill* methods fill, draw* and stroke* methods outline, whatever the
 * paint style is; the paint style is restored afterwards. Without a canvas, drawing does nothing.
 *
 * Many methods are other names of one another (save/saveState/pushMatrix/...): each name calls
 * the one implementation.
 */
public final class Canvas2 {
    /** Default stroke width, and the width an ended stroke section returns to. */
    private static final float DEFAULT_STROKE = 1.0F;
    /** Saved stroke states kept at most; sections that are begun and never ended drop the oldest. */
    private static final int MAX_STACK = 64;

    public Canvas canvas;
    public Paint paint;
    /** Draw commands queued for a later frame, and those of the frame being drawn (set up by MainActivity). */
    public ArrayList pendingCommands;
    public ArrayList drawCommands;

    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();

    /** canvas.save() counts of our saves, innermost last; valid for stackCanvas only. */
    private final ArrayDeque<Integer> saveCounts = new ArrayDeque<>();
    private Canvas stackCanvas;
    /** Save counts to restore to when each clip is reset, innermost last; valid for stackCanvas only. */
    private final ArrayDeque<Integer> clipCounts = new ArrayDeque<>();
    /** Stroke sections: {style ordinal, width, cap ordinal, join ordinal}. */
    private final ArrayDeque<float[]> strokeStack = new ArrayDeque<>();
    /** Whole-paint copies saved by savePaint/pushStyle/saveStyle. */
    private final ArrayDeque<Paint> paintStack = new ArrayDeque<>();

    public Canvas2() {
    }

    // ------------------------------------------------------------------ colour, paint, shader

    public void setColor(Color2 color) {
        if (color != null && paint != null) {
            paint.setColor(color.argb);
        }
    }

    public void fillColor(Color2 color) {
        setColor(color);
    }

    public void fillBackground(Color2 color) {
        setColor(color);
    }

    /**
     * Sets the shader that fills and strokes use: a gradient ProxyHolder (its target is the
     * LinearGradient or RadialGradient), an android Shader, or null for plain colour.
     */
    public void setShader(Object shader) {
        if (paint == null) {
            return;
        }
        if (shader instanceof ProxyHolder) {
            Object target = ((ProxyHolder) shader).target;
            paint.setShader(target instanceof Shader ? (Shader) target : null);
        } else if (shader instanceof Shader) {
            paint.setShader((Shader) shader);
        } else {
            paint.setShader(null);
        }
    }

    public void setGradient(Object shader) {
        setShader(shader);
    }

    /** A Color2 sets the colour; a gradient, Shader or null sets the shader. */
    public void setPaint(Object p) {
        if (p instanceof Color2) {
            setColor((Color2) p);
        } else {
            setShader(p);
        }
    }

    /** Takes up what an actor's sprite field holds for drawing: a colour or a gradient. */
    public void bindSprite(Object sprite) {
        setPaint(sprite);
    }

    public void setStrokeWidth(float width) {
        if (paint != null) {
            paint.setStrokeWidth(width);
        }
    }

    public void setLineWidth(float width) {
        setStrokeWidth(width);
    }

    public void enableSmoothing() {
        if (paint != null) {
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
        }
        imagePaint.setFilterBitmap(true);
    }

    public void disableSmoothing() {
        if (paint != null) {
            paint.setAntiAlias(false);
            paint.setFilterBitmap(false);
        }
        imagePaint.setFilterBitmap(false);
    }

    // Stroke sections. A section starts stroking (outline style) and remembers the stroke state;
    // ending it brings the state back, or the defaults (fill style, width 1) when none was saved.

    public void beginStroke() {
        if (paint == null) {
            return;
        }
        if (strokeStack.size() >= MAX_STACK) {
            strokeStack.removeFirst();
        }
        strokeStack.addLast(new float[]{paint.getStyle().ordinal(), paint.getStrokeWidth(),
                paint.getStrokeCap().ordinal(), paint.getStrokeJoin().ordinal()});
        paint.setStyle(Paint.Style.STROKE);
    }

    public void endStroke() {
        if (paint == null) {
            return;
        }
        float[] s = strokeStack.pollLast();
        if (s == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(DEFAULT_STROKE);
        } else {
            paint.setStyle(Paint.Style.values()[(int) s[0]]);
            paint.setStrokeWidth(s[1]);
            paint.setStrokeCap(Paint.Cap.values()[(int) s[2]]);
            paint.setStrokeJoin(Paint.Join.values()[(int) s[3]]);
        }
    }

    public void beginShape() { beginStroke(); }
    public void startGroup() { beginStroke(); }
    public void beginLine() { beginStroke(); }
    public void beginLayer() { beginStroke(); }
    public void beginPath() { beginStroke(); }
    public void setStrokeMode() { beginStroke(); }
    public void setStrokeStyle() { beginStroke(); }
    public void pushStroke() { beginStroke(); }
    public void saveStroke() { beginStroke(); }

    public void endShape() { endStroke(); }
    public void endGroup() { endStroke(); }
    public void endLine() { endStroke(); }
    public void endLines() { endStroke(); }
    public void endLayer() { endStroke(); }
    public void setFillMode() { endStroke(); }
    public void setFillStyle() { endStroke(); }
    public void resetStyle() { endStroke(); }
    public void resetStroke() { endStroke(); }
    public void popStroke() { endStroke(); }
    public void restoreStroke() { endStroke(); }
    public void fill() { endStroke(); }
    public void stroke() { endStroke(); }

    /** Ends a stroke section and turns any shader off. */
    public void endDraw() {
        endStroke();
        setShader(null);
    }

    public void flush() {
        endDraw();
    }

    /** Saves the whole paint (colour, stroke, text style, shader). */
    public void savePaint() {
        if (paint == null) {
            return;
        }
        if (paintStack.size() >= MAX_STACK) {
            paintStack.removeFirst();
        }
        paintStack.addLast(new Paint(paint));
    }

    /** Brings back the paint last saved; with none saved, the paint goes back to its defaults. */
    public void restorePaint() {
        if (paint == null) {
            return;
        }
        Paint saved = paintStack.pollLast();
        if (saved != null) {
            paint.set(saved);
        } else {
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(DEFAULT_STROKE);
        }
    }

    public void pushStyle() { savePaint(); }
    public void saveStyle() { savePaint(); }
    public void popStyle() { restorePaint(); }
    public void restoreStyle() { restorePaint(); }
    public void resetPaint() { restorePaint(); }

    // ------------------------------------------------------------------ transform and clip

    private boolean ready() {
        if (canvas == null) {
            return false;
        }
        if (canvas != stackCanvas) {
            // A new frame's canvas: saves made on the old one mean nothing here.
            stackCanvas = canvas;
            saveCounts.clear();
            clipCounts.clear();
        }
        return true;
    }

    /** Saves the transform and clip; restore() brings them back. */
    public void save() {
        if (ready()) {
            saveCounts.addLast(canvas.save());
        }
    }

    /** Undoes everything since the matching save(), including clips set since. More restores than saves do nothing. */
    public void restore() {
        if (!ready()) {
            return;
        }
        Integer count = saveCounts.pollLast();
        if (count == null) {
            return;
        }
        if (canvas.getSaveCount() > count) {
            canvas.restoreToCount(count);
        }
        while (!clipCounts.isEmpty() && clipCounts.peekLast() >= count) {
            clipCounts.pollLast();
        }
    }

    public void saveState() { save(); }
    public void restoreState() { restore(); }
    public void saveTransform() { save(); }
    public void restoreTransform() { restore(); }
    public void pushTransform() { save(); }
    public void popTransform() { restore(); }
    public void pushMatrix() { save(); }
    public void popMatrix() { restore(); }
    public void pushState() { save(); }
    public void popState() { restore(); }
    public void restoreToCount() { restore(); }
    public void D() { save(); }
    public void A() { restore(); }

    public void translate(int dx, int dy) {
        if (canvas != null) {
            canvas.translate(dx, dy);
        }
    }

    public void translate(double dx, double dy) {
        if (canvas != null) {
            canvas.translate((float) dx, (float) dy);
        }
    }

    public void M(int dx, int dy) {
        translate(dx, dy);
    }

    public void M(double dx, double dy) {
        translate(dx, dy);
    }

    /** Moves the origin to (x, y): shapes given next in relative points start there. */
    public void moveTo(int x, int y) {
        translate(x, y);
    }

    /** Rotates by angle radians (clockwise on screen for positive angles) about the origin. */
    public void rotate(double angle) {
        if (canvas != null) {
            canvas.rotate((float) Math.toDegrees(angle));
        }
    }

    /** Rotates by angle radians about (x, y). */
    public void rotate(double angle, double x, double y) {
        if (canvas != null) {
            canvas.rotate((float) Math.toDegrees(angle), (float) x, (float) y);
        }
    }

    public void rotateAround(double angle, int x, int y) {
        rotate(angle, x, y);
    }

    public void scale(double s) {
        scale(s, s);
    }

    public void scale(double sx, double sy) {
        if (canvas != null) {
            canvas.scale((float) sx, (float) sy);
        }
    }

    public void scaleXY(double sx, double sy) {
        scale(sx, sy);
    }

    /** The line width under the name the figure and line draws set it by (Enemy2, Missile, ThrowingBoss). */
    public void setScale(float s) {
        setStrokeWidth(s);
    }

    /** Scales by s about (x, y). */
    public void scaleAt(double s, int x, int y) {
        if (canvas != null) {
            canvas.scale((float) s, (float) s, x, y);
        }
    }

    /** Clips to the rectangle (intersecting a clip already set) until resetClip or the enclosing restore. */
    public void clipRect(int x, int y, int w, int h) {
        if (!ready()) {
            return;
        }
        clipCounts.addLast(canvas.save());
        canvas.clipRect(x, y, x + w, y + h);
    }

    /** Removes the clip set last by clipRect; clips set before it stay. */
    public void resetClip() {
        if (!ready() || clipCounts.isEmpty()) {
            return;
        }
        int clipCount = clipCounts.pollLast();
        if (canvas.getSaveCount() > clipCount) {
            canvas.restoreToCount(clipCount);
        }
        // Saves made after the clip went with it.
        while (!saveCounts.isEmpty() && saveCounts.peekLast() >= clipCount) {
            saveCounts.pollLast();
        }
    }

    public void clip(int x, int y, int w, int h) { clipRect(x, y, w, h); }
    public void setClip(int x, int y, int w, int h) { clipRect(x, y, w, h); }
    public void beginClip(int x, int y, int w, int h) { clipRect(x, y, w, h); }
    public void pushClip(int x, int y, int w, int h) { clipRect(x, y, w, h); }
    public void clearClip() { resetClip(); }
    public void endClip() { resetClip(); }
    public void unclip() { resetClip(); }
    public void popClip() { resetClip(); }

    // ------------------------------------------------------------------ shapes

    /** Draws with the paint in the given style, then puts the paint's style back. */
    private Paint.Style begin(Paint.Style style) {
        Paint.Style old = paint.getStyle();
        paint.setStyle(style);
        return old;
    }

    private void shapeRect(int x, int y, int w, int h, Paint.Style style) {
        if (canvas == null || paint == null) {
            return;
        }
        Paint.Style old = begin(style);
        canvas.drawRect(x, y, x + w, y + h, paint);
        paint.setStyle(old);
    }

    public void fillRect(int x, int y, int w, int h) {
        shapeRect(x, y, w, h, Paint.Style.FILL);
    }

    public void drawRect(int x, int y, int w, int h) {
        shapeRect(x, y, w, h, Paint.Style.STROKE);
    }

    public void fillStrip(int x, int y, int w, int h) { fillRect(x, y, w, h); }
    public void fillBox(int x, int y, int w, int h) { fillRect(x, y, w, h); }
    public void drawMarker(int x, int y, int w, int h) { fillRect(x, y, w, h); }
    public void strokeRect(int x, int y, int w, int h) { drawRect(x, y, w, h); }
    public void drawStrip(int x, int y, int w, int h) { drawRect(x, y, w, h); }
    public void drawBox(int x, int y, int w, int h) { drawRect(x, y, w, h); }
    public void strokeBox(int x, int y, int w, int h) { drawRect(x, y, w, h); }

    /** A border of the given thickness inside the rectangle. */
    public void drawFrame(int x, int y, int w, int h, int thickness) {
        if (canvas == null || paint == null) {
            return;
        }
        float oldWidth = paint.getStrokeWidth();
        Paint.Style old = begin(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        float half = thickness / 2.0F;
        canvas.drawRect(x + half, y + half, x + w - half, y + h - half, paint);
        paint.setStrokeWidth(oldWidth);
        paint.setStyle(old);
    }

    private void shapeRoundRect(int x, int y, int w, int h, float rx, float ry, Paint.Style style) {
        if (canvas == null || paint == null) {
            return;
        }
        Paint.Style old = begin(style);
        rect.set(x, y, x + w, y + h);
        canvas.drawRoundRect(rect, rx, ry, paint);
        paint.setStyle(old);
    }

    /** Rounded rectangle with corner arcs arcW by arcH wide (java.awt sense). */
    public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        shapeRoundRect(x, y, w, h, arcW / 2.0F, arcH / 2.0F, Paint.Style.FILL);
    }

    /** Rounded rectangle whose corner radius is a quarter of its shorter side. */
    public void fillRoundRect(int x, int y, int w, int h) {
        float r = Math.min(w, h) / 4.0F;
        shapeRoundRect(x, y, w, h, r, r, Paint.Style.FILL);
    }

    public void roundRect(int x, int y, int w, int h, int arcW, int arcH) {
        fillRoundRect(x, y, w, h, arcW, arcH);
    }

    public void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        shapeRoundRect(x, y, w, h, arcW / 2.0F, arcH / 2.0F, Paint.Style.STROKE);
    }

    /** Outlined rectangle with corners of the given radius. */
    public void drawRoundRect(int x, int y, int w, int h, int radius) {
        shapeRoundRect(x, y, w, h, radius, radius, Paint.Style.STROKE);
    }

    public void drawRoundedRect(int x, int y, int w, int h, int radius) {
        drawRoundRect(x, y, w, h, radius);
    }

    private void shapeOval(int x, int y, int w, int h, Paint.Style style) {
        if (canvas == null || paint == null) {
            return;
        }
        Paint.Style old = begin(style);
        rect.set(x, y, x + w, y + h);
        canvas.drawOval(rect, paint);
        paint.setStyle(old);
    }

    public void fillOval(int x, int y, int w, int h) {
        shapeOval(x, y, w, h, Paint.Style.FILL);
    }

    public void fillEllipse(int x, int y, int w, int h) {
        fillOval(x, y, w, h);
    }

    public void drawOval(int x, int y, int w, int h) {
        shapeOval(x, y, w, h, Paint.Style.STROKE);
    }

    public void strokeOval(int x, int y, int w, int h) {
        drawOval(x, y, w, h);
    }

    public void drawCircle(int x, int y, int w, int h) {
        drawOval(x, y, w, h);
    }

    /**
     * Arc of the oval in (x, y, w, h) from start degrees over sweep degrees, counter-clockwise
     * from 3 o'clock as in java.awt; filled as a pie slice or outlined along the curve only.
     */
    private void shapeArc(int x, int y, int w, int h, int start, int sweep, boolean filled) {
        if (canvas == null || paint == null) {
            return;
        }
        Paint.Style old = begin(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        rect.set(x, y, x + w, y + h);
        canvas.drawArc(rect, -start, -sweep, filled, paint);
        paint.setStyle(old);
    }

    public void fillArc(int x, int y, int w, int h, int start, int sweep) {
        shapeArc(x, y, w, h, start, sweep, true);
    }

    public void fillEllipse(int x, int y, int w, int h, int start, int sweep) {
        fillArc(x, y, w, h, start, sweep);
    }

    public void drawArc(int x, int y, int w, int h, int start, int sweep) {
        shapeArc(x, y, w, h, start, sweep, false);
    }

    public void strokeArc(int x, int y, int w, int h, int start, int sweep) {
        drawArc(x, y, w, h, start, sweep);
    }

    public void drawRegion(int x, int y, int w, int h, int start, int sweep) {
        drawArc(x, y, w, h, start, sweep);
    }

    public void drawOval(int x, int y, int w, int h, int start, int sweep) {
        drawArc(x, y, w, h, start, sweep);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        if (canvas != null && paint != null) {
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }

    public void drawLine(double x1, double y1, double x2, double y2) {
        if (canvas != null && paint != null) {
            canvas.drawLine((float) x1, (float) y1, (float) x2, (float) y2, paint);
        }
    }

    /** A line of the given width; the stroke width is put back afterwards. */
    public void drawLine(int x1, int y1, int x2, int y2, double width) {
        if (paint == null) {
            return;
        }
        float old = paint.getStrokeWidth();
        paint.setStrokeWidth((float) width);
        drawLine(x1, y1, x2, y2);
        paint.setStrokeWidth(old);
    }

    public void drawSpot(int x1, int y1, int x2, int y2, double width) {
        drawLine(x1, y1, x2, y2, width);
    }

    /** Polygon through points xs[i], ys[i] (the first n of each, n the shorter length). */
    private void shapePolygon(int[] xs, int[] ys, Paint.Style style, boolean close) {
        if (canvas == null || paint == null || xs == null || ys == null) {
            return;
        }
        int n = Math.min(xs.length, ys.length);
        if (n == 0) {
            return;
        }
        path.reset();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < n; i++) {
            path.lineTo(xs[i], ys[i]);
        }
        if (close) {
            path.close();
        }
        Paint.Style old = begin(style);
        canvas.drawPath(path, paint);
        paint.setStyle(old);
    }

    public void fillPolygon(int[] xs, int[] ys) {
        shapePolygon(xs, ys, Paint.Style.FILL, true);
    }

    /** points[0] holds the x coordinates, points[1] the y coordinates. */
    public void fillPolygon(int[][] points) {
        if (points != null && points.length >= 2) {
            fillPolygon(points[0], points[1]);
        }
    }

    public void fillPolygonPoints(int[][] points) {
        fillPolygon(points);
    }

    public void fillPolygons(int[][] points) {
        fillPolygon(points);
    }

    public void drawPolygon(int[] xs, int[] ys) {
        shapePolygon(xs, ys, Paint.Style.STROKE, true);
    }

    public void drawPolygon(int[][] points) {
        if (points != null && points.length >= 2) {
            drawPolygon(points[0], points[1]);
        }
    }

    /** Open line through the points (not closed). */
    public void drawPolyline(int[][] points) {
        if (points != null && points.length >= 2) {
            shapePolygon(points[0], points[1], Paint.Style.STROKE, false);
        }
    }

    // ------------------------------------------------------------------ images

    /** Draws the picture with its top-left (less its origin) at (x, y), at its set size and alpha. */
    public void drawImage(Image image, int x, int y) {
        drawImage(image, x, y, false, false);
    }

    /** As drawImage, mirrored in place left-right (flipX) and/or top-bottom (flipY). */
    public void drawImage(Image image, int x, int y, boolean flipX, boolean flipY) {
        if (canvas == null || image == null) {
            return;
        }
        Bitmap bitmap = image.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        float left = x - image.originX;
        float top = y - image.originY;
        imagePaint.setAlpha(Math.max(0, Math.min(255, image.alpha)));
        rect.set(left, top, left + w, top + h);
        if (flipX || flipY) {
            canvas.save();
            canvas.scale(flipX ? -1 : 1, flipY ? -1 : 1, left + w / 2.0F, top + h / 2.0F);
            canvas.drawBitmap(bitmap, null, rect, imagePaint);
            canvas.restore();
        } else {
            canvas.drawBitmap(bitmap, null, rect, imagePaint);
        }
    }

    /** Draws the picture centred on (x, y). */
    public void drawImageCentered(Image image, int x, int y) {
        if (image != null) {
            drawImage(image, x - image.getWidth() / 2, y - image.getHeight() / 2);
        }
    }

    public void draw(Image image, int x, int y) { drawImage(image, x, y); }
    public void drawIcon(Image image, int x, int y) { drawImage(image, x, y); }
    public void drawTexture(Image image, int x, int y) { drawImage(image, x, y); }
    public void drawImageAt(Image image, int x, int y) { drawImage(image, x, y); }
    public void paintImage(Image image, int x, int y) { drawImage(image, x, y); }

    public void drawImageFlipped(Image image, int x, int y, boolean flipX, boolean flipY) { drawImage(image, x, y, flipX, flipY); }
    public void drawImageAligned(Image image, int x, int y, boolean flipX, boolean flipY) { drawImage(image, x, y, flipX, flipY); }
    public void drawImageOptions(Image image, int x, int y, boolean flipX, boolean flipY) { drawImage(image, x, y, flipX, flipY); }
    public void drawSprite(Image image, int x, int y, boolean flipX, boolean flipY) { drawImage(image, x, y, flipX, flipY); }
    public void drawTexture(Image image, int x, int y, boolean flipX, boolean flipY) { drawImage(image, x, y, flipX, flipY); }
    public void drawTextureBlinking(Image image, int x, int y, boolean flipX, boolean flipY) { drawImage(image, x, y, flipX, flipY); }

    // ------------------------------------------------------------------ text

    /** Sets the font: its text style goes into the paint. */
    public void setFont(FontStyle style) {
        if (style != null && style.style != null && paint != null) {
            style.style.applyTo(paint);
        }
    }

    public void setTypeface(FontStyle style) { setFont(style); }
    public void applyTypeface(FontStyle style) { setFont(style); }
    public void applyStyle(FontStyle style) { setFont(style); }
    public void applyTextStyle(FontStyle style) { setFont(style); }
    public void setTextStyle(FontStyle style) { setFont(style); }
    public void H(FontStyle style) { setFont(style); }

    /** Width in pixels of the text in the current text style. */
    public int measureText(String text) {
        if (text == null || paint == null) {
            return 0;
        }
        return (int) paint.measureText(text);
    }

    public int textWidth(String text) { return measureText(text); }
    public int getTextWidth(String text) { return measureText(text); }
    public int stringWidth(String text) { return measureText(text); }
    public int L(String text) { return measureText(text); }

    /** Height of a line of the current text style (ascent plus descent). */
    public int getFontHeight() {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return fm.descent - fm.ascent;
    }

    public int fontHeight() { return getFontHeight(); }
    public int getHeight() { return getFontHeight(); }

    /** Text in the current colour with its left end at x and its baseline at y. */
    public void drawString(String text, int x, int y) {
        drawTextAt(text, x, y);
    }

    private void drawTextAt(String text, float x, float y) {
        if (canvas == null || paint == null || text == null) {
            return;
        }
        Paint.Style old = begin(Paint.Style.FILL);
        canvas.drawText(text, x, y, paint);
        paint.setStyle(old);
    }

    public void drawText(String text, int x, int y) { drawString(text, x, y); }
    public void drawText(String text, double x, double y) { drawTextAt(text, (float) x, (float) y); }
    public void drawLabel(String text, int x, int y) { drawString(text, x, y); }

    /** Text centred on x, baseline at y. */
    public void drawCenteredText(String text, int x, int y) {
        drawString(text, x - measureText(text) / 2, y);
    }

    public void drawTextCentered(String text, int x, int y) { drawCenteredText(text, x, y); }
    public void drawCentered(String text, int x, int y) { drawCenteredText(text, x, y); }
    public void drawCenteredString(String text, int x, int y) { drawCenteredText(text, x, y); }

    /** Text whose right end is at x, baseline at y. */
    public void drawTextRight(String text, int x, int y) {
        drawString(text, x - measureText(text), y);
    }

    /** The outline of the text only, in the current colour and stroke width. */
    public void drawStrokedString(String text, int x, int y) {
        if (canvas == null || paint == null || text == null) {
            return;
        }
        Paint.Style old = begin(Paint.Style.STROKE);
        canvas.drawText(text, x, y, paint);
        paint.setStyle(old);
    }

    /**
     * Text in fill colour with an edge of the given width in edge colour around it, left end at
     * x, baseline at y. The paint's colour, style and stroke are put back afterwards.
     */
    public void drawText(String text, int x, int y, Color2 fill, Color2 edge, int edgeWidth) {
        drawEdgedText(text, x, y, fill == null ? paint.getColor() : fill.argb,
                edge == null ? paint.getColor() : edge.argb, edgeWidth);
    }

    private void drawEdgedText(String text, int x, int y, int fill, int edge, int edgeWidth) {
        if (canvas == null || paint == null || text == null) {
            return;
        }
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        float oldWidth = paint.getStrokeWidth();
        Paint.Join oldJoin = paint.getStrokeJoin();
        if (edgeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(edgeWidth * 2);
            paint.setColor(edge);
            canvas.drawText(text, x, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawText(text, x, y, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
        paint.setStrokeWidth(oldWidth);
        paint.setStrokeJoin(oldJoin);
    }

    /** As drawText with fill and edge colours, the colours given as ARGB ints. */
    public void drawOutlinedText(String text, int x, int y, int fill, int edge, int edgeWidth) {
        drawEdgedText(text, x, y, fill, edge, edgeWidth);
    }

    public void drawOutlinedText(String text, int x, int y, Color2 fill, Color2 edge, int w) { drawText(text, x, y, fill, edge, w); }
    public void drawOutlinedString(String text, int x, int y, Color2 fill, Color2 edge, int w) { drawText(text, x, y, fill, edge, w); }
    public void drawStringOutlined(String text, int x, int y, Color2 fill, Color2 edge, int w) { drawText(text, x, y, fill, edge, w); }
    public void drawBorderedText(String text, int x, int y, Color2 fill, Color2 edge, int w) { drawText(text, x, y, fill, edge, w); }
    public void drawShadowText(String text, int x, int y, Color2 fill, Color2 edge, int w) { drawText(text, x, y, fill, edge, w); }
    public void drawTextWithShadow(String text, int x, int y, Color2 fill, Color2 edge, int w) { drawText(text, x, y, fill, edge, w); }
    public void q(String text, int x, int y, Color2 fill, Color2 edge, int w) { drawText(text, x, y, fill, edge, w); }

    /** As drawText with fill and edge colours, centred on x. */
    public void drawShadowedText(String text, int x, int y, Color2 fill, Color2 edge, int w) {
        drawText(text, x - measureText(text) / 2, y, fill, edge, w);
    }

}
