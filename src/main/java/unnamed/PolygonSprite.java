/*
 * A filled-polygon enemy whose outline is fixed at construction. When the world has bloodDisabled
 * set, the outline is a light or pale-green five-pointed star; otherwise it is a dark red jagged
 * splat, rotated by the angle toward (160, -420) plus π. It starts invincible, and tick() gives
 * the main body the full 140 by 140 size at age 5. With power, render() scales it up from its
 * centre over the first five ticks; without power, it fades through alpha.
 */
package unnamed;

import android.graphics.Color;

public final class PolygonSprite extends Enemy2
{
    public final Color2 fillColor;
    public final int[][] points;
    /** Tick from which the unpowered polygon is drawn opaque again. */
    public int fadeEnd;
    
    public PolygonSprite(final int x, final int y) {
        super(x, y, 6);
        this.invincible = true;
        this.fadeEnd = 31;
        // nextRandomBelow(2) makes flipped an even random choice.
        this.flipped = (Game.random.nextRandomBelow(2) == 0);
        this.width = 140;
        this.height = 140;
        this.mainBody.setPosition((double)x, (double)y);
        final ShieldUnit leadBody = this.mainBody;
        // The main body adds no effect, and its beam, if present, is hidden.
        leadBody.addsEffect = false;
        final GradientBeam effect = leadBody.effect;
        if (effect != null) {
            effect.visible = false;
        }
        this.mainBody.mode = 2;
        this.mainBody.hitSound = "clean";
        if (super.world.bloodDisabled) {
            // Five-pointed star around the spawn point.
            this.fillColor = Game.random.nextRandomBelow(2) == 0 ? Color2.LIGHT : new Color2(200, 255, 200);
            // Row 0 holds x and row 1 holds y for ten vertices, alternating outer and inner
            // points.
            this.points = new int[2][10];
            final int radius = this.width;
            for (int i = 0; i < 5; ++i) {
                final double pi = 3.141592653589793;
                // Outer point i sits at radius 140 and angle 2πi/5 − π/2 plus a small offset; for
                // example, i = 0 gives (x + 12, y − 139).
                double angle = i * 2 * pi / 5.0 - pi / 2.0 + 0.08726646259971647;
                this.points[0][2 * i] = x + (int)(radius * Math.cos(angle));
                this.points[1][2 * i] = y + (int)(radius * Math.sin(angle));
                // Each inner point is a further π/5 around, halfway to the next outer point, at
                // half the radius (70).
                angle += 0.6283185307179586;
                this.points[0][2 * i + 1] = x + (int)(radius / 2 * Math.cos(angle));
                this.points[1][2 * i + 1] = y + (int)(radius / 2 * Math.sin(angle));
            }
        }
        else {
            // Jagged splat, then rotated and moved to the spawn point.
            this.fillColor = new Color2(150, 30, 20);
            this.points = new int[2][20];
            // Vertex 0 is fixed at (−70, 0), and the other vertices are shifted by the same −70 in
            // x before the rotation.
            this.points[0][0] = -70;
            this.points[1][0] = 0;
            double angle = -0.7853981633974483;
            int index = 1;
            for (ProxyHolder random = Game.random; index < this.points[0].length; ++index) {
                int radius;
                // Odd indices use radius 140 and even ones 90, each with a random term added,
                // which gives the jagged edge; the angle starts at −π/4 and grows by about 0.083
                // rad for each index from 1 to 19.
                if (index % 2 == 1) {
                    radius = this.width;
                }
                else {
                    radius = 90;
                }
                final double distance = radius + random.nextRandomSigned(20);
                final double dx = distance * Math.cos(angle);
                final double dy = distance * Math.sin(angle);
                final int[][] pts = this.points;
                pts[0][index] = (int)(dx - 70.0);
                pts[1][index] = (int)(dy + random.nextRandomSigned(5));
                angle += 0.08267349088394192;
            }
            // Each vertex is rotated about the local origin, truncated to int, and then translated
            // to the spawn point (x, y).
            final double rotation = this.angleTo(160.0, -420.0) + 3.141592653589793;
            final double sin2 = Math.sin(rotation);
            final double cos2 = Math.cos(rotation);
            for (int k = 0; k < this.points[0].length; ++k) {
                final double px = this.points[0][k];
                final double py = this.points[1][k];
                this.points[0][k] = (int)(px * cos2 - py * sin2) + x;
                this.points[1][k] = (int)(py * cos2 + px * sin2) + y;
            }
        }
    }
    
    @Override
    public final void tick() {
        // Only on the tick where timer equals 5 does the main body take the full size and hitbox,
        // and invincible is cleared.
        if (this.age == 5) {
            final Actor2 mainBody = this.mainBody;
            mainBody.width = this.width;
            mainBody.height = this.height;
            mainBody.hitWidth = this.width;
            mainBody.hitHeight = this.height;
            this.invincible = false;
        }
    }
    
    @Override
    public final void draw(final Canvas2 canvas3, final int n) {
        this.render(canvas3);
    }
    
    @Override
    public final void render(final Canvas2 canvas3) {
        // Example: with power at age 2, the polygon is drawn at scale 0.4 about its centre;
        // without power, alpha is 255 − 80 = 175 at age 10 and 15 at age 30.
        final int timer = this.age;
        final boolean hasPower = super.power > 0;
        if (hasPower && timer < 5) {
            // save and restore use the same condition, so the scaling transform affects only this
            // polygon.
            canvas3.save();
            canvas3.translate(this.centerX, this.centerY);
            canvas3.scale(timer / 5.0, timer / 5.0);
            canvas3.translate(-this.centerX, -this.centerY);
        }
        canvas3.setColor(new Color2(Color.red(this.fillColor.argb), Color.green(this.fillColor.argb), Color.blue(this.fillColor.argb), hasPower ? 255 : (timer >= this.fadeEnd) ? 255 : (255 - timer * 8)));
        canvas3.fillPolygon(this.points);
        if (hasPower && timer < 5) {
            canvas3.restore();
        }
    }
    
    @Override
    public final void updateSprite() {
    }
    
    @Override
    public final void update() {
    }
    
    @Override
    public final void explode() {
        // Adds a particle at the body position and an effect at the screen position of drawX and
        // drawY, raised by 20.
        final Effect2 particle = new Effect2(this.posX, this.posY, 0);
        final StageScene9 world = super.world;
        world.addParticle(particle);
        world.addEffect(new Effect2(world.toScreenX(this.drawX), world.toScreenY(this.drawY) - 20, -1.0, 40));
    }
}
