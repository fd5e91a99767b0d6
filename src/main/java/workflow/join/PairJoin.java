package workflow.join;

import java.util.concurrent.CountDownLatch;

import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * Waits for two {@link Flow}s to complete, returning a {@link Pair2} of their results.
 *
 * @param <T> The incoming type.
 * @param <R1> The result type of the first flow.
 * @param <R2> The result type of the second flow.
 */
public class PairJoin<T, R1, R2> extends LatchBase<T> {
    /**
     * Written by the sinks attached in createLatchFor, and read by call only after await returns.
     */
    R1 result1;
    R2 result2;
    Flow<?, R1> flow1;
    Flow<?, R2> flow2;


    public PairJoin(Flow<?,R1> flow1, Flow<?,R2> flow2) {
        this.flow1=flow1;
        this.flow2=flow2;
    }

    /**
     * The created pair is simply created from the first result on the left, and the second on the right.
     * @param t the incoming argument.
     * @return a new Pair2 of the the two Flows' results
     */
    public Pair2<R1, R2> call(T t) {
        // The pair is built only after every attached flow has counted the latch down.
        await(t);
        return new Pair2<R1, R2>(result1, result2);
    }

    /**
     * The {@link CountDownLatch} for this case is simply created to
     * wait for two results.
     *
     * @return a new {@link CountDownLatch} with a count of 2.
     */
    @Override
    protected CountDownLatch createLatch() {
        // The count must equal the number of flows attached in createLatchFor, and each subclass
        // raises it by one.
        return new CountDownLatch(2);
    }

    /**
     * Attaches a sink to each flow that stores its result and counts the latch down.
     */
    @Override
    protected CountDownLatch createLatchFor(T t) {
        // createLatch is virtual, so in a subclass this latch already carries the subclass's
        // count. For example, TripleJoin gives 3, and these two sinks account for 2 of it.
        CountDownLatch latch=createLatch();
        flow1.next(new SinkFlow<R1>() {
            public void end(R1 result) {
                result1=result;
            }
        }).countFlow(latch);
        flow2.next(new SinkFlow<R2>() {
            public void end(R2 result) {
                result2=result;
            }
        }).countFlow(latch);
        return latch;
    }
}
