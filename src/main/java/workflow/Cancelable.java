package workflow;

/**
 * Asked before every step of a flow; a flow whose condition holds ends there.
 */
public interface Cancelable {
    boolean isCanceled();
}
