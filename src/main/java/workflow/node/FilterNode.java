/*
 * Gates the chain with a FilterFlow; its flowToNext replaces the base one, so no result is stored
 * and no listener fires. A passing value goes on unchanged or ends the flow at the tail without a
 * loop check, while a failing one triggers whenFalse and posts whenFalseOnUI, and then the flow
 * ends.
 */
package workflow.node;

import workflow.branch.FilterFlow;

public class FilterNode<T> extends BaseNode<T, T> {

    public static <T> BaseNode<T, T> make(FilterFlow<T> filter) {
        return new FilterNode<T>().setAction(filter);
    }

    @Override
    public void flowToNext(final T value) {
        final FilterFlow<T> filter = getAction();
        if (filter.judge(value)) {
            if (hasNext())
                next().scheduleFlow(value);
            else
                context.flowToFinal();
        } else {
            filter.whenFalse(value);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    filter.whenFalseOnUI(value);
                }
            });
            context.flowToFinal();
        }
    }

}
