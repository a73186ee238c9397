package unnamed;

/**
 * A fire burning on the fort of FortStage (RaceHud.effects, lit by BossEnemy9 at half and a
 * quarter of the fort's health): a flickering bank of flames size px wide standing on its
 * position. Once isDone is set the flames die down and the effect finishes.
 */
public final class FireEffect extends Sprite2 {
    public static final int TONGUES = 7;

    /** Width of the fire; the flames grow to about half of it. */
    public final int size;
    /** Set when the fort is gone: the fire dies down. */
    public boolean isDone;
    /** 1 while burning, shrinking to 0 once done. */
    public double strength = 1.0;

    public FireEffect(double x, double y, int size) {
        super(x, y);
        this.size = size;
    }

    @Override
    public void onUpdate() {
        if (isDone) {
            strength -= 0.05;
            if (strength <= 0.0) {
                strength = 0.0;
                finished = true;
            }
        }
    }

    @Override
    public void onDraw(Canvas2 canvas) {
        if (strength <= 0.0) {
            return;
        }
        int step = size / TONGUES;
        int left = drawX - size / 2;
        for (int i = 0; i < TONGUES; i++) {
            // Each tongue flickers on its own phase; the middle ones stand tallest.
            double flicker = 0.75 + 0.25 * Math.sin((frameCount + i * 7) * 0.5);
            double middle = 1.0 - Math.abs(i - (TONGUES - 1) / 2.0) / TONGUES;
            int h = (int) (size * 0.5 * middle * flicker * strength);
            int x0 = left + i * step;
            canvas.setColor(new Color2(230, 90, 20));
            canvas.fillPolygon(new int[]{x0, x0 + step / 2, x0 + step}, new int[]{drawY, drawY - h, drawY});
            canvas.setColor(new Color2(255, 200, 60));
            canvas.fillPolygon(new int[]{x0 + step / 4, x0 + step / 2, x0 + step * 3 / 4},
                    new int[]{drawY, drawY - h / 2, drawY});
        }
    }
}
