package reactive;

import io.reactivex.internal.util.EndConsumerHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.Objects;

/**
 * An abstract {@link Observer} that keeps the {@link #upstream} Disposable it was subscribed with.
 * A later subscription is disposed instead of replacing it.
 * @param <T> the upstream value type
 */
public abstract class UpstreamObserver<T> implements Observer<T> {

    public Disposable upstream;

    /**
     * Keeps only the first subscription. A later one is disposed, and it is reported through
     * reportDoubleSubscription unless the stored upstream is already DISPOSED. A null argument
     * throws before anything changes.
     */
    @Override
    public final void onSubscribe(Disposable next) {
        Disposable previous = upstream;
        Class<?> cls = getClass();
        Objects.requireNonNull(next, "next is null");
        boolean all;
        if (previous != null) {
            next.dispose();
            all = previous == DisposableHelper.DISPOSED;
            if (!all) {
                EndConsumerHelper.reportDoubleSubscription(cls);
            }
            all = false;
        }else{
            all = true;
        }
        if(all){
            upstream = next;
        }
    }
}
