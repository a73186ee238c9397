package unnamed;

/**
 * A glowing face set on a point of another figure (older world: EnergyUnit, the shiso's face): it
 * pulses at rate (ticks per step of the glow) and is moved by its owner.
 */
public final class AttachedEffect extends Actor2 {
    /** Speed of the pulse. */
    public double rate = 1.0;

    public AttachedEffect(double x, double y) {
        super(x, y, 0);
        this.ignoreBounds = true;
        this.disabled = true;
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        // Radius swings between 6 and 10 (times the scale).
        double r = (8.0 + 2.0 * Math.sin(age * 0.1 * rate)) * scale;
        int ri = (int) r;
        canvas.setColor(new Color2(255, 240, 120, 180));
        canvas.fillOval(renderX - ri, renderY - ri, ri * 2, ri * 2);
    }
}
