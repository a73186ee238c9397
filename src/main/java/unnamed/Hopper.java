package unnamed;

/**
 * The turning grip of the swing stage (stage 50, older Stage51Info's Grabbable): a handle that circles a
 * pivot once per {@link #period} frames. Built by HeidanUnit one per column. The pivot is
 * {@link #startHeight} / 2 above the position it is built at, and the handle runs at radius startHeight.
 * The Rider flying through the handle grabs it (Rider.setHopper(this)) and is carried round until the player
 * releases; the Rider then sets state 2 (or 3 when reversed). The handle passes the best release angle
 * (3/4 pi, launchAngle plus a quarter turn of a half) at timer == hitCount, which HeidanUnit uses to time the
 * falling pieces.
 */
public final class Hopper extends Actor2 {
    /** Spawn position. */
    public double x;
    public double y;
    /** Rope length: the handle circles the pivot at this radius. */
    public double startHeight;
    /** When set, the handle can be grabbed again after a release. */
    public boolean multiTarget;
    public boolean bouncing;
    /** Turning only while set. */
    public boolean tracking;
    /** Turning the other way round. */
    public boolean reversed;
    /** Handle angle at timer 0 (pi/2 = straight down). */
    public double launchAngle;
    public double maxAngle;
    /** Frames per full turn. */
    public int period;
    public int minY;
    public int maxY;
    public int step;
    public int limitY;
    public double originX;
    public double peakY;
    /** Frame at which the handle reaches the best release angle. */
    public int hitCount;
    /** Frames since the handle was built, wrapped to the period. */
    public int timer;
    /** Handle position. */
    public int gripX;
    public double gripY;

    public Hopper(double x, double y, int entityType) {
        super(x, y, entityType);
        this.x = x;
        this.y = y;
        this.originX = x;
        this.ignoreBounds = true;
        this.launchAngle = Math.PI / 2;
        this.period = 1;
        this.angle = this.launchAngle;
        this.gripX = (int) x;
        this.gripY = y;
    }

    public final double pivotY() {
        return this.y - this.startHeight / 2.0;
    }

    /** The handle's angle at the current timer. */
    public final double angleAt(int frame) {
        double turn = 2.0 * Math.PI * (frame % Math.max(1, this.period)) / Math.max(1, this.period);
        return this.reversed ? this.launchAngle - turn : this.launchAngle + turn;
    }

    /** Frames until the handle next reaches the best release angle (0 on the frame before it). */
    public final int framesToRelease() {
        int p = Math.max(1, this.period);
        return p - ((this.timer + p - this.hitCount) % p) - 1;
    }

    @Override
    public final void update() {
        if (this.tracking) {
            this.timer = (this.timer + 1) % Math.max(1, this.period);
        }
        this.angle = angleAt(this.timer);
        this.gripX = (int) (this.originX + Math.cos(this.angle) * this.startHeight);
        this.gripY = pivotY() + Math.sin(this.angle) * this.startHeight;

        // A flying rider passing through the handle takes hold; once released it is taken again only
        // with multiTarget.
        if (this.target instanceof Rider) {
            Rider rider = (Rider) this.target;
            boolean free = this.state == 0 || (this.multiTarget && this.state >= 2);
            if (free && rider.state == 1 && rider.currentHopper == null && rider.isAlive()
                  && rider.containsPoint(this.gripX, this.gripY)) {
                this.state = 1;
                rider.setHopper(this);
            }
            if (this.state == 1 && rider.currentHopper == this) {
                // The rider hangs from the handle.
                rider.setPosition(this.gripX, this.gripY + rider.hitHeight / 2.0);
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        int px = (int) this.originX;
        int py = (int) pivotY();
        int gx = this.gripX;
        int gy = (int) this.gripY;
        canvas.setColor(Color2.DARK);
        canvas.drawLine(px, py, gx, gy);
        canvas.fillOval(px - 4, py - 4, 8, 8);
        canvas.drawOval(gx - 6, gy - 6, 12, 12);
    }
}
