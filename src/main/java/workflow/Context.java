package workflow;

import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * State shared by all nodes of one flow: its ends, cancel state, failure and callbacks.
 */
public class Context implements FlowHandle {

    private static final String TAG = "Workflow";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "workflow");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Node<?, ?> headNode;
    private Node<?, ?> tailNode;
    private CountDownLatch latch;
    private volatile boolean canceledByHand;
    private Cancelable cancelable;
    private volatile WorkException exception;
    private WorkException rethrown;
    private boolean finished;
    private ExceptionListener exceptionListener;
    private ErrorCallback errorCallback;
    private CompleteCallback completeCallback;

    public Node<?, ?> getHeadNode() {
        return headNode;
    }

    public Context setHeadNode(Node<?, ?> headNode) {
        this.headNode = headNode;
        return this;
    }

    public Node<?, ?> getTailNode() {
        return tailNode;
    }

    public Context setTailNode(Node<?, ?> tailNode) {
        this.tailNode = tailNode;
        return this;
    }

    public Context setCountDownLatch(CountDownLatch latch) {
        this.latch = latch;
        return this;
    }

    public Context setCancelable(Cancelable cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Context setExceptionListener(ExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
        return this;
    }

    public Context setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public Context setCompleteCallback(CompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
        return this;
    }

    public Context setException(WorkException exception) {
        this.exception = exception;
        return this;
    }

    public WorkException getException() {
        return exception;
    }

    @SuppressWarnings("unchecked")
    public void flowStart() {
        finished = false;
        rethrown = null;
        exception = null;
        ((Node<Object, ?>) headNode).scheduleFlow(null);
    }

    /**
     * Ends the flow once: tells the listeners of a failure or of the completion, then releases a
     * waiting latch. A failure that the exception listener rethrows leaves through every node and
     * the flow's start.
     */
    public void flowToFinal() {
        if (rethrown != null) {
            throw rethrown;
        }
        if (finished) {
            return;
        }
        finished = true;
        try {
            if (exception != null) {
                final Throwable cause = exception.getCause() != null ? exception.getCause() : exception;
                if (Flow.debug) Log.d(TAG, "Workflow end ----> exception: " + cause);
                if (exceptionListener != null) {
                    try {
                        exceptionListener.onException(cause);
                    } catch (RuntimeException e) {
                        rethrown = e instanceof WorkException ? (WorkException) e : new WorkException(e);
                        throw rethrown;
                    }
                }
                if (errorCallback != null && !isCanceled()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorCallback.onError(cause);
                        }
                    });
                }
            } else if (completeCallback != null && !isCanceled()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeCallback.onCompleted();
                    }
                });
            }
        } finally {
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    public boolean isCanceledByHand() {
        return canceledByHand;
    }

    public boolean isCanceledPassively() {
        return cancelable != null && cancelable.isCanceled();
    }

    public boolean isCanceled() {
        return isCanceledByHand() || isCanceledPassively();
    }

    @Override
    public void cancelFlow() {
        canceledByHand = true;
    }

    public void runOnUiThread(Runnable runnable) {
        GlobalHandlers.getGlobalHandler().post(runnable);
    }

    public void runOnNewThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
