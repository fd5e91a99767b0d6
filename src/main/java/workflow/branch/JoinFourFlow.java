package workflow.branch;

import workflow.Flow;
import workflow.join.Quad;
import workflow.join.QuadJoin;

/**
 * Simple {@link Transform} structure for running four {@link Flow}s concurrently and
 * combining the four resulting values.
 *
 * @param <T>  The starting type for all four flows.
 * @param <R1> The result type from the first flow.
 * @param <R2> The result type from the second flow.
 * @param <R3> The result type from the third flow.
 * @param <R4> The result type from the fourth flow.
 */
public abstract class JoinFourFlow<T, R1, R2, R3, R4> extends ThreadBase<T> implements Transform<T, Quad<R1, R2, R3, R4>> {

    /**
     * Creates a {@link QuadJoin} of length 4 for the incoming object,
     * and creates the four flows returned by
     * {@link #branch1(Flow)}, {@link #branch2(Flow)},
     * {@link #branch3(Flow)}, and {@link #branch4(Flow)}.
     *
     * @param t the initial value created for each of the four {@link Flow}s.
     * @return A four-element {@link Quad} of the result of each branch.
     */
    @Override
    public Quad<R1, R2, R3, R4> call(T t) {
        // Four separate flows are started from the same t, one handed to each branch method. The
        // flows they return, not the start flows, feed the Quad positions in order one to four.
        // QuadJoin.call blocks until its latch of 4 reaches zero, so this call returns only after
        // every branch has delivered.
        return new QuadJoin<>(
                branch1(startOnThread(t)),
                branch2(startOnThread(t)),
                branch3(startOnThread(t)),
                branch4(startOnThread(t)))
                .call(t);
    }

    /**
     * Implement this to define the first {@link Flow}.<br/>
     *
     * @param start a {@link Flow} beginning with an argument of a void type
     *              and immediately {@link Flow#runOnNewThread() forking} to a new thread.<br/>
     * @see Flow
     */
    public abstract Flow<?, R1> branch1(Flow<Void, T> start);

    /**
     * Implement this to define the second {@link Flow}.<br/>
     *
     * @param start a {@link Flow} beginning with an argument of a void type
     *              and immediately {@link Flow#runOnNewThread() forking} to a new thread.<br/>
     * @see Flow
     */
    public abstract Flow<?, R2> branch2(Flow<Void, T> start);

    /**
     * Implement this to define the third {@link Flow}.<br/>
     *
     * @param start a {@link Flow} beginning with an argument of a void type
     *              and immediately {@link Flow#runOnNewThread() forking} to a new thread.<br/>
     * @see Flow
     */
    public abstract Flow<?, R3> branch3(Flow<Void, T> start);

    /**
     * Implement this to define the fourth {@link Flow}.<br/>
     *
     * @param start a {@link Flow} beginning with an argument of a void type
     *              and immediately {@link Flow#runOnNewThread() forking} to a new thread.<br/>
     * @see Flow
     */
    public abstract Flow<?, R4> branch4(Flow<Void, T> start);
}
