/*
 * Propagates cancellation between two jobs. handle cancels job2 with the job from getJob as the
 * cause. canHandle passes a failure to that job and accepts it if it is a CancellationException,
 * or if the job took it and handles exceptions.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationHandler
extends AbstractPlayfieldItem
implements ErrorFilter {
    public final ChildLink job2;

    public JobCancellationHandler(ChildLink childLink) {
        this.job2 = childLink;
    }

    @Override
    public final boolean canHandle(Throwable throwable) {
        // cancelWith runs before handlesExceptions is checked, so the job is cancelled even when
        // false is returned.
        ChildLink childLink = this.getJob();
        if (throwable instanceof CancellationException) return true;
        if (!childLink.cancelWith(throwable)) return false;
        if (!childLink.handlesExceptions()) return false;
        return true;
    }

    @Override
    public final Object invoke(Object object) {
        this.handle((Throwable)object);
        return UnitValue.INSTANCE;
    }

    @Override
    public final void handle(Throwable throwable) {
        JobCancellationHandler jobCancellationHandler = this;
        ChildLink childLink = jobCancellationHandler.getJob();
        jobCancellationHandler.job2.cancelWith(childLink);
    }
}
