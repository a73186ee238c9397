package unnamed;

/**
 * Projectile that flies to a target point and stops there.
 */
public final class LeapingCatcher extends Actor2 implements Tintable
{
	public double   startX;
	/** Target X/Y for the current flight. */
	public double   targetX, targetY;

	public int [][] path;
	public int [][][] pathMap;
	public int [][] pathA;
	public int [][] pathB;
	/** Set by EnemyStage when the figure is made: it flies to (homes in on) each caught unit. */
	public boolean homing;

	public LeapingCatcher( double x, double y, int F_BEHAVIOR )
	{
		super( x, y, F_BEHAVIOR );

	}

	/**
	 * Launches the missile towards the given point and enters timed flight.
	 */
	public final void launch( Actor2 target, double x, double y, boolean sound )
	{
		if ( sound )
		{
			FloatingText prize = new FloatingText( drawX, drawY, pose, flipped, color.copy() );
			Game.scene.addBackgroundEffect( prize );
		}

		startX = x;
		flipped = false;
		// Crawler targets use pathB; all others use pathA.
		path = target instanceof CrawlerEnemy ? pathB : pathA;
		setFrames( path );

		double offsetX = pointX( 2 ) - (double) drawX;
		if ( drawX < x - offsetX )
			offsetX *= -1.0;
		// The target is shifted so that point 2 of the frame, not the draw position, lands on (x,
		// y). The x offset is mirrored when flying right.
		double offsetY = pointY( 2 ) - drawY;
		targetX = x - offsetX;
		targetY = y - offsetY;

		double relX = distanceSqTo( targetX, targetY );
		ProxyHolder random = Game.random;
		// Speed is a third of the distance, so the flight takes about three ticks. For example, 90
		// units gives speed 30.
		speed = Math.sqrt( relX ) * 1 / 3;
		double newDeg = angleToPoint( targetX, targetY );
		setVelocityPolar( newDeg, speed );

		setState( 1 );
	}

	@Override
	public final void onTick()
	{
		if ( state == 1 )
		{
			double relX = distanceSqTo( targetX, targetY );
			// Snaps to the target once the remaining distance is less than one step's speed, so it
			// never overshoots.
			if ( speed * speed > relX )
			{
				vx = 0.;
				vy = 0.;
				setPosition( targetX, targetY );
				setFrames( path );
				flipped = drawX < startX;
				setState( 0 );
			}
			else
				animate( pathMap, age, 6, false );
		}
		updateAnimation();
	}

	/** Sets the missile's tint color. @param color the new color */
	@Override
	public final void setTint( Color2 color )
	{
		this.color = color;
	}
}
