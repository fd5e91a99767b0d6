/*
 * A Transform that also takes its result through resultOnUI.
 */
package workflow.branch;

public interface UiResultFlow<T,R> extends Transform<T, R> {
    void resultOnUI(R result);
}
