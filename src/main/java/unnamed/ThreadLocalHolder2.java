package unnamed;

public abstract class ThreadLocalHolder2 {
   
   
   /**
    * Set to 0 in the static block below and never changed after.
    */
   public static final int DEFAULT_VALUE;
   
   
   static {
   		DEFAULT_VALUE=0;
   		// the thread locals are created but never kept
   		ThreadLocal locals[]=new ThreadLocal[4];
   		for(int i=0;i<locals.length;++i)locals[i]=new ThreadLocal();
   }
   
   
}
