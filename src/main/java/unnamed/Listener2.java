package unnamed;

/**
 * Listener that receives a result and reports its name.
 */
public interface Listener2
{
   /**
    * A name identifying this listener.
    */
   String name();
   /**
    * Called with the result to deliver.
    */
   void onEvent( SqliteHandle result );
}
