package workflow.branch;

/**
 * This Transform is used to end a workflow, which can transport an argument to its
 * {@link #end(Object)} method.<br/>
 * Extend it as an anonymous class with {@link workflow.Flow#next(Transform)}:<br/>
 * <pre>{@code myFlow.next(new SinkFlow<Integer>() {
    @Override
    public void end(Integer addOneResult) {
        System.out.println(addOneResult);
    }
});
}</pre>
 */
public abstract class SinkFlow<T> implements Transform<T, Void> {
    /**
     * This can be your final {@link Transform}, the result you return doesn't matter.
     *
     * @param t the result of the previous workflow {@link Transform}.
     * @return always {@code null}.
     */
    @Override
    public Void call(T t) {
        // end runs before the return, so whatever the sink does is finished when call returns.
        end(t);
        // Returning Void lets this Transform close a chain.
        return null;
    }

    /**
     * @param result the result of the previous workflow {@link Transform}.
     */
    public abstract void end(T result);
}
