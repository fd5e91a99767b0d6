package workflow.join;

import java.util.concurrent.CountDownLatch;

import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * Waits for four {@link Flow}s to complete, returning a {@link Quad} of their results.
 *
 * @param <T> The incoming type
 * @param <R1> The result type of the first flow.
 * @param <R2> The result type of the second flow.
 * @param <R3> The result type of the third flow.
 * @param <R4> The result type of the fourth flow.
 */
public class QuadJoin<T, R1, R2, R3, R4> extends TripleJoin<T, R1, R2, R3> {
    R4 result4;
    Flow<?, R4> flow4;

    public QuadJoin(Flow<?,R1> flow1, Flow<?,R2> flow2, Flow<?,R3> flow3, Flow<?,R4> flow4) {
        super(flow1, flow2, flow3);
        this.flow4=flow4;
    }

    /**
     * The resulting {@link Quad} is created after all four flows complete.
     *
     * @param t The incoming argument.
     * @return The resulting {@link Quad}
     */
    public Quad<R1, R2, R3, R4> call(T t) {
        // Overrides TripleJoin.call with a covariant Quad return, built after all four results are
        // set.
        await(t);
        return new Quad<R1, R2, R3, R4>(result1, result2, result3, result4);
    }

    /**
     * Adds the fourth flow to the latch set up by the superclass.
     *
     * @param arg the incoming argument.
     */
    @Override
    protected CountDownLatch createLatchFor(T arg) {
        // The superclass chain attaches flows one to three to a latch created with this class's
        // count of 4. flow4 is the fourth countdown.
        CountDownLatch latch=super.createLatchFor(arg);
        flow4.next(new SinkFlow<R4>() {
            @Override
            public void end(R4 result) {
                result4=result;
            }
        }).countFlow(latch);
        return latch;
    }

    /**
     * The number of nested Flows being waited for
     *
     * @return a new {@link CountDownLatch} with a count of 4.
     */
    @Override
    protected CountDownLatch createLatch() {
        // 2 from PairJoin, 1 from TripleJoin and 1 for flow4 make 4. A mismatch would leave await
        // blocked.
        return new CountDownLatch(4);
    }
}
