/*
 * Wraps a caller-supplied Transform as an ordinary chain node, and make returns it typed as
 * BaseNode for fluent chaining.
 */
package workflow.node;

import workflow.branch.Transform;

public class ActionNode<T, R> extends BaseNode<T, R> {

    public ActionNode(Transform<T, R> action) {
        super(action);
    }

    public static <T, R> BaseNode<T, R> make(Transform<T, R> action) {
        return new ActionNode<>(action);
    }

}
