/*
 * An effect that plays the first row of 48 by 48 tiles from wave_frames while rising 2 pixels per
 * update. Each frame is shown for 4 counts, and the effect finishes when frameCount reaches four
 * times the frame count. When scale is not 1, it draws scaled around its own position.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class WaveSprite extends Effect {
    public final Image[] frames;

    public final int rotationDegrees = 180;

    public final double scale;

    public WaveSprite(double x, double y, double scale) {
        super(x, y);

        this.scale = scale;

        ResourceCache.getInstance().getClass();

        Image[][]sprites = ResourceCache.loadTiles(
                R.raw.wave_frames,
                48,
                48
        );

        frames = sprites[0];
    }

    public WaveSprite(double x, double y) {
        this(x, y, 1.0);
    }

    @Override
    public final void onUpdate() {
        // y is rebuilt from screenY each update, so the effect moves up 2 pixels per call.
        this.y = this.screenY - 2;
        this.screenY = (int) this.y;

        // For example, with 6 frames the effect finishes once frameCount reaches 24, so onDraw
        // indexes only frames 0 to 5.
        if ((this.frames.length) * 4 <= frameCount) {
            finished = true;
        }
    }

    @Override
    public final void onDraw(Canvas2 canvas) {
        boolean modifyScale = this.scale != 1.0;

        if (modifyScale) {
            canvas.save();
            // Translating, scaling and translating back makes the scale happen around (drawX,
            // drawY) instead of the canvas origin.
            canvas.translate(this.drawX, this.drawY);
            canvas.scale(this.scale, this.scale);
            canvas.translate(-this.drawX, -this.drawY);
        }

        // The division is integer, so the casts change nothing and frameCount 0 to 3 maps to frame
        // 0.
        int animationFrame = (int) (double) (this.frameCount / 4);

        Image texture = frames[animationFrame];

        // Alpha is set to 180, the value of rotationDegrees, before each draw.
        texture.alpha = rotationDegrees;

        canvas.drawTexture(
                texture,
                this.drawX,
                this.drawY
        );

        if (modifyScale) {
            canvas.restore();
        }
    }
}
