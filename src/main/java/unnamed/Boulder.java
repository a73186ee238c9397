/*
 * A spinning projectile that records its last 30 positions as a trail and either drifts or homes
 * on a target. When drifting, phase grows by turnRate each update. Homing mode 1 aims straight at
 * the target, and mode 2 steers the heading by 0.05 per update. It bursts with an effect and a
 * sound once drawY reaches 0. Fast boulders draw a fading aim wedge from the trail. A reaction
 * with breaksWalls set splits it into four falling fragments. Damage with explodesOnHit set spawns
 * a short-lived hitbox and an explosion animation.
 */
package unnamed;

public class Boulder extends SizedBody implements Collidable {
    public Image image;

    public final ObjectList path;
    public final double spinRate;
    public double turnRate;
    public double heading;
    public boolean showsAim;
    public int movementMode;
    public double scale;

    public Actor2 target;
    public boolean explodesOnHit;
    public boolean hitsHeavyOnly;
    public boolean breaksWalls;

    /**
     * Scales boulder.png by scaleOverride and uses the scaled size as both draw size and hit size;
     * for example, a 400x300 image at 0.1 gives 40x30. The heading starts at drawDepth, and the
     * trail starts at the spawn point.
     */
    public Boulder(double ref, double dv, double drawDepth, double seed,
                    Actor2 ownerRef, double scaleOverride) {
        super(ref, dv, drawDepth, seed, 0, 1, ownerRef);
        detached = true;
        ignoreBounds = true;
        showsAim = true;
        movementMode = 1;
        spinRate = 0.3;
        turnRate = 0.05;
        heading = drawDepth;
        scale = scaleOverride;
        Image raw = new Image("boulder.png");
        width = hitWidth = (int)(raw.getWidth() * scale);
        height = hitHeight = (int)(raw.getHeight() * scale);
        image = raw.scaled(width, height);
        path = new ObjectList();
        path.add(new Point3(ref, dv));
        sound = "doon";
    }

    public Boulder(double ref, double dv, double drawDepth, double seed, Actor2 ownerRef) {
        // The default scale is 0.1.
        this(ref, dv, drawDepth, seed, ownerRef, 0.1);
    }

    @Override
    public final void beforeUpdate()
    {
        // Bounds checking stays off until age 200 and is then on for the rest of the boulder's
        // life.
        if(age == 200) {
            ignoreBounds = false;
        }

        ObjectList path = this.path;
        Point3 point = new Point3(drawX, drawY);
        path.add(point);
        
        // At most 30 trail points are kept by dropping the oldest, so path.get(0) in drawBody is
        // the position from about 30 updates ago.
        if(30 < path.items.size()) {
            path.removeAt(0);
        }

        if(target == null) {
            phase += turnRate;
        }
        else if(target.health == 0 || target.isStunned()) {
            target = null;
            disabled = false;
        }
        else {
            switch(movementMode) {
                case 1:
                    setVelocityPolar(angleTo(target), speed);
                    break;
                case 2:
                    // Mode 2 turns gradually: each update changes the heading by 0.05 times
                    // MathUtil.sideOf(heading, angle to target), then moves along the new heading.
                    heading += 0.05 * MathUtil.sideOf(heading, angleTo(target));
                    setVelocityPolar(heading, speed);
                    break;
            }

            // Snaps onto the target once the squared distance is below speed squared, so the next
            // step cannot carry it past; at speed 20 this happens within 20 units.
            if(distanceSqToActor(target) < (speed * speed)) {
                disabled = false;
                setPosition(target.drawX, target.drawY);
            }
        }

        // Reaching the ground line at drawY >= 0 ends the boulder, with an effect sized 10 times
        // its scale.
        if(drawY >= 0) {
            die();
            Game.world.addEffect(new Effect2(drawX, drawY, scale * 10f, false));
            Game.world.playSound(sound);
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas)
    {
        // The aim wedge is drawn only while showsAim is set and speed exceeds 18. Its alpha is 128
        // - age/2, so it has faded out completely by age 256.
        if(showsAim
            && 18f < speed
            ) {
            int alpha = 128 - (age / 2);
            if(alpha > 0) {
                // Row 0 holds x values and row 1 holds y values of a triangle. Its corners are the
                // oldest trail point and the two ends of a segment through the render position,
                // perpendicular to the direction of that point, each end half the width from the
                // centre.
                int[][] points = new int[2][3];
                Point3 first = (Point3) path.get(0);
                points[0][0] = (int)first.x;
                points[1][0] = (int)first.y;
                double angleToFirst = angleToPoint(first.x, first.y);
                ProxyHolder random = MathUtil.random;
                points[0][1] = renderX + (int)((width / 2) * Math.cos(angleToFirst + (Math.PI / 2)));
                points[1][1] = renderY + (int)((width / 2) * Math.sin(angleToFirst + (Math.PI / 2)));
                points[0][2] = renderX + (int)((width / 2) * Math.cos(angleToFirst - (Math.PI / 2)));
                points[1][2] = renderY + (int)((width / 2) * Math.sin(angleToFirst - (Math.PI / 2)));
                Helpers.setColorArgb(255, 255, 0, alpha, canvas);
                canvas.fillPolygon(points);
            }
        }
    
        // Save and restore confine the age*spinRate rotation to the image, so the wedge and any
        // later drawing are not rotated.
        canvas.save();
        canvas.rotate(age * spinRate, renderX, renderY);
        canvas.drawImage(image, renderX, renderY);
        canvas.restore();
    }

    @Override
    public final void setVelocityPolar(double angle, double magnitude)
    {
        // Keeps heading and speed in step with every velocity set, so mode 2 steering and the
        // fragment launch in onReact start from the actual motion.
        super.setVelocityPolar(angle, magnitude);
        heading = angle;
        speed = magnitude;
    }

    @Override
    public final void onReact(Actor2 react)
    {
        // Without breaksWalls, or with hitsHeavyOnly set and a react that is neither Enemy2 nor
        // ShieldUnit, the boulder survives and only drops its target.
        if(breaksWalls
            && (!hitsHeavyOnly
                || react instanceof Enemy2
                || react instanceof ShieldUnit)
            ) {
            ProxyHolder rand = Game.random;

            double ref = 16.0;
            // Four fragments, one per quadrant: i 0 and 1 are the top, i 0 and 2 are the left.
            // Each start point comes from mulDivAdd of a ±1 sign, the size and 4, around drawX or
            // drawY.
            for(byte i = 0; i < 4; i++) {
                boolean top = i < 2;
                boolean left = (i % 2 == 0);
                int startX = AdsLogUtils.mulDivAdd(left ? -1 : 1, width, 4, drawX);
                int startY = AdsLogUtils.mulDivAdd(top ? -1 : 1, height, 4, drawY);
                double magnitude = speed;
                double angle;
                // With turnRate 0, fragments keep the heading plus a random spread of
                // nextRandomSigned(20) degrees, where 0.01745... is π/180. Otherwise the angle
                // comes from scaleDivideOffset with a quadrant factor of ±1 or ±3, π, 16 and -π/2.
                if(turnRate == 0.0d) {
                    angle = heading + (0.017453292519943295 * rand.nextRandomSigned(20));
                }
                else {
                    angle = Helpers.scaleDivideOffset(
                        (left ? -1 : 1) * (top ? 1 : 3),
                        Math.PI,
                        ref,
                        Math.PI / -2.0
                    );
                }

                ImageProjectile proj = new ImageProjectile(
                    startX, startY,
                    angle, magnitude,
                    owner, turnRate * 2.0,
                    image, top, left
                );
                proj.hasGravity = true;
                proj.floorY = 0;
                Game.world.addActor(proj);
                Game.world.playSound("wall_broken");
            }
            die();
        }

        // Every reaction clears the target, including one that broke a wall.
        target = null;
    }

    @Override
    public final void takeDamage(int damage, Actor2 source)
    {
        super.takeDamage(damage, source);

        if(explodesOnHit) {
            // The explosion is a PlayerShip2 built with 384, 384 and given health 10000 and
            // lifetime 20. It is placed at the boulder and added as a child of the world's mine
            // actor.
            Actor3 mine = (Actor3) Game.world.getMine();
            PlayerShip2 hitbox = new PlayerShip2(384, 384, mine);
            hitbox.health = 10000;
            hitbox.setPosition(drawX, drawY);
            hitbox.lifetime = 20;
            mine.addChild(hitbox);
            Game.world.addEffect(new FrameAnimation(drawX, drawY, scale * 80.0, 0));
        }
    }
}
