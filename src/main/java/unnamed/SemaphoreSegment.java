/*
 * Holds one segment of semaphore slots in an AtomicReferenceArray sized by
 * SemaphoreConfig.segmentSize. k reports that size, and l marks slot i with cancelledState, then
 * calls onSlotCleaned, ignoring context.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends Segment2 {

  public final AtomicReferenceArray g =
          new AtomicReferenceArray<>(SemaphoreConfig.segmentSize);

  @Override
  public final int k() {
    return SemaphoreConfig.segmentSize;
  }

  @Override
  public final void l(int i, ContextChain context) {
    SlotState state = SemaphoreConfig.cancelledState;
    g.set(i, state);
    onSlotCleaned();
  }

  @Override
  public final String toString() {
    return "SemaphoreSegment[id=" + id + ", hashCode=" + hashCode() + "]";
  }

  public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
    super(id, prev, pointers);
  }
}
