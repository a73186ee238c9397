/*
 * Holds a seven-vertex polygon that bobs vertically. advance steps it one unit every third tick in
 * the movesUp direction and snaps it back to baseY at tick 60, and draw fills it at (x, y),
 * rotated by angle.
 */
package unnamed;

public final class Rotor {
    public int x, y;
    public Color2 color;
    public int[][] shape;
    public double angle;
    public boolean blinkEnabled, movesUp;
    public int baseY;
    public boolean active;
    public int tick;

    public Rotor(int x, int y, boolean movesUp) {
        this.x = x;
        // The start point is shifted 10 units, plus 10 when movesUp, so y 100 gives a baseY of
        // 110.
        this.y = y += (movesUp ? 1 : -1) * 10;
        this.movesUp = movesUp;
        this.baseY = y;
        this.active = true;
        this.shape = new int[][] {
            { 20, 0, 0, -20, -20, 0, 0 },
            { 0, -20, -8, -8, 8, 8, 20 }
        };
        this.angle = (double) (movesUp ? -1 : 1) * Math.PI / 2;
        this.color = Color2.HIGHLIGHT;
    }

    public void advance() {
        int count = this.tick + 1;
        this.tick = count;
        if (!this.active) return;
        if (count % 3 == 0) {
            this.y += (this.movesUp ? -1 : 1);
        }
        // By this tick, twenty steps have moved it 20 units, e.g. from 110 to 90 when movesUp.
        if (count == 60) {
            this.tick = 0;
            this.y = this.baseY;
        }
    }

    public void draw(Canvas2 canvas) {
        if (this.blinkEnabled) {
            // With blinking on, nothing is drawn when tick % 80 is 76–79.
            if (75 < this.tick % 80) return;
        }
        canvas.setColor(this.color);
        canvas.save();
        canvas.translate(this.x, this.y);
        if (this.angle != 0) {
            canvas.rotate(this.angle, 0, 0);
        }
        canvas.fillPolygon(this.shape);
        canvas.restore();
    }

    public Rotor() {}
}
