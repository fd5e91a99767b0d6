/*
 * Fans one input out to four functions, each run in its own flow from startOnThread, and returns
 * their four results as a Quad.
 */
package workflow.branch;

import workflow.join.Quad;
import workflow.join.QuadJoin;

public abstract class BranchFour<T, R1, R2, R3, R4> extends ThreadBase<T> implements Transform<T, Quad<R1, R2, R3, R4>> {

    @Override
    public Quad<R1, R2, R3, R4> call(T t) {
        // QuadJoin waits on a latch of 4 until every flow's sink has stored its value. If a branch
        // never completes, this call waits forever, since await has no timeout. An interrupt while
        // waiting surfaces as IllegalStateException.
        return new QuadJoin<>(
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
                })).call(t);
    }

    public abstract R1 branch1(T t);

    public abstract R2 branch2(T t);

    public abstract R3 branch3(T t);

    public abstract R4 branch4(T t);
}
