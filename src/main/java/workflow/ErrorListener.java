package workflow;

public interface ErrorListener extends ErrorCallback {
}
