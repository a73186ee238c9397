/*
 * Draws a burst that lasts 200 frames: a pulsing radial gradient disc and, after 60 frames, six
 * jagged spikes. onUpdate() rebuilds the spike points every third frame, and onDraw() draws them
 * relative to the burst position as three line segments per spike.
 */
package unnamed;

public final class SpiralBurst extends Sprite2 {

    public final int[][][] spikePoints;

    public final float[] gradientStops;

    public final Color2[] gradientColors;

    public SpiralBurst(double x, double y) {
        super(x, y);
        this.lifetime = 200;
        this.spikePoints = new int[6][4][2];
        this.gradientStops = new float[]{0.0f, 0.8f, 1.0f};
        this.gradientColors = new Color2[]{Color2.highlight, Color2.highlight, Color2.fade};
    }

    @Override

    public final void onUpdate() {
        ProxyHolder gameRandom = Game.random;
        // Spikes are recomputed only every third frame, so their flicker is slower than the frame
        // rate.
        if (frameCount % 3 == 0) {
            // The first spike points at 40 degrees (0.698 rad), and each following one is 60
            // degrees further round, so the six spikes cover the full circle.
            double angle = 0.6981317007977318d;
            int i = 0;
            while (true) {
                int[][][] spikes = this.spikePoints;
                if (i >= spikes.length) {
                    return;
                }
                double radius = 300.0d;
                for (int j = 0; j < spikes[i].length; j++) {
                    // Each point is jittered by a signed random number of degrees, converted by
                    // pi/180.
                    double jitteredAngle = angle + (gameRandom.nextRandomSigned(6) * 0.017453292519943295d);
                    int[] point = spikes[i][j];
                    ProxyHolder random = MathUtil.random;
                    point[0] = (int) (Math.cos(jitteredAngle) * radius);
                    spikes[i][j][1] = (int) (Math.sin(jitteredAngle) * radius);
                    // Points step outward from radius 300 by 48 plus a random amount, which gives
                    // each spike its uneven, jagged length.
                    radius += gameRandom.nextRandomBelow(10) + 48;
                }
                angle += 1.0471975511965976d;
                i++;
            }
        }
    }

    @Override

    public final void onDraw(Canvas2 canvas) {
        int pulseOffset;
        // The glow radius switches between 150 and 158 every two frames.
        if (frameCount % 4 < 2) {
            pulseOffset = 0;
        } else {
            pulseOffset = 8;
        }
        int glowRadius = pulseOffset + 150;
        // The shader radius is 2 * glowRadius and the oval spans 4 * glowRadius, so the gradient exactly fills the
        // oval.
        canvas.setShader(new ProxyHolder(this.drawX, this.drawY, glowRadius * 2, this.gradientStops, this.gradientColors));
        canvas.fillOval(this.drawX - (glowRadius * 2), this.drawY - (glowRadius * 2), glowRadius * 4, glowRadius * 4);
        if (60 < frameCount) {
            canvas.save();
            canvas.setStrokeWidth(16.0f);
            for (int spike = 0; spike < this.spikePoints.length; spike++) {
                // Consecutive points are joined, so four points give three segments per spike.
                for (int point = 0; point < this.spikePoints[spike].length - 1; point++) {
                    canvas.drawLine(this.drawX + this.spikePoints[spike][point][0], this.drawY + this.spikePoints[spike][point][1], this.drawX + this.spikePoints[spike][point + 1][0], this.drawY + this.spikePoints[spike][point + 1][1]);
                }
            }
            canvas.restore();
        }
        // Clearing the shader keeps later fills on this canvas from using the gradient.
        canvas.setShader(null);
    }
}
