package reactive;

import io.reactivex.internal.util.EndConsumerHelper;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract {@link CompletableObserver} that stores its upstream disposable
 * atomically and can itself be disposed.
 */
public abstract class AtomicUpstreamDisposable implements CompletableObserver, Disposable {

    /** The upstream disposable. */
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
    public final void onSubscribe(Disposable s) {
        EndConsumerHelper.setOnce(upstream, s, getClass());
    }
}
