package unnamed;

/**
 * The aim of IntroScene (the older world's stage3 Bullet): a cross-hair the mine carries. The
 * scene's counter waits for it: a tap while the counter waits sends a flyer (EnemyCharacter) at
 * it, and the flyer's touch takes it (state 2); a tap at any other time sets triggered, and the
 * aim goes off on its own (state 1) and is gone after a short blink. Either way it dies, and the
 * scene reads the round from whether the counter was taken down before it.
 */
public final class Cursor2 extends Actor2 {
    /** Blink time of a triggered aim before it dies. */
    public static final int TRIGGER_TICKS = 20;
    /** Radius of the cross-hair ring. */
    public static final int RADIUS = 24;

    /** Set by the scene on a tap outside the counter's wait. */
    public boolean triggered;

    public Cursor2(double x, double y) {
        super(x, y, 0);
        width = height = RADIUS * 2;
        hitWidth = hitHeight = RADIUS * 2;
        health = startHealth = 1;
        lifespan = 10;
        ignoreBounds = true;
        color = Color2.HIGHLIGHT;
    }

    @Override
    public final void tick() {
        super.tick();
        if (health == 0) {
            return;
        }
        if (state == 0) {
            if (triggered) {
                setState(1);
                return;
            }
            // A flyer that reaches the aim takes it.
            ObjectList enemies = world.getEnemies();
            for (int i = enemies.items.size() - 1; i >= 0; i--) {
                Object o = enemies.get(i);
                if (o instanceof EnemyCharacter) {
                    EnemyCharacter flyer = (EnemyCharacter) o;
                    if (flyer.health != 0 && overlapsBox(flyer)) {
                        setState(2);
                        die();
                        return;
                    }
                }
            }
        } else if (state == 1) {
            if (TRIGGER_TICKS <= age) {
                die();
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        // A triggered aim blinks every 2 ticks.
        if (state == 1 && age % 4 < 2) {
            return;
        }
        canvas.setColor(color);
        canvas.setLineWidth(3.0F);
        canvas.drawOval(renderX - RADIUS, renderY - RADIUS, RADIUS * 2, RADIUS * 2);
        canvas.drawLine(renderX - RADIUS - 8, renderY, renderX + RADIUS + 8, renderY);
        canvas.drawLine(renderX, renderY - RADIUS - 8, renderX, renderY + RADIUS + 8);
    }
}
