/*
 * Gives subclasses startOnThread, which builds a flow from t, then calls runOnNewThread.
 */
package workflow.branch;

import workflow.AbstractFlow;
import workflow.Flow;

public abstract class ThreadBase<T> extends AbstractFlow {
    protected Flow<Void, T> startOnThread(T t) {
        return Flow.make(t).runOnNewThread();
    }
}
