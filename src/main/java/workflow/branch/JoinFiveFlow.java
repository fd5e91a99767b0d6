package workflow.branch;

import workflow.Flow;
import workflow.join.Quint;
import workflow.join.QuintJoin;

/**
 * Simple {@link Transform} structure for running five {@link Flow}s concurrently and
 * combining the five resulting values.<br/>
 *
 * @param <T>  The starting type for all five flows.
 * @param <R1> The result type from the first flow.
 * @param <R2> The result type from the second flow.
 * @param <R3> The result type from the third flow.
 * @param <R4> The result type from the fourth flow.
 * @param <R5> The result type from the fifth flow.
 */
public abstract class JoinFiveFlow<T, R1, R2, R3, R4, R5> extends ThreadBase<T> implements Transform<T, Quint<R1, R2, R3, R4, R5>> {

    /**
     * Creates a {@link QuintJoin} for the incoming object,
     * and creates the five flows returned by {@link #branch1(Flow)},
     * {@link #branch2(Flow)}, {@link #branch3(Flow)},
     * {@link #branch4(Flow)}, and {@link #branch5(Flow)}.
     *
     * @param t the initial value created for each of the five {@link Flow}s.
     * @return A five-element {@link Quint} of the result of each branch.
     */
    @Override
    public Quint<R1, R2, R3, R4, R5> call(T t) {
        // Five separate flows are started from the same t, one handed to each branch method in
        // order, branch1 first. The flow each method returns supplies the matching Quint position.
        // QuintJoin.call blocks until its latch of 5 reaches zero, one countdown per returned
        // flow, so this call returns only after every branch has finished.
        return new QuintJoin<>(
                branch1(startOnThread(t)),
                branch2(startOnThread(t)),
                branch3(startOnThread(t)),
                branch4(startOnThread(t)),
                branch5(startOnThread(t)))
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

    /**
     * Implement this to define the fifth {@link Flow}.<br/>
     *
     * @param start a {@link Flow} beginning with an argument of a void type
     *              and immediately {@link Flow#runOnNewThread() forking} to a new thread.<br/>
     * @see Flow
     */
    public abstract Flow<?, R5> branch5(Flow<Void, T> start);
}
