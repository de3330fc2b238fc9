package vm;

/** What an Operation reports to; OperationRunner.CompletionCallback is the one it hands in. */
public interface OperationCallback {
}
