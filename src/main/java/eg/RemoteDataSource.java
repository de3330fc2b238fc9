package eg;

/** The base of the SDK's senders of stored data: items of type I sent, answers of type O. */
public abstract class RemoteDataSource<I, O> {
}
