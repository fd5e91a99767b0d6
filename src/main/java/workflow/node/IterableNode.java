/*
 * Emits the elements of the prior node's Iterable one per run. The listener that make installs
 * replaces any listener already on the prior node and swaps in a fresh iterator each time the
 * prior node produces a value. Because isLooping reports remaining elements, BaseNode.flowToNext
 * replays this node from the chain's tail until the iterator is drained.
 */
package workflow.node;

import android.util.Log;

import java.util.Iterator;

import workflow.Flow;
import workflow.Node;
import workflow.branch.Transform;

public class IterableNode<I extends Iterable<R>, R> extends BaseNode<I, R> {

    private static final String TAG2 = IterableNode.class.getSimpleName();

    private Iterator<R> iterator;

    public static <I extends Iterable<R>, R> Node<I, R> make(Node<?, I> prior) {
        final IterableNode node = new IterableNode<>();
        prior.onActionCall(new Listener<I>() {
            @Override
            public void onSchedule(I result) {
                node.iterator = result.iterator();
            }
        });
        return node.setPrior(prior);
    }

    public IterableNode() {
        this.action = new Transform<I, R>() {
            @Override
            public R call(I params) {
                // Input params are ignored; an exhausted or empty iterator yields null, so an
                // empty Iterable still sends one null downstream.
                R result = null;
                if (iterator.hasNext()) {
                    result = iterator.next();
                    if (Flow.debug)
                        Log.d(TAG2, "Workflow array start --------> first value: " + result);
                }
                return result;
            }
        };
    }

    @Override
    public boolean isLooping() {
        // Throws NullPointerException if called before the prior node has produced its Iterable.
        return iterator.hasNext();
    }

}
