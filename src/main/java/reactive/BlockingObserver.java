package reactive;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.VolatileSizeArrayList;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Base holder for the values and errors received by a consumer, with a latch of count one.
 *
 * @param <T> the value type received
 * @param <U> the concrete subclass type
 */
public abstract class BlockingObserver<T, U extends BlockingObserver<T, U>> implements Disposable {

    public long timeout;

    public boolean done;

    /**
     * VolatileSizeArrayList lets other threads read size() without locking.
     */
    public final List<T> values = new VolatileSizeArrayList<>();
    public final List<Throwable> errors = new VolatileSizeArrayList<>();

    /**
     * A single countDown() releases all waiting threads. Further calls have no effect.
     */
    public final CountDownLatch latch = new CountDownLatch(1);
}
