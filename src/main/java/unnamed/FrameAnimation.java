/*
 * A short-lived sprite effect in one of two modes. Mode 0 shows a burst image strip, cached per
 * scale, one image per frameStep ticks, and finishes once every image has been shown. Mode 1 draws
 * the text "x2" and finishes when frameCount reaches frameStep. frames holds an Image[] or a
 * String depending on mode, so the two must match for the casts in onUpdate and onDraw to work.
 */
package unnamed;

import android.graphics.Typeface;

import java.io.Serializable;
import java.util.Map;

public final class FrameAnimation extends Sprite2 {
    public final int frameStep;
    public final Serializable frames;
    public int mode;
    public double factor;

    public FrameAnimation(double x, double y) {
        // With double coordinates this call resolves to the burst constructor with scale 1.0,
        // giving an unscaled burst.
        this(x, y, 1.0, 0);
        mode = 0;
    }

    public FrameAnimation(int x, int y, double factor, int frameStep) {
        super(x, y);
        // Text mode; frameStep here is the effect's whole lifetime in ticks.
        mode = 1;
        frames = "x2";
        this.factor = factor;
        this.frameStep = frameStep;
    }

    public FrameAnimation(double x, double y, double scale, int type) {
        super(x, y);
        mode = 0;
        // Burst mode shows each image for 3 ticks.
        frameStep = 3;
        Image[] burstFrames;
        StageScene9 scene = Game.scene;
        // burst frames are cached per scale
        if (((Map) scene.cache.target).containsKey(scale)) {
            burstFrames = (Image[]) ((Map) scene.cache.target).get(scale);
        }
        else if (((Map) scene.cache.target).containsKey(scale)) {
            burstFrames = (Image[]) ((Map) scene.cache.target).get(scale);
        } else {
            ResourceCache.getInstance().getClass();
            // Loads burst.png as 64x64 tiles and keeps the first row as the frame strip.
            burstFrames = ResourceCache.loadTilesByName("burst.png", 64, 64)[0];
            if (scale != 1.0) {
                int width = (int) (burstFrames[0].getWidth() * scale);
                int height = (int) (burstFrames[0].getHeight() * scale);
                // Both sides are floored at 1 pixel; scale 0.01 gives 0.64, which truncates to 0
                // and becomes 1.
                if (width < 1) {
                    width = 1;
                }
                if (height < 1) {
                    height = 1;
                }
                int i = burstFrames.length - 1;
                while (i >= 0) {
                    burstFrames[i] = burstFrames[i].resize(width, height);
                    --i;
                }
            }
            // Later bursts with the same scale reuse these resized images.
            scene.cache.putEntry(scale, burstFrames);
        }
        this.frames = burstFrames;
    }

    @Override
    public final void onUpdate() {
        switch (mode) {
            default: {
                // Text mode ends after exactly frameStep ticks.
                if (frameCount == frameStep) {
                    finished = true;
                    break;
                }
                break;
            }
            case 0: {
                // Example: an 8-image strip finishes at frameCount 8 * 3 = 24.
                if (frameCount == frameStep * ((Image[]) frames).length) {
                    finished = true;
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onDraw(Canvas2 canvas) {
        switch (mode) {
            default: {
                FontSpec font = new FontSpec(Typeface.SERIF, 1, 36);
                font.applyTo(canvas.paint);
                canvas.drawText((String) frames,  drawX,  drawY,  Color2.primary,  Color2.secondary,  1);
                break;
            }
            case 0: {
                // Integer division holds each image for frameStep ticks.
                final int frameIndex = frameCount / frameStep;
                // The bound check skips drawing once frameCount passes the last image, before the
                // sprite is removed.
                if (((Image[]) frames).length > frameIndex) {
                    canvas.drawImage(((Image[]) frames)[frameIndex], drawX, drawY);
                    break;
                }
                break;
            }
        }
    }
}
