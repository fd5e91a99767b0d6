package workflow.branch;

/**
 * One step of a {@link workflow.Flow}: turns the value of the prior step into the next one.
 */
public interface Transform<T, R> {
    R call(T t);
}
