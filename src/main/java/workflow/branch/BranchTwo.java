/*
 * Runs branch1 and branch2 on the same input, each in its own flow from startOnThread, and returns
 * their results as a Pair2 once PairJoin has waited for both.
 */
package workflow.branch;

import workflow.join.Pair2;
import workflow.join.PairJoin;

public abstract class BranchTwo<T, R1, R2> extends ThreadBase<T> implements Transform<T, Pair2<R1, R2>> {

    @Override
    public Pair2<R1, R2> call(T t) {
        return new PairJoin<>(startOnThread(t).next(new Transform<T, R1>() {
            @Override
            public R1 call(T t) {
                return branch1(t);
            }
        }), startOnThread(t).next(new Transform<T, R2>() {
            @Override
            public R2 call(T t) {
                return branch2(t);
            }
        })).call(t);
    }

    public abstract R1 branch1(T t);

    public abstract R2 branch2(T t);
}
