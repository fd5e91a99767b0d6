package workflow;

public interface ErrorHandler extends ErrorCallback {
}
