/*
 * Draws a short-lived half-ellipse flash whose gradient runs from a fixed blue at the centre to
 * white at the top edge. Its alpha drops by five per frame until the sprite marks itself finished.
 */
package unnamed;

/** A fading half-ellipse filled with a blue-to-white gradient. */
public final class FadingSpark extends Sprite2
{
	public final float[] gradientStops;
	public Color2 baseColor;
	public final int width, height;
	// ALPHA DECREASES WITH INCREASING AGE!!
	public int alpha;
	
	/** Positioned in the center of the image. */
	public FadingSpark(double x, double y, int w, int h)
	{
		super(x, y);
		width = w;
		height = h;
		alpha = 255;
		gradientStops = new float[] {0, 1};
		baseColor = new Color2(20, 90, 200);
	}
	
	@Override
	public void onUpdate()
	{
		// Alpha reaches 0 at frame 51, which onDraw skips, and turns negative at frame 52, which
		// ends the sprite.
		alpha = 255 - (frameCount * 5);
		
		if(alpha < 0)
		{
			finished = true;
		}
	}
	
	@Override
	public void onDraw(Canvas2 canvas)
	{
		if(alpha <= 0)
		{
			return;
		}
		int w = width,
			h = height,
			t = frameCount;
		
		// Height grows to one third and then two thirds over frames 0 and 1; after that, even
		// frames widen by 12 so the flash flickers.
		if(t < 2)
		{
			h = ((t + 1) * h) / 3;
		} else if(t % 2 == 0)
		{
			w += 12;
		}
		
		Color2 outlineColor = new Color2(255, 255, 255, alpha);
		
		canvas.setShader(new GradientShader(drawX, drawY,
											drawX, drawY - (h / 2),
											gradientStops,
											new Color2[] {baseColor, outlineColor}));
		canvas.drawArc(drawX - (w / 2), drawY - (h / 2),
					   w, h,
					   0, 180);
		canvas.setShader(null);
	}
}
