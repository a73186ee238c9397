package unnamed;

/**
 * The aim of IntroScene (the older world's stage3 Bullet): a cross-hair the mine carries. A tap
 * while the counter looks round (its state 3) sends a flyer (EnemyCharacter) at it, and the
 * flyer's touch takes it (state 2); a tap at any other time sets triggered, and the aim flies at
 * the counter (state 1), holding still while the counter looks round; reaching the counter takes
 * it down and counts one on the stage value. Either way it dies, and the scene reads the round
 * from whether the counter was taken down before it.
 */
public final class Cursor2 extends Actor2 {
    /** Speed of a triggered aim flying at the counter, in pixels a tick. */
    public static final int SPEED = 8;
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
        if (state == 0 && triggered) {
            setState(1);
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
        if (state == 1) {
            CountdownScene counter = ((IntroScene) world.stageInfo).bomb;
            if (!counter.isPlaying()) {
                double angle = angleTo(counter.mainBody);
                setPosition(posX + SPEED * Math.cos(angle), posY + SPEED * Math.sin(angle));
            }
            if (counter.health != 0 && overlapsBox(counter.mainBody)) {
                counter.die();
                world.addStageValue(1);
                die();
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        canvas.setColor(color);
        canvas.setLineWidth(3.0F);
        canvas.drawOval(renderX - RADIUS, renderY - RADIUS, RADIUS * 2, RADIUS * 2);
        canvas.drawLine(renderX - RADIUS - 8, renderY, renderX + RADIUS + 8, renderY);
        canvas.drawLine(renderX, renderY - RADIUS - 8, renderX, renderY + RADIUS + 8);
    }
}
