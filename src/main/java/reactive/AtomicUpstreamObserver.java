package reactive;

import io.reactivex.internal.util.EndConsumerHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract {@link Observer} that provides atomic management of an upstream disposable.
 * @param <T> the upstream value type
 */
public abstract class AtomicUpstreamObserver<T> implements Observer<T>, Disposable {

    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    /**
     * dispose swaps in the DISPOSED marker and disposes the previous upstream. isDisposed compares
     * against that marker, so it stays true afterwards, even if dispose ran before onSubscribe.
     */
    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        EndConsumerHelper.setOnce(upstream, disposable, getClass());
    }
}
