package workflow;

public interface ErrorAction extends ErrorCallback {
}
