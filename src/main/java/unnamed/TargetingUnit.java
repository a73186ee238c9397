/*
 * An enemy that, in state 0, catches the CoasterCar target when the car comes within reach, and
 * then keeps pulling the car to its vertex 2 while aiming at it. When its drawn x drops below
 * threshold, it switches to state 1 and starts moving with a fixed step and a new shape.
 */
package unnamed;

public final class TargetingUnit extends Enemy2 {
    public CoasterCar target;
    public int[][] gridCells;
    public int maxShots;
    public int threshold;
    public boolean aiming;

    @Override
    public final void tick() {
        CoasterCar coasterCar = this.target;
        super.tick();
        if (this.state == 0) {
            int x = this.drawX;
            // Passing threshold ends state 0 before any grab check, so a unit that has passed it
            // never catches the car.
            if (x < this.threshold) {
                setState(1);
            } else if (coasterCar.health > 0 && coasterCar.posX < x) {
                int targetY = coasterCar.targetY;
                // The car is caught only when it is alive and to the left. It must have a targetY
                // of 0 or be above a point one sixteenth of the height under posY. Its targetY
                // must be below maxShots, and its box must overlap this unit's box.
                if ((targetY == 0 || coasterCar.posY < this.posY - this.height / 16) && targetY < this.maxShots && overlapsBox(coasterCar)) {
                    // This return also skips the aiming step at the end of tick for this frame.
                    if (coasterCar.targetY != 0 && 0.0d <= coasterCar.vy) {
                        return;
                    }
                    int carX = coasterCar.drawX;
                    int carY = coasterCar.drawY;
                    double originX = vertexX(5);
                    double originY = vertexY(5);
                    this.pose[0][2] = toLocalX(carX);
                    this.pose[1][2] = toLocalY(carY);
                    double distance = MathUtil.distance((double) carX, (double) carY, originX, originY);
                    // 0.5235987755982988 is pi / 6, so the angle is turned 30 degrees. The
                    // distance is then halved, giving the inputs for the point written into pose
                    // column 3.
                    double angleBetween = MathUtil.angleBetween(originX, originY, (double) carX, (double) carY) - 0.5235987755982988d;
                    double d = distance / 2.0d;
                    double a = Helpers.cosineAffine(angleBetween, d, originX);
                    double e = TextUtil.sineAffine(angleBetween, d, originY);
                    this.pose[0][3] = toLocalX((int) a);
                    this.pose[1][3] = toLocalY((int) e);
                    // Both the car and lowerGun stop, and aiming stays true from here on, so each
                    // later tick targets the car and moves it to vertex 2.
                    coasterCar.halt();
                    this.lowerGun.halt();
                    this.aiming = true;
                    this.world.playSound("dosu");
                }
            }
        }
        if (this.aiming) {
            targetBullet(coasterCar);
            coasterCar.moveTo(vertexX(2), vertexY(2));
        }
    }

    public TargetingUnit(double startX, double startY, double sizeMultiplier, int type) {
        super(startX, startY, sizeMultiplier, type);
    }

    @Override
    public final void onStateChange(int i) {
        if (i == 1) {
            this.ignoreBounds = false;
            this.vy = 0.0d;
            // The step is 0.6; the trailing digits come from floating-point rounding.
            this.moveStep = 0.6000000000000001d;
            setShape(this.gridCells);
        }
    }

    @Override
    public final int getMaxTicks() {
        return 10000;
    }
}
