package unnamed;

/**
 * The giant shiso of the airship stage (older world: stage_info.Shiso91): a huge figure lying at
 * (300, 290), tied by a rope from its point 5 to the kemono boss (ropeTarget), with its face
 * (an AttachedEffect) at point 6. It never leaves the stage and only draws; the face follows it.
 */
public final class CompanionUnit extends Actor2 {
    public Actor2 ropeTarget;
    public AttachedEffect face;

    public CompanionUnit(double x, double y, int variant, int layer) {
        super(x, y, variant);
        setLayer(layer);
        this.ignoreBounds = true;
        this.disabled = true;
    }

    @Override
    public void update() {
        if (face != null) {
            face.setPosition(jointX(6), jointY(6));
        }
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        Actor2 t = ropeTarget;
        if (t != null && t.health > 0) {
            // The rope runs from point 5 to the target.
            canvas.save();
            canvas.setStrokeWidth(20.0F);
            canvas.setColor(color);
            canvas.drawLine((int) jointX(5), (int) jointY(5), t.drawX, t.drawY);
            canvas.restore();
        }
        super.drawBody(canvas);
        if (face != null) {
            face.render(canvas);
        }
    }
}
