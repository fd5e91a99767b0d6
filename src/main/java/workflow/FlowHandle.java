package workflow;

/**
 * Handle of a started flow.
 */
public interface FlowHandle {
    void cancelFlow();
}
