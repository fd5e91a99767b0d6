package workflow;

import java.util.concurrent.CountDownLatch;

import workflow.branch.Transform;

/**
 * One link of a flow: runs its transform on the value of the prior node and hands the result on.
 */
public interface Node<T, R> {

    Context getContext();

    Node<T, R> setContext(Context context);

    <A extends Transform<T, R>> Node<T, R> setAction(A action);

    <S extends Transform<T, R>> S getAction();

    Node<T, R> uiThread();

    Node<T, R> subThread();

    Node<T, R> newThread();

    Node<T, R> currentThread();

    boolean hasPrior();

    boolean hasNext();

    boolean isLooping();

    Node<?, T> prior();

    Node<R, ?> next();

    Node<T, R> setPrior(Node<?, T> prior);

    Node<T, R> setNext(Node<R, ?> next);

    Node<?, ?> headNode();

    Node<?, ?> findLoopNode();

    void scheduleFlow(T value);

    void flowToNext(T value);

    R getResult();

    void onActionCall(Listener<R> listener);

    Context flow();

    Context countFlow(CountDownLatch latch);

    Context blockFlow();

    interface Listener<R> {
        void onSchedule(R result);
    }
}
