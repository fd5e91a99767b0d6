/*
 * Runs a doubly linked chain of steps that pass a value from each Transform to the next, all
 * sharing one Context. countFlow marks this node as the tail and starts the Context. Each node's
 * scheduleFlow checks for cancellation, picks a thread from threadMode, and then flowToNext runs
 * the action, notifies the listener and schedules the next node with the result. At a node with no
 * successor, the chain walks back to the nearest looping node and replays it, or else ends through
 * flowToFinal. Any throwable ends the flow with a WorkException recorded on the Context.
 */
package workflow.node;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

import workflow.Context;
import workflow.Flow;
import workflow.Node;
import workflow.ThreadUtils;
import workflow.WorkException;
import workflow.branch.Transform;
import workflow.branch.UiResultFlow;

public abstract class BaseNode<T, R> implements Node<T, R> {

    private static final String TAG = BaseNode.class.getSimpleName();

    protected Context context;
    protected Node<?, T> priorNode;  //前置节点
    protected Node<R, ?> nextNode;   //后置节点
    protected Transform<T, R> action;       //行动函数
    protected Listener<R> listener;
    /**
     * Last value produced by runAction; a loop replay reads it from the node just before the
     * looping node.
     */
    protected R result;
    // 0: current thread, 1: UI thread, 2: background unless already there, 3: always a new thread
    protected int threadMode = 0;

    protected BaseNode() {
    }

    protected BaseNode(Transform<T, R> action) {
        setAction(action);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public BaseNode<T, R> setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public final <A extends Transform<T, R>> BaseNode<T, R> setAction(A action) {
        this.action = action;
        return this;
    }

    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public final <S extends Transform<T, R>> S getAction() {
        return (S) action;
    }

    @Override
    public final BaseNode<T, R> uiThread() {
        threadMode = 1;
        return this;
    }

    @Override
    public final BaseNode<T, R> subThread() {
        threadMode = 2;
        return this;
    }

    @Override
    public final BaseNode<T, R> newThread() {
        threadMode = 3;
        return this;
    }

    @Override
    public final BaseNode<T, R> currentThread() {
        threadMode = 0;
        return this;
    }

    @Override
    public boolean hasPrior() {
        return priorNode != null;
    }

    @Override
    public boolean hasNext() {
        return nextNode != null;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public Node<?, T> prior() {
        return priorNode;
    }

    @Override
    public Node<R, ?> next() {
        return nextNode;
    }

    /**
     * Links both directions, then copies the prior's context into this node; a null prior throws
     * NullPointerException before any field but priorNode changes.
     */
    @Override
    public Node<T, R> setPrior(Node<?, T> prior) {
        priorNode = prior;
        priorNode.setNext(this);
        setContext(prior.getContext());
        return this;
    }

    @Override
    public Node<T, R> setNext(Node<R, ?> next) {
        // Pushes this node's context forward, so a chain built with setPrior calls shares the
        // head's Context.
        nextNode = next;
        nextNode.setContext(getContext());
        return this;
    }

    @Override
    public final Node<?, ?> headNode() {
        // Needs a context to have been set through setContext, setPrior or setNext, or this throws
        // NullPointerException.
        return context.getHeadNode();
    }

    @Override
    public final Node<?, ?> findLoopNode() {
        // Starts with this node itself and follows prior links, returning the first node whose
        // isLooping is true, or null once it passes the head without finding one.
        Node node = this;
        while (node != null) {
            if (!node.isLooping())
                node = node.prior();
            else {
                if (Flow.debug) Log.d(TAG, "Workflow find make node ----> true");
                return node;
            }
        }
        return null;
    }

    @Override
    public final void scheduleFlow(final T value) {
        // Both cancellation checks come before any thread switch, so a canceled flow ends without
        // running this node's action.
        if (context.isCanceledByHand()) {
            if (Flow.debug) Log.d(TAG, "Workflow end ----> has been canceled by hand");
            context.flowToFinal();
        } else if (context.isCanceledPassively()) {
            if (Flow.debug) Log.d(TAG, "Workflow end ----> cancelable trigger passively");
            context.flowToFinal();
        } else if (threadMode == 0) {
            flowToNext(value);
        } else if (threadMode == 1) {
            if (ThreadUtils.isOnUIThread()) {
                flowToNext(value);
            } else {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        flowToNext(value);
                    }
                });
            }
        } else if (threadMode == 2) {
            // Moves off the thread only when called on the UI thread; a caller already in the
            // background runs the step inline.
            if (ThreadUtils.isOnUIThread()) {
                context.runOnNewThread(new Runnable() {
                    @Override
                    public void run() {
                        flowToNext(value);
                    }
                });
            } else {
                flowToNext(value);
            }
        } else if (threadMode == 3) {
            context.runOnNewThread(new Runnable() {
                @Override
                public void run() {
                    flowToNext(value);
                }
            });
        } else {
            // Any threadMode outside 0 to 3 is logged and then treated like mode 0.
            if (Flow.debug) Log.e(TAG, "Workflow error thread type ----> " + threadMode);
            flowToNext(value);
        }
    }

    @Override
    public void flowToNext(T value) {
        try {
            // runAction also stores the value in result, which loop replays read later.
            R resultValue = runAction(value);
            if (listener != null) {
                listener.onSchedule(resultValue);
            }
            if (Flow.debug)
                Log.d(TAG, "Workflow schedule next ----> hasNext: " + hasNext()
                        + " ,cancel: " + context.isCanceled() + " ,loop: " + isLooping());
            // At the tail, a looping node found upstream is rescheduled with its prior's stored
            // result, so every node after it runs again; if that node has no prior, the
            // NullPointerException is caught below and ends the flow as an error.
            if (!hasNext()) {
                Node node = findLoopNode();
                if (node != null) {
                    node.scheduleFlow(node.prior().getResult());
                } else {
                    context.flowToFinal();
                }
            } else {
                next().scheduleFlow(resultValue);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (t instanceof WorkException) {
                context.setException((WorkException) t)
                        .flowToFinal();
            } else {
                context.setException(new WorkException(t))
                        .flowToFinal();
            }
        }
    }

    /**
     * When the action is a UiResultFlow, the value also goes to resultOnUI: directly on the UI
     * thread, otherwise posted through the Context, so that callback may run after later nodes
     * have started.
     */
    private R runAction(T value) {
        result = action.call(value);
        if (action instanceof UiResultFlow) {
            if (ThreadUtils.isOnUIThread()) {
                UiResultFlow uiResultFlow = (UiResultFlow) action;
                uiResultFlow.resultOnUI(result);
            } else {
                // Copied into a final local because the field can be overwritten by a loop replay
                // before the posted runnable runs.
                final R uiResult = result;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiResultFlow uiResultWork = (UiResultFlow) action;
                        uiResultWork.resultOnUI(uiResult);
                    }
                });
            }
        }
        return result;
    }

    @Override
    public R getResult() {
        return result;
    }

    @Override
    public void onActionCall(Listener<R> listener) {
        this.listener = listener;
    }

    @Override
    public final Context flow() {
        return countFlow(null);
    }

    @Override
    public final Context countFlow(CountDownLatch latch) {
        // The latch may be null, as flow passes; the tail and latch are set before flowStart so
        // they are in place when the run begins.
        context.setTailNode(this)
                .setCountDownLatch(latch)
                .flowStart();
        return context;
    }

    @Override
    public final Context blockFlow() {
        // Blocks the calling thread until the latch is counted down once; on an interrupt the
        // stack trace is printed and the context is returned while the flow may still be running.
        final CountDownLatch latch = new CountDownLatch(1);
        countFlow(latch);
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return context;
    }

}
