/*
 * Fans one input out to five functions, branch1 to branch5, each placed in its own flow built by
 * startOnThread, and collects their results into a Quint.
 */
package workflow.branch;

import workflow.join.Quint;
import workflow.join.QuintJoin;

public abstract class BranchFive<T, R1, R2, R3, R4, R5> extends ThreadBase<T> implements Transform<T, Quint<R1, R2, R3, R4, R5>> {
    @Override
    public Quint<R1, R2, R3, R4, R5> call(T t) {
        // QuintJoin attaches a result-storing sink and a countdown to each flow, then waits on a
        // latch of 5. The Quint is built only after every flow has counted down, and position k
        // always holds branchk's result whatever order they finish in. The t given to
        // QuintJoin.call is not read when the latch is set up.
        return new QuintJoin<>(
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
                }),
                startOnThread(t).next(new Transform<T, R4>() {
                    @Override
                    public R4 call(T t) {
                        return branch4(t);
                    }
                }),
                startOnThread(t).next(new Transform<T, R5>() {
                    @Override
                    public R5 call(T t) {
                        return branch5(t);
                    }
                })).call(t);
    }

    public abstract R1 branch1(T t);

    public abstract R2 branch2(T t);

    public abstract R3 branch3(T t);

    public abstract R4 branch4(T t);

    public abstract R5 branch5(T t);
}
