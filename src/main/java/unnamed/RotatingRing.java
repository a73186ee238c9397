/*
 * Shot that on its first tick builds a chain of TimedTrigger hit segments attached to the scene's
 * player object, along with a Gauge particle. If it is not clockwise, it then turns toward the
 * nearest candidate that is not to its right. layoutItems places the segments along angle and is
 * used both at build time and after each retarget. count is zero only before the build, so it also
 * serves as the "not built yet" flag.
 */
package unnamed;

/**
 * A beam made of hit segments that turns to aim at the nearest target.
 */
public final class RotatingRing extends ShotBase
{
    /**
     * Horizontal offset of the first segment from drawX, on the right when clockwise and on the
     * left otherwise. It is also the gauge offset.
     */
    public int spacing;
    public double angle;
    public boolean clockwise;

    public int count;
    public ObjectList candidates;
    public ObjectList items;
    public Actor2 lastTarget;
    public Gauge gauge;

    /**
     * Utility for {@link #tick()}
     */
    public final void layoutItems()
    {
        ObjectList list = this.items;
        int cx = this.drawX;
        int startX = (this.clockwise ? 1 : -1) * this.spacing + cx;
        int startY = this.drawY;
        int count = list.items.size();
        double angle = this.angle;
        ProxyHolder random = MathUtil.random;
        double cos = Math.cos(angle);
        double sin = Math.sin(this.angle);
        int spacing;
        // On an angled beam the segments start at half-size 32 and grow by 6 each, giving offsets
        // 32, 102 and 184. On a flat beam they stay at 8, giving offsets 8, 24 and 40, each 16
        // apart.
        if (this.angle != 0.0)
        {
            spacing = 32;
        }
        else
        {
            spacing = 8;
        }
        int distance = 0;
        for (int i = 0; i < count; i++)
        {
            Actor2 item = (TimedTrigger)list.get(i);
            double offset = distance + spacing;
            double dx = offset * cos;
            double dy = offset * sin;
            // Health is set back to 10000 on every layout.
            item.health = 10000;
            item.setPosition(startX + dx, startY + dy);
            int size = spacing * 2;
            item.hitWidth = size;
            item.hitHeight = size;
            distance += size;

            // Segments grow along an angled beam
            if (this.angle != 0.0)
            {
                spacing += 6;
            }
        }
    }

    @Override
    public final void tick()
    {
        ObjectList entities = this.candidates;

        if (this.count == 0)
        {
            GameScene scene = Game.scene;
            double top = scene.getScreenBottomY() - this.drawY;
            // Length is the horizontal distance to the screen's right edge plus the vertical
            // distance to its bottom. One segment is made per 16 units, so a count of 100 gives 7
            // segments.
            this.count = (int)((scene.getScreenRightX() - this.drawX) + top);

            Actor2 mine = scene.getMine();
            for (int i = 0; i < this.count; i += 16)
            {
                Actor2 item = new TimedTrigger(16, 16, mine);
                // Segments start out disabled.
                item.disabled = true;
                this.items.add(item);
                mine.attach(item);
            }

            this.layoutItems();
            double startX = this.drawX;
            double startY = this.drawY;
            int count = this.count;
            double spacing = this.spacing;

            Gauge gauge = new Gauge(startX, startY, 0);
            gauge.length = count;
            gauge.offset = spacing;
            gauge.active = true;
            // The gradient uses the edge color at stops 0 and 1 and Color2.defaultColor at 0.5.
            gauge.colorStops = new float[] { 0f, .5f, 1f };
            Color2 edge = new Color2(0xFF, 0x64, 0);
            gauge.colors = new Color2[] { edge, Color2.defaultColor, edge };
            this.gauge = gauge;

            gauge.angle = this.angle;
            scene.addParticle(gauge);
        }

        // Only shots that are not clockwise track a target.
        if (!this.clockwise)
        {
            // Pick the nearest live, enabled target that is not to the right of this shot
            Actor2 target = null;
            double luck = 0.0;
            for (int i = entities.items.size() - 1; i >= 0; i--)
            {
                Actor2 other = (Actor2)entities.get(i);
                if (other.health != 0 && !other.disabled && this.drawX >= other.drawX)
                {
                    // Because the comparison is strict and the loop runs backward, a tie keeps the
                    // candidate with the higher index.
                    double distSq = this.distanceTo(other);
                    if (target == null || distSq < luck)
                    {
                        luck = distSq;
                        target = other;
                    }
                }
            }

            // The angle and layout change only when the nearest target changes, not when the same
            // target moves.
            if (target != null && this.lastTarget != target)
            {
                // The aim leads the target by two ticks of its velocity.
                double aimX = target.posX + target.vx * 2;
                double aimY = target.posY + target.getVy() * 2;
                this.angle = this.angleToPoint(aimX, aimY);
                Gauge gauge = this.gauge;
                if (gauge != null)
                    gauge.angle = this.angle;

                this.layoutItems();
                this.lastTarget = target;
            }
        }
    }

    public RotatingRing(double x, double y, double vx, double vy, int width, int height, Actor2 owner)
    {
        super(x, y, vx, vy, width, height, owner);
    }
}
