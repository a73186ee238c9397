package unnamed;

/**
 * One of the nine small fighters BattleScene's attack button sends at the nearest boss part (the
 * older boss69.HomingShot(x, y, destX, destY, delay, weakPoint), whose source is absent; rebuilt
 * from BattleScene). The player carries it (Actor3.addShot). State 0 flies in from its start point
 * to (destX, destY), easing in; state 1 hovers there for 10 ticks, then
 * state 2 dives straight at the target and hits it once on contact.
 */
public final class MissileUnit extends Actor2 {
    /** Pose held while diving (two rows of 11 joint offsets). */
    public int[][] idleShape;
    /** Frames looped while flying in. */
    public int[][][] animFrames;
    /** Point the flight in ends at. */
    public double destX;
    public double destY;
    /** Dive speed per tick. */
    public double diveSpeed = 40.0;

    public MissileUnit(double x, double y) {
        super(x, y, 0);
        this.width = this.height = 30;
        this.hitWidth = this.hitHeight = 10;
        this.damage = 1;
        this.lifespan = 20;
    }

    @Override
    public void onTick() {
        Actor2 target = this.target;
        if (target == null || target.health == 0 || target.finished) {
            // Nothing left to hit: the fighter drops out.
            die();
            return;
        }
        switch (this.state) {
        case 0: {
            if (this.animFrames != null) {
                animate(this.animFrames, this.age, 4, true);
            }
            this.facingRight = this.drawX < target.drawX;
            // Covers an eighth of the remaining gap per tick; snaps on within 10.
            double dx = this.destX - this.posX;
            double dy = this.destY - this.posY;
            if (dx * dx + dy * dy < 10 * 10) {
                this.vx = this.vy = 0.0;
                setPosition(this.destX, this.destY);
                setState(1);
            } else {
                this.vx = dx / 8.0;
                this.vy = dy / 8.0;
            }
            break;
        }
        case 1:
            // A short hover at the end of the flight before the dive.
            this.vx = this.vy = 0.0;
            if (this.age >= 10) {
                if (this.idleShape != null) {
                    setPose(this.idleShape);
                }
                setState(2);
            }
            break;
        default: {
            double angle = angleToPoint(target.drawX, target.drawY);
            setVelocityPolar(angle, this.diveSpeed);
            this.facingRight = this.vx > 0.0;
            double reach = this.hitWidth + target.hitWidth + this.diveSpeed;
            if (distanceSqTo(target.drawX, target.drawY) < reach * reach) {
                target.takeDamage(this.damage, this);
                Game.scene.playSound("hit");
                die();
            } else if (this.age > 60) {
                die();
            }
            break;
        }
        }
    }
}
