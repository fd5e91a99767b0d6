package workflow;

/**
 * Told on the UI thread when a flow has run to its end without failure or cancel.
 */
public interface CompleteCallback {
    void onCompleted();
}
