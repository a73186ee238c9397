/*
 * Wraps SemaphoreSegment creation as a function object with two arguments. The shared INSTANCE
 * accepts the segment id as any Number, narrows it to long, casts the second argument to the
 * previous segment, and returns a new segment built with those two values and 0.
 */
package unnamed;

public final class CreateSegmentFunction extends ReflectiveCall implements BinaryFunction {
    public static final CreateSegmentFunction INSTANCE = new CreateSegmentFunction(2, SemaphoreConfig.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        long id = ((Number) p1).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) p2;
        // read only so that SemaphoreConfig is initialized
        int segmentSize = SemaphoreConfig.SEGMENT_SIZE;
        return new SemaphoreSegment(id, prev, 0);
    }
}
