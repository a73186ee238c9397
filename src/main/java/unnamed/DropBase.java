package unnamed;

/**
 * Base of dropped objects: an Actor2 built at a position with no flags that waits a random
 * number of ticks between minTimer and maxTimer (in age) before it drops again; activate() draws
 * the next wait.
 */
public abstract class DropBase extends Actor2 {
   public int minTimer;
   public int maxTimer;

   public DropBase( double x, double y ) {
      super( x, y, 0 );
   }

   /** Starts the next wait: age gets a random value in [minTimer, maxTimer]. */
   public void activate() {
      active = true;
      if ( maxTimer > minTimer )
         age = Game.random.nextRandomInRange( minTimer, maxTimer + 1 );
      else
         age = minTimer;
   }
}
