package workflow.branch;

import workflow.Flow;
import workflow.join.Triple;
import workflow.join.TripleJoin;

/**
 * Simple {@link Transform} structure for running three {@link Flow}s concurrently
 * and combining the three resulting values as a triple.
 *
 * @param <T>  The starting type for all three flows.
 * @param <R1> The result type from the first flow.
 * @param <R2> The result type from the second flow.
 * @param <R3> The result type from the third flow.
 */
public abstract class JoinThreeFlow<T, R1, R2, R3> extends ThreadBase<T> implements Transform<T, Triple<R1, R2, R3>> {

    /**
     * Creates a {@link workflow.join.TripleJoin} of length 3 for the incoming object,
     * and creates the three flows returned by {@link #branch1(Flow)},
     * {@link #branch2(Flow)}, and {@link #branch3(Flow)}.
     *
     * @param t the initial value created for each of the three {@link Flow}s.
     * @return A three-element {@link Triple} of the result of each branch.
     */
    @Override
    public Triple<R1, R2, R3> call(T t) {
        // Every branch method receives a separate flow started from t. The flow each one returns
        // supplies its position in the Triple. Arguments are evaluated left to right, so branch1
        // builds first and branch3 last. TripleJoin.call then blocks until three countdowns, one
        // per returned flow, bring its latch to zero.
        return new TripleJoin<>(
                branch1(startOnThread(t)),
                branch2(startOnThread(t)),
                branch3(startOnThread(t)))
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
}
