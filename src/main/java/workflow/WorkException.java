package workflow;

/**
 * Carries a failure out of a flow step; the flow ends and reports its cause.
 */
public class WorkException extends RuntimeException {

    public WorkException(Throwable cause) {
        super(cause);
    }
}
