package vm;

/** A unit of the SDK's stored work that tells its callback when it is done (OperationRunner runs it). */
public interface Operation {
    void execute(OperationCallback callback);
}
