package workflow;

/**
 * Told of a failure at once, on the thread where it happened; it may rethrow it through
 * {@link Flow#throwException(Throwable)} to end an enclosing flow too.
 */
public interface ExceptionListener {
    void onException(Throwable t);
}
