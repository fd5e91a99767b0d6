package workflow.branch;

/**
 * This {@link Transform} starts a {@link workflow.Flow} from a void argument.
 * Its return is whatever {@link #start()} produces.
 *
 * @param <R> The type produced by {@link #start()}.
 */
public abstract class StartFlow<R> implements Transform<Void, R> {
    @Override
    public R call(Void arg) {
        // The Void argument is ignored; start() supplies the first value.
        return start();
    }

    public abstract R start();
}
