package unnamed;

/**
 * Flying gunner of the first armor stage (StageScene6 stage 0 adds two, beside a Bomber, and sets
 * their shotSpeed, speed, attackRange, power and wait ticks). It is a BaseEnemy: the base runs the
 * states (0 keeps its distance and fires, 2 locks on and charges, 3 waits, 5 backs off); this
 * class only picks the next state when a phase ends, as Bomber does: state 0 lasts 150 to 289
 * ticks, after which a 30% roll starts a lock-on (state 2) and anything else another state 0.
 */
public final class Turret extends BaseEnemy
{
	/** The kind the stage gives (0 or 1; the second gunner is 1). */
	public final int kind;

	public Turret( double x, double y, int kind )
	{
		super( x, y );
		this.kind = kind;
	}

	@Override
	public final void onTick()
	{
		// A stun forces state 100 each tick; the phase ends once it has run out.
		if ( isStunned() )
			setState( 100 );

		if ( state == 0 )
		{
			if ( shotCount < age )
				onPhaseEnd();
		}
		else if ( state == 100 && !isStunned() )
			onPhaseEnd();

		super.onTick();
	}

	@Override
	public final void onPhaseEnd()
	{
		if ( state == -1 )
		{
			setState( 0 );
			return;
		}
		if ( isStunned() )
		{
			setState( 100 );
			return;
		}
		if ( 30 > Game.random.nextRandomBelow( 100 ) )
		{
			setState( 2 );
			return;
		}
		setState( 0 );
	}

	@Override
	public final void setState( int s )
	{
		if ( s == 0 )
		{
			// Idle phase length is 150 plus a random draw below 140.
			shotCount = Game.random.nextRandomBelow( 140 ) + 150;
			lastShotTick = -40;
		}
		else if ( s == 100 )
		{
			pendingDy = 0.0;
			pendingDx = 0.0;
		}
		super.setState( s );
	}
}
