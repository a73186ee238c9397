/*
 * Draws one of several scene props chosen by type, with count as the quantity it shows. Type 0 is
 * a board on a post with count in serif text. Type 1 is a frame holding three figures, which raise
 * a coloured board once count is nonzero. Other types draw a pale disc of radius count. update
 * acts only for type 2, which sinks with the player's vertical speed plus 0.3 until the player is
 * grounded.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class HudPanel extends Actor2 {
    public int count;
    public final int type;

    public HudPanel(double posX, double posY, int kind, int type) {
        super(posX, posY, kind);
        this.type = type;
    }

    @Override
    public void update() {
        // Only type 2 changes vy here; every other type leaves vy as it is.
        switch (type) {
            case 2:
                Player mine = (Player)Game.screen.getMine();
                if(mine.grounded) {
                    vy = 0.0;
                } else { 
                    vy = 0.3 + mine.vy;
                }
                break;
        }
    }

    @Override
    public void draw(Canvas2 g) {
        switch(type) {
            case 0:
                g.enableSmoothing();
                g.setStrokeWidth(8.0f);
                // Type 0 uses fixed y values, so only renderX places it. The post runs from -4 to
                // -70, and the 150x100 board sits on top of it.
                g.drawLine(renderX + 2, -4, renderX + 2, -70);
                g.setColor(Color2.HIGHLIGHT);
                g.fillRect(renderX, -170, 150, 100);
                g.setColor(Color2.OUTLINE);
                g.drawRect(renderX, -170, 150, 100);
                Helpers.setColorRgb(0, 120, 0, g);

                Typeface fontType = Typeface.SERIF;
                Paint fPaint = g.paint;
                // These settings stay on the shared paint after this method returns, so later text
                // drawn with g keeps size 50 and this typeface.
                fPaint.setTextSize(50);
                fPaint.setTypeface(Typeface.create(fontType, 0));
                g.drawString(count + "", renderX + 75, -120);
                g.disableSmoothing();
                return;
            case 1:
                int y = renderY - 80;
                g.setColor(new Color2(235, 170, 86));
                g.enableSmoothing();
                g.setStrokeWidth(4.0f);
                g.drawLine(renderX - 150, y, renderX - 150, renderY - 800);
                g.drawLine(renderX + 150, y, renderX + 150, renderY - 800);
                g.fillRect(renderX - 150, y, 300, 80);
                g.disableSmoothing();
                // Offsets -90, 0 and 90 place three figures 90 apart inside the 300-wide frame.
                for (int offsetX = -90; offsetX <= 90; offsetX += 90) {
                    int x = renderX + offsetX;
                    g.setColor(Color2.FIGURE);
                    g.fillOval(x - 12, renderY - 132, 24, 24);
                    g.drawLine(x, renderY - 108, x, y);
                    g.drawLine(x, renderY - 103, x - 30, y);
                    // With count 0 each figure gets its second leg. Otherwise that limb reaches up
                    // to a board that is highlighted for count 1 and uses the alternate colour for
                    // any other count.
                    if(count == 0) {
                        g.drawLine(x, renderY - 103, x + 30, y);
                    }
                    else {
                        g.drawLine(x, renderY - 103, x + 40, renderY - 142);
                        g.setColor((count == 1) ? Color2.HIGHLIGHT : Color2.ALTERNATE);
                        g.fillRect(x + 40, renderY - 206, 50, 40);
                        g.setColor(Color2.OUTLINE);
                        g.drawRect(x + 40, renderY - 206, 50, 40);
                        g.drawLine(x + 40, renderY - 142, x + 40, renderY - 166);
                    }
                }
                return;
            default:
                Helpers.setColorRgb(0xFF, 0xFF, 0xE6, g);
                // The bounding box has side 2 * count, centred on renderX and renderY; count 10
                // gives a 20x20 disc.
                g.fillOval(renderX - count, renderY - count, count * 2, count * 2);
        }
    }
}
