/*
 * A function object for createSegment(long, ChannelSegment). Given a segment id and the previous
 * BufferSegment, it returns a new BufferSegment linked to that previous one and sharing its
 * channel.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction2 extends ReflectiveCall implements ObjectInvoker {
    /**
     * Создаёт новый сегмент
     */
    public static final CreateSegmentFunction2 CREATE_SEGMENT = new CreateSegmentFunction2(
            2, // Кол-во аргументов
            ChannelSupport.class,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
            1
    );

    public CreateSegmentFunction2(int arity, Class owner, String name, String signature, int flags) {
        super(
                arity,
                owner,
                name,
                signature,
                flags
        );
    }

    @Override
    public final Object invoke(Object par1, Object par2) {
        // par1 may be any Number and is narrowed to long. If par2 is not a BufferSegment, a
        // ClassCastException is thrown.
        long id = ((Number) par1).longValue();
        BufferSegment prev = (BufferSegment) par2;

        BufferSegment defaultSegment = ChannelSupport.defaultSegment;
        // A null prev, or a prev whose channel is null, throws a NullPointerException here instead
        // of creating a segment.
        return new BufferSegment(
                id,
                prev,
                Objects.requireNonNull(prev.channel),
                0
        );
    }
}
