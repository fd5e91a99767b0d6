package workflow;

import java.util.concurrent.CountDownLatch;

import workflow.branch.FilterFlow;
import workflow.branch.StartFlow;
import workflow.branch.Transform;
import workflow.node.ActionNode;
import workflow.node.BaseNode;
import workflow.node.FilterNode;
import workflow.node.ValueNode;

/**
 * A chain of {@link Transform}s, each run on the thread its node asks for. Built with
 * {@link #make()} and {@link #next(Transform)}, started with {@link #flow()}.
 *
 * @param <T> the input type of the last step
 * @param <R> the output type of the last step
 */
public class Flow<T, R> {

    public static boolean debug = false;

    private final BaseNode<T, R> node;

    private Flow(BaseNode<T, R> node) {
        this.node = node;
    }

    public static Flow<Void, Void> make() {
        return make((Void) null);
    }

    public static <R> Flow<Void, R> make(R value) {
        return start(ValueNode.make(value));
    }

    public static <R> Flow<Void, R> make(Transform<Void, R> action) {
        return start(ActionNode.make(action));
    }

    private static <R> Flow<Void, R> start(BaseNode<Void, R> head) {
        Context context = new Context().setHeadNode(head);
        head.setContext(context);
        return new Flow<>(head);
    }

    /**
     * Ends the running step with the given failure; the flow reports it to its listeners.
     */
    public static void throwException(Throwable t) {
        throw t instanceof WorkException ? (WorkException) t : new WorkException(t);
    }

    private <N> Flow<R, N> link(BaseNode<R, N> next) {
        next.setPrior(node);
        return new Flow<>(next);
    }

    /** Runs the step on the thread of the prior step. */
    public <N> Flow<R, N> next(Transform<R, N> action) {
        return link(ActionNode.make(action));
    }

    /**
     * Runs a step that starts from nothing (such as an API call) on the thread of the prior
     * step; the prior value is dropped.
     */
    public <N> Flow<R, N> next(final StartFlow<N> start) {
        return next(new Transform<R, N>() {
            @Override
            public N call(R ignored) {
                return start.start();
            }
        });
    }

    public <N> Flow<R, N> flowAction(Transform<R, N> action) {
        return next(action);
    }

    /**
     * Goes on with the value only while the filter judges it true; otherwise the flow ends.
     */
    public Flow<R, R> judge(FilterFlow<R> filter) {
        return link(FilterNode.make(filter));
    }

    /** Runs the step off the UI thread. */
    public <N> Flow<R, N> sub(Transform<R, N> action) {
        return link(ActionNode.make(action).subThread());
    }

    /** Runs the step on the UI thread. */
    public <N> Flow<R, N> ui(Transform<R, N> action) {
        return link(ActionNode.make(action).uiThread());
    }

    public Flow<T, R> runOnSubThread() {
        node.subThread();
        return this;
    }

    public Flow<T, R> runOnNewThread() {
        node.newThread();
        return this;
    }

    public Flow<T, R> cancelWhen(Cancelable cancelable) {
        node.getContext().setCancelable(cancelable);
        return this;
    }

    public Flow<T, R> onError(ErrorCallback callback) {
        node.getContext().setErrorCallback(callback);
        return this;
    }

    public Flow<T, R> listen(ExceptionListener listener) {
        node.getContext().setExceptionListener(listener);
        return this;
    }

    public Flow<T, R> onComplete(CompleteCallback callback) {
        node.getContext().setCompleteCallback(callback);
        return this;
    }

    public Context flow() {
        return node.flow();
    }

    public Context countFlow(CountDownLatch latch) {
        return node.countFlow(latch);
    }

    public Context blockFlow() {
        return node.blockFlow();
    }
}
