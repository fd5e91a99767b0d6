/*
 * Runs process for side effects and passes the same value on.
 */
package workflow.branch;

/**
 * 对结果进行处理, 但不改变结果
 */
public abstract class ProcessFlow<T> implements Transform<T, T> {
    @Override
    public T call(T t) {
        process(t);
        return t;
    }

    public abstract void process(T data);
}
