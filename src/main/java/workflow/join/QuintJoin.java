package workflow.join;

import java.util.concurrent.CountDownLatch;

import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * Waits for five {@link Flow}s to complete, returning a {@link Quint} of their results.
 *
 * @param <T> The incoming type
 * @param <R1> The result type of the first flow.
 * @param <R2> The result type of the second flow.
 * @param <R3> The result type of the third flow.
 * @param <R4> The result type of the fourth flow.
 * @param <R5> The result type of the fifth flow.
 */
public class QuintJoin<T, R1, R2, R3, R4, R5> extends QuadJoin<T, R1, R2, R3, R4> {
    R5 result5;
    Flow<?, R5> flow5;

    public QuintJoin(Flow<?,R1> flow1, Flow<?,R2> flow2, Flow<?,R3> flow3, Flow<?,R4> flow4, Flow<?,R5> flow5) {
        super(flow1, flow2, flow3, flow4);
        this.flow5=flow5;
    }

    /**
     * The resulting {@link Quint} is created after all five flows complete.
     *
     * @param t The incoming argument.
     * @return The resulting {@link Quint}
     */
    public Quint<R1, R2, R3, R4, R5> call(T t) {
        // Returns only when all five sinks have counted down.
        await(t);

        return new Quint<R1, R2, R3, R4, R5>(result1, result2, result3, result4, result5);
    }

    /**
     * Adds the fifth flow to the latch set up by the superclass.
     *
     * @param arg The starting object
     */
    @Override
    protected CountDownLatch createLatchFor(T arg) {
        // The superclass chain attaches flows one to four to a latch created with this class's
        // count of 5. flow5 gives the last countdown.
        CountDownLatch latch=super.createLatchFor(arg);
        flow5.next(new SinkFlow<R5>() {
            @Override
            public void end(R5 result) {
                result5=result;
            }
        }).countFlow(latch);
        return latch;
    }

    /**
     * The number of nested Flows being waited for
     *
     * @return a new {@link CountDownLatch} with a count of 5.
     */
    @Override
    protected CountDownLatch createLatch() {
        // 2 + 1 + 1 + 1 = 5, one count per attached flow. Adding a flow without raising this would
        // leave await blocked.
        return new CountDownLatch(5);
    }
}
