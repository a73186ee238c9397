package unnamed;

public final class SpiralBurst extends Sprite2 {

    public final int[][][] spikePoints;

    public final float[] gradientStops;

    public final Color2[] gradientColors;

    public SpiralBurst(double d, double d2) {
        super(d, d2);
        this.lifetime = 200;
        this.spikePoints = new int[6][4][2];
        this.gradientStops = new float[]{0.0f, 0.8f, 1.0f};
        this.gradientColors = new Color2[]{Color2.highlight, Color2.highlight, Color2.fade};
    }

    @Override

    public final void onUpdate() {
        ProxyHolder capture = Game.random;
        // Spikes are regenerated only every third frame.
        if (frameCount % 3 == 0) {
            // This is 40 degrees in radians. Each of the six spikes adds 60 degrees, so together
            // they ring the full circle.
            double d = 0.6981317007977318d;
            int i = 0;
            while (true) {
                int[][][] iArr = this.spikePoints;
                if (i >= iArr.length) {
                    return;
                }
                // Points start at radius 300 and step out by 48 plus nextRandomBelow(10) each
                // time.
                double d2 = 300.0d;
                for (int i2 = 0; i2 < iArr[i].length; i2++) {
                    // Jitters the angle by nextRandomSigned(6) degrees, converted to radians.
                    double nextRandomSigned = d + (capture.nextRandomSigned(6) * 0.017453292519943295d);
                    int[] iArr2 = iArr[i][i2];
                    ProxyHolder random = MathUtil.random;
                    iArr2[0] = (int) (Math.cos(nextRandomSigned) * d2);
                    iArr[i][i2][1] = (int) (Math.sin(nextRandomSigned) * d2);
                    d2 += (double) (capture.nextRandomBelow(10) + 48);
                }
                d += 1.0471975511965976d;
                i++;
            }
        }
    }

    @Override

    public final void onDraw(Canvas2 canvas) {
        int i;
        // The glow radius alternates between 150 and 158 every two frames.
        if (frameCount % 4 < 2) {
            i = 0;
        } else {
            i = 8;
        }
        int i2 = i + 150;
        // The shader radius is 2 * i2 and the oval spans 4 * i2, so the gradient exactly fills the
        // oval.
        canvas.setShader(new ProxyHolder(this.drawX, this.drawY, i2 * 2, this.gradientStops, this.gradientColors));
        canvas.fillOval(this.drawX - (i2 * 2), this.drawY - (i2 * 2), i2 * 4, i2 * 4);
        // Spikes appear only after frame 60. save/restore keeps the 16px stroke local.
        if (60 < frameCount) {
            canvas.save();
            canvas.setStrokeWidth(16.0f);
            for (int i3 = 0; i3 < this.spikePoints.length; i3++) {
                for (int i4 = 0; i4 < this.spikePoints[i3].length - 1; i4++) {
                    canvas.drawLine(this.drawX + this.spikePoints[i3][i4][0], this.drawY + this.spikePoints[i3][i4][1], this.drawX + this.spikePoints[i3][i4 + 1][0], this.drawY + this.spikePoints[i3][i4 + 1][1]);
                }
            }
            canvas.restore();
        }
        // Clears the shader so later fills are not gradient-filled.
        canvas.setShader(null);
    }
}
