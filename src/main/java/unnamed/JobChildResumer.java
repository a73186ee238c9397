/*
 * JobChildResumer waits for the children after a given node, one at a time, and then completes the
 * driver. On each callback it advances to the next child, attaches a new resumer to that child's
 * job, and stops if the attach returns anything but EmptyHandle. Children whose attach gives
 * EmptyHandle are skipped. Once no child is left, the driver finalizes the pipeline state with the
 * stored value and runs afterCompletion.
 */
package unnamed;

public final class JobChildResumer extends JobNode {
    public final ChildLink driver;
    public final PipelineState frame;
    public final JobCancellationHandler node;
    public final Object value;

    public JobChildResumer(ChildLink childLink, PipelineState pipelineState, JobCancellationHandler jobCancellationHandler, Object object) {
        this.driver = childLink;
        this.frame = pipelineState;
        this.node = jobCancellationHandler;
        this.value = object;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument is cast to Throwable, so callers must pass a Throwable or null.
        this.resumeWithException((Throwable)object);
        return UnitValue.INSTANCE;
    }

    @Override
    public final void resumeWithException(Throwable throwable) {
        JobCancellationHandler jobCancellationHandler = ChildLink.nextChild(this.node);
        ChildLink childLink = this.driver;
        PipelineState pipelineState = this.frame;
        Object object = this.value;
        // Wait for the next remaining child; only finish once none is left to wait for.
        while (jobCancellationHandler != null) {
            // Each new resumer keeps the same driver, frame and value; only the child node moves
            // forward.
            if (DeviceUtil.attachHandler(jobCancellationHandler.job2, new JobChildResumer(childLink, pipelineState, jobCancellationHandler, object), 1) != EmptyHandle.INSTANCE) {
                return;
            }
            jobCancellationHandler = ChildLink.nextChild(jobCancellationHandler);
        }
        childLink.afterCompletion(childLink.finalizeState(pipelineState, object));
    }
}
