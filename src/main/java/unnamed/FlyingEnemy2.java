package unnamed;

/**
 * The trap of the stage-64 yoroi stage (StageLevel3; the older world's stage64 Trap): a bomber
 * that comes in past the right screen edge above the top at its set speed, flies level for
 * targetTicks ticks, then dives at its target (the yoroi). Touching the target costs it one
 * health; the bomber then blows up with destroySound. It is drawn as a wedge in bodyColor with an
 * edgeColor outline and a shadeColor belly.
 */
public final class FlyingEnemy2 extends Actor2 {
    public static final double DIVE_SPEED = 24.0;

    /** Where it came in (its x at launch). */
    public int startX;
    /** Ticks of level flight before the dive. */
    public int targetTicks = 50;
    public Color2 edgeColor;
    public Color2 shadeColor;
    public String destroySound;
    public boolean diving;

    public FlyingEnemy2(double x, double y, int type) {
        super(x, y, type);
        bodyColor = new Color2(160, 160, 180);
        edgeColor = new Color2(100, 100, 120);
        shadeColor = new Color2(80, 80, 100);
        destroySound = "bomb";
    }

    @Override
    public final void tick() {
        super.tick();
        if (health == 0) {
            return;
        }
        if (!diving && targetTicks <= age && target != null) {
            diving = true;
            setVelocityPolar(angleTo(target), DIVE_SPEED);
        }
        if (diving && target != null && target.health > 0 && overlapsBox(target)) {
            target.takeDamage(1, this);
            if (scene != null && destroySound != null) {
                scene.queueSound(destroySound);
            }
            explode();
        }
    }

    /** Like the stage's cannons (CannonEnemy.onHit), a hit bomber counts 1 toward the stage value. */
    @Override
    public final void onHit(int damage, Actor2 source) {
        super.onHit(damage, source);
        scene.addStageValue(1);
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        int dir = vx < 0 ? -1 : 1;
        int halfW = width / 2;
        int halfH = height / 2;
        int[] xs = {renderX + dir * halfW, renderX - dir * halfW, renderX - dir * halfW};
        int[] ys = {renderY, renderY - halfH, renderY + halfH};
        canvas.setColor(bodyColor);
        canvas.fillPolygon(xs, ys);
        canvas.setColor(shadeColor);
        canvas.fillPolygon(new int[]{renderX + dir * halfW, renderX - dir * halfW, renderX - dir * halfW},
                new int[]{renderY, renderY + halfH / 3, renderY + halfH});
        canvas.setColor(edgeColor);
        canvas.drawLine(xs[0], ys[0], xs[1], ys[1]);
        canvas.drawLine(xs[1], ys[1], xs[2], ys[2]);
        canvas.drawLine(xs[2], ys[2], xs[0], ys[0]);
    }
}
