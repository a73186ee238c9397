package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A blinking "WARNING" sign shown before a dangerous enemy arrives. The owner keeps it in a list,
 * counts timer up each tick (it lives 80 ticks) and draws image at (x - originX, y - originY),
 * fading image.alpha as it likes. The sign picture is drawn once and shared.
 */
public final class WarningMessage {
    public static final String TEXT = "WARNING";
    private static Bitmap shared;

    public final int x;
    public final int y;
    public int timer;
    public final Image image;
    public final int originX;
    public final int originY;

    public WarningMessage(int x, int y) {
        this.x = x;
        this.y = y;
        Bitmap bitmap = sign();
        this.image = new Image("warning_sign", bitmap);
        this.originX = bitmap.getWidth() / 2;
        this.originY = bitmap.getHeight() / 2;
    }

    private static synchronized Bitmap sign() {
        if (shared == null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
            paint.setTextSize(44f);
            int width = (int) Math.ceil(paint.measureText(TEXT)) + 16;
            int height = 60;
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            float baseline = height - 14f;
            paint.setColor(Color.argb(255, 60, 0, 0));
            canvas.drawText(TEXT, 10f, baseline + 2f, paint);
            paint.setColor(Color.argb(255, 255, 40, 20));
            canvas.drawText(TEXT, 8f, baseline, paint);
            shared = bitmap;
        }
        return shared;
    }
}
