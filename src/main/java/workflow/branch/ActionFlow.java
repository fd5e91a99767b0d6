/*
 * Adapts a no-argument, no-result action into a Void-to-Void Transform.
 */
package workflow.branch;

/**
 * 无参无返回值的工作流
 */
public abstract class ActionFlow implements Transform<Void, Void> {
    @Override
    public Void call(Void t) {
        call();
        return null;
    }

    public abstract void call();
}
