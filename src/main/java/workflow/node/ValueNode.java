/*
 * Starts a chain with a fixed value: its action ignores the Void input and returns the captured
 * value on every run.
 */
package workflow.node;

import workflow.branch.Transform;

public class ValueNode<R> extends BaseNode<Void, R> {

    public static <R> BaseNode<Void, R> make(final R value) {
        return new ValueNode<R>().setAction(new Transform<Void, R>() {
            @Override
            public R call(Void params) {
                return value;
            }
        });
    }

}
