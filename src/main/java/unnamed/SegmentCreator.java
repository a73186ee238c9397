/*
 * Function object registered for the createSegment signature with arity 2. Invoking it builds a
 * new SemaphoreSegment from a numeric id and the previous segment, with 0 as the third argument.
 * CREATE_SEGMENT is the shared instance.
 */
package unnamed;

public final class SegmentCreator extends ReflectiveCall implements ObjectInvoker {
   
   
   public static final SegmentCreator CREATE_SEGMENT=new SegmentCreator(2,SemaphoreConfig.class,"createSegment","createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",1);
   
   
   
   
   @Override
   public final Object invoke(Object id,Object prev){
   		// Any Number is accepted and narrowed with longValue.
   		long segmentId=((Number)id).longValue();
   		SemaphoreSegment previous=(SemaphoreSegment)prev;
   		// read only to make sure SemaphoreConfig is initialised
   		int maxSpinCycles=SemaphoreConfig.maxSpinCycles;
   		return new SemaphoreSegment(
   			segmentId,
   			previous,
   			0
   		);
   }
   
   
   
   public SegmentCreator(int arity,Class owner,String name,String signature,int flags){
   		super(arity,owner,name,signature,flags);
   }
   
   
   
}
