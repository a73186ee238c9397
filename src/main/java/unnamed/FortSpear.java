package unnamed;

/**
 * A tall spear planted beside the race track of RaceStage (the older world's stage24 FortSpear,
 * placed at the start line, the finish and at random spots between): background scenery standing
 * on the ground line at x, drawn as a pole with a pennant. It never moves and takes no hits.
 */
public final class FortSpear extends Actor2 {
    public static final int HEIGHT = 260;
    public static final int POLE_WIDTH = 6;

    public FortSpear(int x) {
        super(x, -HEIGHT / 2, 0);
        width = 60;
        height = HEIGHT;
        hitWidth = hitHeight = 0;
        ignoreBounds = true;
        solid = false;
        collidable = false;
        disabled = true;
        color = new Color2(110, 90, 70);
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        int top = renderY - height / 2;
        int bottom = renderY + height / 2;
        canvas.setColor(color);
        canvas.fillRect(renderX - POLE_WIDTH / 2, top, POLE_WIDTH, bottom - top);
        // Spear head.
        canvas.setColor(new Color2(160, 160, 170));
        canvas.fillPolygon(new int[]{renderX - 8, renderX, renderX + 8}, new int[]{top, top - 30, top});
        // Pennant, waving a little with age.
        int wave = (int) (Math.sin(age * 0.1) * 6);
        canvas.setColor(new Color2(200, 40, 40));
        canvas.fillPolygon(new int[]{renderX, renderX + 50, renderX},
                new int[]{top + 10, top + 25 + wave, top + 40});
    }
}
