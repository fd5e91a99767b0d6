package workflow.join;

import java.util.concurrent.CountDownLatch;

import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * Waits for three {@link Flow}s to complete, returning a {@link Triple} of their results.
 *
 * @param <T> The incoming type
 * @param <R1> The result type of the first flow.
 * @param <R2> The result type of the second flow
 * @param <R3> The result type of the third flow
 */
public class TripleJoin<T, R1, R2, R3> extends PairJoin<T, R1, R2> {
    R3 result3;
    Flow<?, R3> flow3;

    public TripleJoin(Flow<?,R1> flow1, Flow<?,R2> flow2, Flow<?, R3> flow3) {
        super(flow1, flow2);
        this.flow3=flow3;
    }

    /**
     * The resulting {@link Triple} is created after all three flows complete.
     *
     * @param t The incoming argument.
     * @return The resulting {@link Triple}
     */
    public Triple<R1, R2, R3> call(T t) {
        // Overrides PairJoin.call with a covariant Triple return, using the same await path.
        await(t);
        return new Triple<R1, R2, R3>(result1, result2, result3);
    }

    /**
     * Adds the third flow to the latch set up by the superclass.
     *
     * @param arg the incoming argument.
     */
    @Override
    protected CountDownLatch createLatchFor(T arg) {
        // super attaches flow1 and flow2 to a latch whose count of 3 comes from createLatch below.
        // flow3 supplies the third countdown.
        CountDownLatch latch=super.createLatchFor(arg);
        flow3.next(new SinkFlow<R3>() {
            @Override
            public void end(R3 result) {
                result3=result;
            }
        }).countFlow(latch);
        return latch;
    }

    /**
     * The number of nested Flows being waited for
     *
     * @return a new {@link CountDownLatch} with a count of 3.
     */
    @Override
    protected CountDownLatch createLatch() {
        // 2 from PairJoin plus 1 for flow3. The count must match the sinks attached, or await
        // never returns.
        return new CountDownLatch(3);
    }
}
