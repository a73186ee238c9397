/*
 * Actor drawn as a filled square in fillColor, centered on its render position; an odd width loses
 * one pixel.
 */
package unnamed;

public final class MarkerEntity extends Actor2
{
  public Color2 fillColor;

  public MarkerEntity(double x, double y, int id)
  {
    super(x, y, id);
  }

  @Override
  public final void draw(Canvas2 canvas)
  {
    canvas.setColor(fillColor);
    int hw = width / 2;
    canvas.fillRect(renderX - hw, renderY - hw, hw * 2, hw * 2);
  }
}
