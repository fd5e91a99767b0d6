package workflow;

/**
 * Receives the failure that ended a flow, on the UI thread.
 */
public interface ErrorCallback {
    void onError(Throwable t);
}
