/*
 * Lets onCase choose a flow for the input, runs it via blockFlow, and returns the value its
 * appended sink stored.
 */
package workflow.branch;

import workflow.Flow;

/**
 * 案例工作流, 可用来当作 factory-pattern 工厂模式的简单实现.
 */
public abstract class CaseFlow<T, R> implements Transform<T, R> {
    /**
     * Holds the result stored by the last sink that ran; it is not reset between calls.
     */
    private R data;
    Flow<?, R> work;

    @Override
    public R call(T t) {
        work = onCase(t, Flow.make(t));

        work.next(new SinkFlow<R>() {
            @Override
            public void end(R result) {
                data = result;
            }
        }).blockFlow();

        return data;
    }

    public abstract Flow<?, R> onCase(T t, Flow<Void, T> f);
}
