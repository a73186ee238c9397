package unnamed;

/**
 * The separate barrel actor of a cannon-carrying enemy (CannonLevel2, CannonBattleLevel, CannonShip,
 * MeatUpperGuardLevel). Its owner moves it to the cannon's pivot every tick and sets the barrel:
 * barrelAngle is the aim in radians, barrelLength the distance from the pivot to the muzzle (0 after
 * the shot, which hides the barrel).
 */
public class CannonBody extends Actor2 {
    public double barrelAngle;
    public int barrelLength;

    public CannonBody(double x, double y, Color2 color) {
        super(x, y, 0);
        this.color = color;
        this.detached = true;
        this.solid = false;
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        canvas.setColor(color);
        // The pivot is a disc as wide as the body when the owner gives it a size.
        if (width > 0) {
            canvas.fillOval(renderX - width / 2, renderY - width / 2, width, width);
        }
        if (barrelLength > 0) {
            int tipX = renderX + (int) (barrelLength * Math.cos(barrelAngle));
            int tipY = renderY + (int) (barrelLength * Math.sin(barrelAngle));
            canvas.drawLine(renderX, renderY, tipX, tipY, width > 0 ? width / 4.0 : 10.0 * scale);
        }
    }
}
