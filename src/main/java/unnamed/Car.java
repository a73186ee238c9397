package unnamed;

/**
 * One of the cars of ChaseScene's convoy. The cars run toward negative X at the shared
 * targetSpeed (made faster by the roar, halved by a hit turret); each keeps at least GAP units
 * behind the car ahead of it (previous; null for the lead car). ChaseScene sets the ground height,
 * crashed and vy when a car loses the road, and state 1 when a car reaches a closed door
 * (currentTile): the car then brakes (sub-state 0), waits (sub-state 1) and drives on once the
 * door is open.
 */
public class Car extends Actor2 {
    /** Speed every car steers toward; negative, as the convoy runs toward lower X. */
    public static double targetSpeed;
    /** Smallest distance kept to the car ahead. */
    public static final int GAP = 50;

    public final Car previous;
    public BossStage8 currentTile;
    public boolean crashed;

    public Car(double x, Car previous) {
        super(x, 0.0, 0);
        this.previous = previous;
        this.width = 60;
        this.height = 30;
        this.hitWidth = width;
        this.hitHeight = height;
        // Out of the collision passes: ChaseScene alone decides what the road's monsters do to a car.
        this.disabled = true;
        this.ignoreBounds = true;
        this.color = Color2.BLACK;
    }

    @Override
    public void update() {
        if (crashed) {
            // Off the road: falls until it leaves the screen, then ends.
            vy += 1.0;
            if (0 < vy && isOffScreen()) {
                remove();
            }
            return;
        }
        if (state == 1) {
            if (subState == 0) {
                // Brakes to a stop in front of the closed door.
                vx *= 0.8;
                if (Math.abs(vx) < 0.5) {
                    vx = 0.0;
                    setSubState(1);
                }
            } else if (currentTile == null || currentTile.doorOpened) {
                setState(0);
            }
            return;
        }
        // Eases toward the convoy speed.
        vx += (targetSpeed - vx) / 10.0;
        // Never closer than GAP to the car ahead, nor faster than it when that close.
        Car ahead = previous;
        if (ahead != null && !ahead.crashed && drawX + vx < ahead.drawX + GAP) {
            vx = Math.max(vx, ahead.vx);
            if (drawX < ahead.drawX + GAP) {
                setX(ahead.drawX + GAP);
            }
        }
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        int left = renderX - width / 2;
        int top = renderY - height / 2;
        canvas.setColor(color);
        // Body and cabin, then two wheels.
        canvas.fillRect(left, top + height / 3, width, height / 2);
        canvas.fillRect(left + width / 4, top, width / 2, height / 3);
        int wheel = height / 3;
        canvas.fillOval(left + width / 6 - wheel / 2, top + height - wheel, wheel, wheel);
        canvas.fillOval(left + width * 5 / 6 - wheel / 2, top + height - wheel, wheel, wheel);
    }
}
