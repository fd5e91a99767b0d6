package workflow.branch;

/**
 * This transform class provides a basic filtering mechanism for {@link Transform}s.
 * The input is checked by the abstract {@link #judge(Object)} method; the hooks
 * {@link #whenFalse(Object)} and {@link #whenFalseOnUI(Object)} can be overridden
 * to react to a failed check. The original argument is passed on as the {@link Transform}'s output.
 *
 * Extend this class to filter a stream or perform operations depending on the stream value:
 *
 * <pre>{@code myFlow.next(new FilterFlow<String>() {
    public boolean judge(String t) {
        return (t.length() > 0);
    }
    public void whenFalse(String errorMessage) {
        System.err.println(errorMessage);
    }
});
 * }</pre>
 *
 * @param <T> The type conducted by this {@link workflow.Flow}.
 */
public abstract class FilterFlow<T> implements Transform<T, T> {

    /**
     * Passes the value on unchanged.
     *
     * @param t {@inheritDoc}
     * @return the passed in value of type T.
     */
    @Override
    public T call(T t) {
        // Every value is passed through unchanged, and nothing in this class calls judge,
        // whenFalse or whenFalseOnUI. Those take effect only where they are invoked from outside.
        // A null input is returned as null.
        return t;
    }

    /**
     * Implementation of this method should decide whether or not the value passes or fails the FilterFlow.
     *
     * @param t {@inheritDoc}
     * @return the result of this filter check.
     */
    public abstract boolean judge(T t);

    /**
     * Override to perform action if the flow's argument is false.
     *
     * @param data the flow's argument.
     */
    public void whenFalse(T data) {
    }

    /**
     * Override to perform action if the flow's argument is false.
     * Same as {@link #whenFalse(Object)} but performed on the UI thread.
     *
     * @param data the flow's argument.
     */
    public void whenFalseOnUI(T data) {
    }

}
