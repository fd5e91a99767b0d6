package workflow.join;

import java.util.concurrent.CountDownLatch;

/**
 * Base for joins that wait for several independent {@link workflow.Flow}s to finish,
 * using a shared {@link CountDownLatch} that each flow counts down when it is done.
 *
 * @param <T> the type of the argument passed to the latch and used to create the
 *            latch itself.  See also {@link #createLatchFor(Object)}
 *
 */
abstract class LatchBase<T> {

    /**
     * Use this method to have this latch wait on the completion
     * of several different workflows.  In order for this latch to be aware
     * of completion of each thread, each {@link workflow.Flow} must call
     * {@code countFlow(CountDownLatch)} with the latch
     * instance returned by {@link #createLatchFor(Object)}.
     * The {@link java.util.concurrent.CountDownLatch#await()} method will be
     * called immediately in this method, so will not return until its count is
     * down to 0 by the other child flow threads.
     *
     * @param arg the flow's input value.
     */
    final void await(T arg) {
        // createLatchFor both builds the latch and attaches the counting sinks, so it must
        // complete before the wait starts.
        CountDownLatch latch=createLatchFor(arg);
        try {
            // Blocks the calling thread with no timeout until the count reaches zero. A flow that
            // never counts down keeps the caller waiting.
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt the trace is printed, the interrupt status is restored and an unchecked
            // exception is thrown so no result is built from fields that are not yet set.
            e.printStackTrace();
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while waiting for child flows", e);
        }
    }

    /**
     * Create and return a new {@link CountDownLatch} that will be used
     * for this flow and all of its child flows.
     *
     * @return a new {@link CountDownLatch}, never null.
     */
    protected abstract CountDownLatch createLatch();

    /**
     * Implement this method to setup all child flows that will be waited for.
     * This is where the {@link #createLatch()} should be used so that
     * {@link #await(Object)} can be called to maintain the main flow
     * of execution until they complete.
     *
     * @param arg the flow's input value, used to populate all child flows with, but not required.
     */
    protected abstract CountDownLatch createLatchFor(T arg);
}
