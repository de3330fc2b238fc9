package fn;

import app.task.RunnableTask;
import app.task.TaskRunner;
import vm.Operation;
import vm.OperationCallback;

/**
 * Runs operations one at a time, in order, on the SDK's serial executor; an operation that throws
 * is logged and its callback is not told.
 */
public final class OperationRunner {

    public interface CompletionCallback extends OperationCallback {
        void onComplete();
    }

    private OperationRunner() {
    }

    public static void run(final Operation operation, final CompletionCallback callback) {
        TaskRunner.getInstance().executor.execute(new RunnableTask(() -> operation.execute(callback)));
    }
}
