/*
 * Holds per-particle parallel arrays filled by its creator, with positions[0] as x and
 * positions[1] as y, each at least count long. onUpdate moves every particle and sets finished
 * once all have expired. onDraw paints the living particles as circles of one color.
 */
package unnamed;

// Particles flying outward along fixed angles, slowing down as their lifetimes run out.
public final class ParticleCloud extends Sprite2
{
    public ParticleCloud(double x, double y)
    {
        super(x, y);
    }

    public int[] lifetimes;
    public double[] angles;
    public boolean[] dead;
    public int count;
    public int size;
    public Color2 color;
    public int[][] positions;

    @Override
    public final void onUpdate()
    {
        double vx, vy;
        int duration;

        int[] lifetimes = this.lifetimes;
        int count = this.count;

        int deadCount = 0;
        for (int k = count - 1;k >= 0;k--)
        {
            double angle = angles[k];
            // Speed is the lifetime before the decrement, so a lifetime of 3 moves 3, 2, then 1
            // pixels.
            duration = lifetimes[k]--;

            vx = Math.cos(angle) * duration;
            vy = Math.sin(angle) * duration;

            velocityX = vx;
            velocityY = vy;

            if (lifetimes[k] <= 0)
            {
                dead[k] = true;
                deadCount++;
            }

            int[][] positions = this.positions;
            // Compound assignment truncates the step into the int positions.
            positions[0][k] += velocityX;
            positions[1][k] += vy;
        }

        // Expired particles stay at or below zero and are recounted every tick. A count of 0
        // finishes at once.
        if (deadCount == count)
            finished = true;

        // Clears the shared velocity fields so they do not keep the last particle's values.
        velocityY = 0.0;
        velocityX = 0.0;
    }

    @Override
    public final void onDraw(Canvas2 canvas2)
    {
        canvas2.setColor(color);
        for (int k = 0;k < count;k++)
        {
            if (!dead[k])
            {
                int x = positions[0][k];
                int y = positions[1][k];

                canvas2.drawCircle(x, y, size, size);
            }
        }
    }
}
