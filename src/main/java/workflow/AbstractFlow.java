package workflow;

/**
 * Base of the transforms that build flows of their own.
 */
public abstract class AbstractFlow {
}
