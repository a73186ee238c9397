/*
 * An enemy that travels until it latches onto hostBoss, then periodically fires a GradientBeam
 * from its ShieldUnit. In state 0 it animates and drifts. Within 100 pixels of a boss that still
 * has health, it picks a random frame set and offset, joins the boss's children and enters state
 * 1. In state 1 it follows the boss at that offset, fires every 120 ticks, and returns to state 0
 * once the boss's health is zero. tick dereferences hostBoss, field and the frame arrays, so they
 * must be set first.
 */
package unnamed;

final public class TurretShip extends Enemy2 {

    public TurretShip(double x,double y,double z,int type){
        super(x,y,z,type);
    }

    public int[][][][] moveFrames;
    public int[][][] shotFrames;
    public int[][][] shootFrames;

    public boolean facingLeft;
    public int offsetX,offsetY;
    public int stepCounter;

    public double beamAngle;

    public ForestBossActor hostBoss;

    public ShieldUnit field;
    public GradientBeam bullet;

    public double savedSpeed;

    @Override
    public final boolean canCollide(Actor2 e){
        // The player can only collide with this ship while hostBoss is in state 2; other actors fall
        // through to the normal check.
        if(e instanceof PlayerShip2 && hostBoss.state != 2){
            return false;
        }
        return super.canCollide(e);
    }

    @Override
    public final void tick(){
        ShieldUnit field = this.field;
        ForestBossActor world2 = this.hostBoss;
        updateFacing();

        int s = state;
        if(s == 0){
            animate(moveFrames[flags],age,this.stepCounter,true);
            if(age % 100 == 0){
                // Every 100 ticks the speed grows by 1 in its current direction; a vx of exactly 0
                // is pushed to -1.
                this.vx += 0 < this.vx ? 1 : -1;
            }
            int health = world2.health;
            var world2state = world2.children;

            if(health != 0 && Math.abs(drawX - world2.drawX) < 100){
                flags = Game.random.nextRandomBelow(3);
                int dir = drawX >= world2.drawX ? 1 : -1;
                // The offset grows with the boss's child count. With 2 children already attached,
                // size is 30, and offsetX is 30 plus a random 50 to 80, on this ship's side of the
                // boss.
                int size = (1 + world2state.items.size()) * 10;
                offsetX = dir * (size + Game.random.nextRandomInRange(50, 80));
                offsetY = drawY - world2.drawY;
                if(flags != 0){
                    offsetY -= Game.random.nextRandomBelow(40);
                }
                setFrames(shotFrames[flags]);
                // vx is saved and zeroed because position is set directly from the boss each tick
                // while attached. It is restored when the boss's health reaches zero.
                savedSpeed = this.vx;
                this.vx = 0;
                // The boss is slowed to a quarter speed only when the first ship attaches, and not
                // while the boss is in state 2.
                if(world2state.items.size() == 0 && world2.state != 2){
                    world2.vx /= 4;
                }
                world2state.add(this);
                setState(1);
            }
        }
        else if(s == 1){
            setPosition(world2.drawX + offsetX, world2.drawY + offsetY);
            // Fires when age mod 120 equals 30, i.e. at ages 30, 150, 270 and so on.
            if(age % 120 == 30){
                field.takeDamage(1,lowerGun);
                beamAngle = field.angleTo(centerX(6),centerY(6));
                // random spread of up to +-10 degrees
                beamAngle += Game.random.nextRandomSigned(100) / 10d * (Math.PI / 180d);
                // The boss's mirroring at fire time is remembered, so updateBulletAngle can
                // reflect the beam if the boss flips later.
                facingLeft = world2.mirrored;
                bullet = new GradientBeam(field.drawX,field.drawY,world2.scale,beamAngle);
                world.addParticle(bullet);
                if(world2.health == 0){
                    world.playSound("hofuru");
                }else{
                    world.playSound("damaged");
                }
            }

            updateBulletAngle();

            if(world2.health == 0){
                this.vx = savedSpeed;
                // The ship is moved to y = -height/2 before it resumes travelling.
                setY(-height / 2);
                setState(0);
            }
        }
    }

    @Override
    public final void takeDamage(int type,Actor2 generator){
        super.takeDamage(type,generator);
        var rand = Game.random;
        setFrames(shootFrames[rand.nextRandomBelow(3)]);
        var world2 = this.hostBoss;
        double dir = world2.mirrored ? 1 : -1;
        double vx = Helpers.divideOffsetScale(rand.nextRandomBelow(90),10d,50d,dir);
        // vy is -2 minus (r - offsetY)/10 with r below 20; for example, offsetY 0 and r 10 give
        // -3.
        double vy = -2d -(rand.nextRandomBelow(20) - offsetY)/10d;
        // In boss state 2 the knock-back is doubled horizontally and quadrupled vertically.
        if(world2.state == 2){
            vx *= 2;
            vy *= 4;
            world.setIntensity(2);
        }
        this.vx = vx;
        this.vy = vy;
        world.addStageValue(1);
        world.playSound("gun");
    }

    /**
     * If hostBoss's mirroring differs from when the shot fired, the heading is reflected as PI -
     * angle.
     */
    public final void updateBulletAngle(){
        if(bullet != null){
            if(facingLeft == hostBoss.mirrored){
                bullet.heading = beamAngle;
            }else{
                bullet.heading = Math.PI - beamAngle;
            }
            bullet.setOrigin(field.drawX,field.drawY);
        }
    }

    @Override
    public final void update(){
        advance();
        // The beam's angle and origin are also refreshed every update, not only on ticks, so the
        // beam keeps tracking the field.
        updateBulletAngle();
    }
}
