/*
 * Runs branch1, branch2 and branch3 on one input, each wrapped in its own flow built by
 * startOnThread, and combines their results into a Triple.
 */
package workflow.branch;

import workflow.join.Triple;
import workflow.join.TripleJoin;

public abstract class BranchThree<T, R1, R2, R3> extends ThreadBase<T> implements Transform<T, Triple<R1, R2, R3>> {
    @Override
    public Triple<R1, R2, R3> call(T t) {
        // TripleJoin hooks a sink onto each of the three flows and waits on a latch counted down
        // from 3. The Triple holds the results in argument order, not finish order.
        return new TripleJoin<>(
                startOnThread(t).next(new Transform<T, R1>() {
                    @Override
                    public R1 call(T t) {
                        return branch1(t);
                    }
                }),
                startOnThread(t).next(new Transform<T, R2>() {
                    @Override
                    public R2 call(T t) {
                        return branch2(t);
                    }
                }),
                startOnThread(t).next(new Transform<T, R3>() {
                    @Override
                    public R3 call(T t) {
                        return branch3(t);
                    }
                }))
                .call(t);
    }

    public abstract R1 branch1(T t);

    public abstract R2 branch2(T t);

    public abstract R3 branch3(T t);

}
