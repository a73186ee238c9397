/*
 * Immutable record of a result plus an optional cancel handler, cancellation transformer,
 * idempotent resume token and cancel cause. The masked constructor and copy use bit flags in an
 * int to choose, per field, between the given argument and a fallback. equals, hashCode and
 * toString all work over the same five fields in declaration order, so two states are equal
 * exactly when every field matches.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedState {
  public final Object result;
  
  public final Transformer cancelHandler;
  
  public final Transformer onCancellation;
  
  public final Object idempotentResume;
  
  public final Throwable cancelCause;
  
  // Set bits of paramInt make the matching argument fall back to null
  public CompletedState(Object paramObject, Transformer paramPm, Transformer paramJt, CancellationException paramCancellationException, int paramInt) {
    // Only bits 2, 4 and 0x10 are read, and idempotentResume is always null here. For example,
    // mask 6 nulls both transformers but keeps the exception, while mask 0x10 keeps both
    // transformers and drops the exception.
    this(paramObject, (paramInt & 2) != 0 ? null : paramPm, (paramInt & 4) != 0 ? null : paramJt, null, (paramInt & 0x10) != 0 ? null : paramCancellationException);
  }
  
  // Set bits of paramInt keep the value of the given state instead of the argument
  public static CompletedState copy(CompletedState paramCompletedState, Transformer paramPm, CancellationException paramCancellationException, int paramInt) {
    Object object = paramCompletedState.result;
    Transformer handler = (paramInt & 2) != 0 ? paramCompletedState.cancelHandler : paramPm;
    Transformer cancellation = paramCompletedState.onCancellation;
    Object object1 = paramCompletedState.idempotentResume;
    // With mask 0x12 the copy is field-for-field equal to the source. With mask 0 both the handler
    // and the cause come from the arguments.
    Throwable throwable = (paramInt & 0x10) != 0 ? paramCompletedState.cancelCause : paramCancellationException;
    return new CompletedState(object, handler, cancellation, object1, throwable);
  }
  
  public CompletedState(Object paramObject1, Transformer paramPm, Transformer paramJt, Object paramObject2, Throwable paramThrowable) {
    this.result = paramObject1;
    this.cancelHandler = paramPm;
    this.onCancellation = paramJt;
    this.idempotentResume = paramObject2;
    this.cancelCause = paramThrowable;
  }
  
  @Override
  public final boolean equals(Object paramObject) {
    if (this == paramObject)
      return true; 
    if (!(paramObject instanceof CompletedState))
      return false; 
    CompletedState other = (CompletedState)paramObject;
    // Returns false at the first field that differs, comparing in the same order used by hashCode.
    if (!Animator2.areEqual(this.result, other.result))
      return false; 
    if (!Animator2.areEqual(this.cancelHandler, other.cancelHandler))
      return false; 
    if (!Animator2.areEqual(this.onCancellation, other.onCancellation))
      return false; 
    if (!Animator2.areEqual(this.idempotentResume, other.idempotentResume))
      return false; 
    if (!Animator2.areEqual(this.cancelCause, other.cancelCause))
      return false; 
    return true;
  }
  
  @Override
  public final int hashCode() {
    Object object = this.result;
    // Null fields contribute 0, so an instance with all five fields null hashes to 0.
    int k = (object == null ? 0 : object.hashCode()) * 31;
    Transformer handler = this.cancelHandler;
    int j = (k + (handler == null ? 0 : handler.hashCode())) * 31;
    Transformer cancellation = this.onCancellation;
    k = (j + (cancellation == null ? 0 : cancellation.hashCode())) * 31;
    object = this.idempotentResume;
    int i = (k + (object == null ? 0 : object.hashCode())) * 31;
    Throwable throwable = this.cancelCause;
    return i + (throwable != null ? throwable.hashCode() : 0);
  }
  
  @Override
  public final String toString() {
    Object object = this.result;
    Transformer handler = this.cancelHandler;
    Transformer cancellation = this.onCancellation;
    Object object1 = this.idempotentResume;
    Throwable throwable = this.cancelCause;
    // The label printed here differs from the class name, so log searches must use this label.
    return "CompletedContinuation(result=" + object + ", cancelHandler=" + handler + ", onCancellation=" + cancellation + ", idempotentResume=" + object1 + ", cancelCause=" + throwable + ")";
  }
}
