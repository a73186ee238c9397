package unnamed;

/**
 * Something with one adjustable size value (the figure scale of enemies and the player).
 */
public interface Gauge2 {
   void setValue( double value );

   double getValue();
}
