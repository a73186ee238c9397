package unnamed;

/**
 * Enemy that picks its next state at random whenever a phase ends.
 */
public final class Bomber extends BaseEnemy
{
	public int hits;

	public Bomber( double x, double y )
	{
		super( x, y );
	}

	@Override
	public final void onTick()
	{
		// Any stun forces state 100 each tick. The phase ends once the stun has run out.
		if ( isStunned() )
			setState( 100 );

		if ( state != 0 )
		{
			if ( state == 100 && !isStunned() )
				onPhaseEnd();
		}
		else if ( shotCount < age )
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
			// Enemy staggers after damage — brief stun
			setState( 100 );
			return;
		}

		// 30% chance to enter state 2, at most three times in a row
		if ( 30 > Game.random.nextRandomBelow( 100 ) )
		{
			// hits goes 1, 2, 3 before a fourth roll is refused. getMine() must return the ExpandablePanel (stage 10)
			// here.
			if ( 4 > ++hits && !( (ExpandablePanel) Game.scene.getMine() ).expanded )
			{
				setState( 2 );
				return;
			}
			hits = 0;
			setState( 0 );
			return;
		}
		setState( 0 );
		hits = 0;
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
