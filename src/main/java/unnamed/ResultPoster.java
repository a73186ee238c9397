package unnamed;

public final class ResultPoster implements Runnable {
   public final pn0 owner;
   public final ListenableFuture future;

   public ResultPoster(pn0 owner, ListenableFuture future) {
      this.owner = owner;
      this.future = future;
   }

   @Override
   public final void run() {
      // Only completes the owner while this poster is still its pending value.
      if (this.owner.a == this) {
         Object result = FutureBase.getDone(this.future);
         // The swap succeeds only if no other thread replaced the pending value first; only then
         // are waiters released.
         if (FutureBase.updater.compareAndSetItem(this.owner, this, result)) {
            FutureBase.releaseWaiters(this.owner);
         }
      }
   }
}
