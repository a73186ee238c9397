package unnamed;

/**
 * Star field backdrop — scattered streaks flickering behind the playfield.
 * Stars are redistributed every 3 frames.
 */
public final class Starfield extends Sprite2
{
	public final int          height,
			width;
	public final int          dotCount, rowBottom;
	public final ObjectList     points;

	public Starfield( double x, double y, int width, int height )
	{
		super( x, y );

		this.width = width;
		this.height = height;
		depth = 15;

		// Length of each vertical streak
		rowBottom = height + 0;
		// Streak width grows with the field width, e.g. width 200 gives 5.
		dotCount = ( width / 50 ) + 1;

		points = new ObjectList();

		// Initial star layout
		scatterPoints();
	}

	@Override
	public final void onUpdate()
	{
		// The stars are rescattered every third frame to create the flicker.
		if ( frameCount % 3 == 0 )
			scatterPoints();
	}

	@Override
	public final void onDraw( Canvas2 canvas )
	{
		canvas.setColor( Color2.PRIMARY );
		canvas.pushStroke();
		canvas.setLineWidth( dotCount );

		for ( int i = points.items.size() - 1; 0 <= i; --i )
		{
			int [] point = (int []) points.get( i );
			final int x = point[ 0 ];
			final int y = point[ 1 ];
			// Each streak runs downward from its point for the full field height.
			canvas.drawLine( x, y, x, rowBottom + y );
		}

		canvas.popStroke();
	}

	/**
	 * Scatters star points with random X and Y.
	 */
	public final void scatterPoints()
	{
		points.clear();

		// About one star per 10 units of width, e.g. about 20 for width 200, plus a small random
		// adjustment.
		final int distribute = Game.random.nextRandomSigned( 2 ) + ( width / 10 );
		final int rx = screenX - width / 2;
		final int ry = screenY - height / 2;
		// Start points fall only in the upper half of the field, measured from its top-left
		// corner.
		final int h = ( height / 2 );

		for ( int i = distribute - 1; 0 <= i; --i )
		{
			points.add( new int []
			{
					Game.random.nextRandomBelow( width ) + rx, Game.random.nextRandomBelow( h ) + ry
			} );
		}
	}
}
