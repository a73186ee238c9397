/*
 * A barrel that can drop onto a floor line and, when armed, detonate at a trigger point. The
 * detonation spawns a large coral enemy that walks away along the aim direction. beforeUpdate
 * applies the fall first, adding fallSpeed to vy and clamping at the floor, and then tests the
 * trigger using the velocity left by that step. The constructor sets the disabled and ignoreBounds
 * flags, places the barrel at a fixed position and takes its size from the image.
 */
package unnamed;

public final class BarrelBomb extends Actor2 {
    public final Image barrelImage;
    public double  aimAngle, triggerX, triggerY;
    public boolean falling, armed;
    public double  floorY, fallSpeed;

    @Override
    public final void beforeUpdate() {
        if (this.falling) {
            this.vy += this.fallSpeed;
            // The limit is floorY minus half the height, using integer division: floorY 400 with
            // height 50 gives 375. Once drawY passes it, the barrel snaps back and vy and
            // fallSpeed are both zeroed, so later ticks add nothing.
            double floorTop = this.floorY - (double)(this.height / 2);
            if (floorTop < this.drawY) {
                this.setY(floorTop);
                this.vy = 0.0;
                this.fallSpeed = 0.0;
            }
        }
        if (this.armed) {
            double dx = this.triggerX - this.posX;
            double dy = this.triggerY - this.posY;
            double vx = this.vx;
            double vy = this.vy;
            // Explodes once the trigger point is closer than one frame's movement.
            if (dy * dy + dx * dx < vy * vy + vx * vx) {
                Game.stage.playSound("bomb");
                double bx = this.triggerX;
                double by = this.triggerY;
                double angle = this.aimAngle;
                TowerStage tower = new TowerStage(bx, 0.0, 0, 1);
                tower.tileGrid = new int[][][] {{{-6, -4, -7, -3, 0, -1, -2, 4, 5, 1, 6}, {20, 11, 12, 3, 4, -8, -12, 2, 11, 12, 20}}, {{0, -1, -3, 0, 0, -1, -1, 1, 0, -1, -1}, {20, 12, 12, 3, 4, -9, -13, 3, 11, 12, 20}}, {{6, 1, 5, 4, 0, -1, -2, -3, -7, -4, -6}, {20, 12, 11, 2, 4, -8, -12, 3, 12, 11, 20}}, {{-1, -1, 0, 1, 0, -1, -1, 0, -3, -1, 0}, {20, 12, 11, 3, 4, -9, -13, 3, 12, 12, 20}}, {{-6, -4, -7, -3, 0, -1, -2, 4, 5, 1, 6}, {20, 11, 12, 3, 4, -8, -12, 2, 11, 12, 20}}};
                tower.health = 10000;
                tower.setScale(20.0);
                tower.setY(by - (double)(tower.height / 2));
                // The hit box width shrinks by 100 and the height becomes twice the scaled hit
                // height plus 60, so a hit height of 40 becomes 140.
                int doubledHeight = tower.hitHeight * 2;
                tower.hitWidth -= 100;
                tower.hitHeight = doubledHeight + 60;
                int dir = 1;
                tower.animCycle = 1;
                // Angles strictly between -pi/2 and pi/2 face right and give vx +2; any other
                // angle gives -2.
                boolean facingRight = -1.5707963267948966 < angle && angle < 1.5707963267948966;
                tower.facingRight = facingRight;
                if (!facingRight) {
                    dir = -1;
                }
                tower.vx = (double)(dir * 2);
                tower.baseColor = tower.color = Game.stage.createSkin("big", GameConstants.COLOR_CORAL);
                ((Actor3)Game.stage.getMine()).addTarget(tower);
                // The new enemy is registered as a target of getMine's actor and put at the front
                // of the enemy list before event 2 fires and the barrel explodes.
                Game.stage.enemies.insert(0, tower);
                Game.stage.triggerEvent(2);
                this.explode();
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        int x = this.renderX;
        int y = this.renderY;
        canvas.drawImage(this.barrelImage, x, y);
    }

    public BarrelBomb() {
        super(-420.0, -150.0, 0);
        this.disabled = true;
        this.ignoreBounds = true;
        this.barrelImage = new Image("barrel.png");
        int size = this.barrelImage.getWidth();
        this.hitWidth = size;
        this.width = size;
        size = this.barrelImage.getHeight();
        this.hitHeight = size;
        this.height = size;
    }
}
