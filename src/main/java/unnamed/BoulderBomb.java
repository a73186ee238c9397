/*
 * A boulder projectile that either flies straight at a set point and splits there, or falls under
 * gravity until it reaches groundY. When it dies it can scatter four sprite fragments. Update,
 * spin and bounds handling start only after activate sets active. launch aims the boulder, zeroes
 * gravity and turns on the target branch. setVelocityPolar keeps the heading in angle, and the
 * fragments spread around that heading.
 */
package unnamed;

public final class BoulderBomb extends ShotBase implements UnitStateListener {
    public boolean active;
    public final Actor2 world;
    public final StageScene9 currentStage;
    public double angle;
    public double gravity;
    public boolean spawnEnabled;
    public double targetX;
    public double targetY;
    public double groundY;
    public boolean targetSet;
    public boolean rapidFire;
    public double shakeAmount;
    public Image sprite;

    public BoulderBomb(double x, double y, double speed, double scale, Actor2 parent) {
        super(x, y, 0.0, 0.0, 0, 1, parent);
        this.speed = speed;
        this.world = parent;
        this.ignoreBounds = true;
        this.disabled = true;
        this.detached = true;
        this.spawnEnabled = true;
        this.shakeAmount = 0.15;
        Image image = new Image("boulder.png");
        this.sprite = image;
        // Hit box and draw size both come from the image size times scale, truncated to int. The
        // sprite is rescaled only when scale is not 1.
        this.hitWidth = this.width = (int) (image.getWidth() * scale);
        int height = (int) (image.getHeight() * scale);
        this.height = height;
        this.hitHeight = height;
        if (scale != 1.0) {
            this.sprite = image.scaled(this.width, height);
        }
        this.label = "bomb";
        this.currentStage = Game.stage;
    }

    @Override
    public void beforeUpdate() {
        if (!this.active) {
            return;
        }
        // Bounds are ignored until age passes 500, then enforced.
        if (this.ignoreBounds && 500 < this.age) {
            this.ignoreBounds = false;
        }
        this.vy += this.gravity;
        if (this.targetSet) {
            double dx = this.targetX - this.posX;
            double dy = this.targetY - this.posY;
            double vx = this.vx;
            // The next step would pass the target: split into fragments there.
            if (dy * dy + dx * dx < this.vy * this.vy + vx * vx) {
                setPosition(this.targetX, this.targetY);
                boolean leftSide;
                // Each fragment goes to one quarter-offset corner. The added angle is -8, -4, +8
                // and +4 degrees for i = 0 to 3, because top doubles it and left negates it.
                // 0.017453292519943295 converts degrees to radians.
                for (int i = 0; i < 4; i++) {
                    leftSide = i < 2;
                    boolean topSide = i % 2 == 0;
                    int spawnX = Helpers.mulDivAdd(topSide ? -1 : 1, this.width, 4, this.drawX);
                    int spawnY = Helpers.mulDivAdd(leftSide ? -1 : 1, this.height, 4, this.drawY);
                    double projectileAngle = this.angle + (4 * (topSide ? 2 : 1) * (leftSide ? -1 : 1) * 0.017453292519943295);
                    ImageProjectile projectile = new ImageProjectile(spawnX, spawnY, projectileAngle, this.speed, this.parentShot, 0.0, this.sprite, leftSide, topSide);
                    projectile.health = 10000;
                    projectile.disabled = false;
                    this.world.spawn(projectile);
                }
                // A fifth fragment leaves from the boulder's draw position along the heading
                // itself.
                ImageProjectile projectile = new ImageProjectile(this.drawX, this.drawY, this.angle, this.speed, this.parentShot, 0.0, this.sprite, true, false);
                projectile.health = 10000;
                projectile.disabled = false;
                this.world.spawn(projectile);
                this.vx = 0.0;
                this.vy = 0.0;
                die();
                return;
            }
        } else if (this.groundY < this.drawY) {
            setY(this.groundY - this.height / 2);
            this.vy = 0.0;
            die();
        }
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        // While active the sprite turns by age times shakeAmount, which is 15 at age 100 with the
        // default 0.15. save and restore are guarded by the same test so they stay paired.
        if (this.active) {
            canvas.save();
            canvas.rotate(this.age * this.shakeAmount, this.renderX, this.renderY);
        }
        canvas.drawImage(this.sprite, this.renderX, this.renderY);
        if (this.active) {
            canvas.restore();
        }
    }

    @Override
    public void render(Canvas2 canvas) {
        // The aim cross is two 40-unit lines through the target, drawn while a target is set and
        // health is not zero.
        if (this.targetSet && this.health != 0) {
            Helpers.applyColorWidth(canvas, Color2.TARGET_COLOR, 3.0F);
            int x = (int) this.targetX;
            int y = (int) this.targetY;
            canvas.drawLine(x, y - 20, x, y + 20);
            canvas.drawLine(x - 20, y, x + 20, y);
            canvas.resetStyle();
        }
        super.render(canvas);
    }

    @Override
    public void renderDefault(Canvas2 canvas) {
    }

    @Override
    public void setVelocityPolar(double angle, double speed) {
        super.setVelocityPolar(angle, speed);
        // The heading is kept so the split and the fragment burst can spread around it.
        this.angle = angle;
    }

    public void launch(double targetX, double targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.angle = angleToPoint(targetX, targetY);
        setVelocityPolar(angleToPoint(targetX, targetY), this.speed);
        // Zero gravity keeps the velocity constant, so the flight is a straight line that the
        // overshoot test in beforeUpdate can catch.
        this.gravity = 0.0;
        this.health = 10000;
        this.targetSet = true;
    }

    public void activate() {
        this.active = true;
        this.ignoreBounds = false;
        this.disabled = false;
    }

    @Override
    public void onCollide(Actor2 other, boolean hardCollision) {
        if (other instanceof ShieldUnit) {
            // A hit on a ShieldUnit adds its owner's tileCount to the stage value.
            this.currentStage.addStageValue(((ShieldUnit) other).owner.tileCount);
        }
    }

    @Override
    public void onDeathTick() {
        // The burst fires on the single tick where age is 2, and only while spawnEnabled is set.
        if (this.age == 2 && this.spawnEnabled) {
            ProxyHolder random = Game.random;
            boolean leftSide;
            for (int i = 0; i < 4; i++) {
                leftSide = i < 2;
                boolean topSide = i % 2 == 0;
                int spawnX = Helpers.mulDivAdd(topSide ? -1 : 1, this.width, 4, this.drawX);
                int spawnY = Helpers.mulDivAdd(leftSide ? -1 : 1, this.height, 4, this.drawY);
                double projectileSpeed = 10.0;
                double fragmentGravity = this.gravity;
                // Rapid fire without gravity: every fragment gets speed 4 and gravity 0.2,
                // so all four take the gravity branch below.
                if (this.rapidFire && fragmentGravity == 0.0) {
                    fragmentGravity = 0.2;
                    projectileSpeed = 4.0;
                }
                double projectileAngle;
                // Without gravity, each angle is the heading plus the signed offset from
                // nextRandomSigned(20), taken as degrees. With gravity, scaleDivideOffset computes
                // the angle from (±1 by top) times (1 or 3 by left), pi, 16 and -pi/2.
                if (fragmentGravity == 0.0) {
                    projectileAngle = this.angle + (random.nextRandomSigned(20) * 0.017453292519943295);
                } else {
                    projectileAngle = Helpers.scaleDivideOffset((topSide ? -1 : 1) * (leftSide ? 1 : 3), 3.141592653589793, 16.0, -1.5707963267948966);
                }
                // Fragment gravity is twice the value chosen above.
                ImageProjectile projectile = new ImageProjectile(spawnX, spawnY, projectileAngle, projectileSpeed, this.parentShot, fragmentGravity * 2.0, this.sprite, leftSide, topSide);
                // hasGravity follows rapidFire, whatever fragmentGravity is.
                projectile.hasGravity = this.rapidFire;
                this.world.spawn(projectile);
            }
        }
    }
}
