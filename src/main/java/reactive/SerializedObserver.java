package reactive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Wraps an {@link Observer} and serializes the onXXX method calls so that
 * the wrapped Observer's onXXX methods won't be called in a concurrent
 * fashion.
 *
 * <p>The implementation uses an emitter-loop.
 *
 * @param <T> the type of the item expected from upstream
 */
public final class SerializedObserver<T> implements Observer<T>, Disposable {

    /** The downstream observer. */
    public final Observer<? super T> downstream;
    /** The delegate-loop and termination indicator, guarded by this. */
    public boolean emitting;
    /** The internal queue of events to deliver, guarded by this. */
    public AppendOnlyLinkedArrayList<Object> queue;
    /**
     * Indicates a terminal event has been received and the delegate
     * observer should be terminated one way or the other.
     */
    public volatile boolean done;

    /**
     * Set only by onSubscribe. dispose, isDisposed and a null onNext dereference it, so they must
     * not run before subscription.
     */
    public Disposable upstream;

    /**
     * Constructs a SerializedObserver by wrapping the given actual observer.
     * @param downstream the actual observer to wrap, not-null (not verified)
     */
    public SerializedObserver(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    /**
     * The volatile check skips the lock after termination, and the check under the lock covers a
     * race. While another thread is emitting, COMPLETE is queued for that thread's drain loop
     * instead of being delivered here.
     */
    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                q.add(NotificationLite.COMPLETE);
                return;
            }
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // A second terminal event must not reach downstream, so late errors go to
        // RxJavaPlugins.onError.
        if (done) {
            RxJavaPlugins.onError(t);
        } else {
            boolean reportError;
            synchronized (this) {
                if (done) {
                    reportError = true;
                } else {
                    // done is set at once so later onNext and onComplete calls are dropped. The
                    // error takes the first slot of the queue head, and the emitting thread's
                    // drain delivers it and stops.
                    if (emitting) {
                        done = true;
                        AppendOnlyLinkedArrayList<Object> q = queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<>(4);
                            queue = q;
                        }
                        q.setFirst(NotificationLite.error(t));
                        return;
                    }

                    done = true;
                    emitting = true;
                    reportError = false;
                }
            }

            if (reportError) {
                RxJavaPlugins.onError(t);
            } else {
                downstream.onError(t);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // Null items break the Observer contract, so upstream is cancelled and the failure goes
        // downstream as an error.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
        } else {
            synchronized (this) {
                if (done) {
                    return;
                }
                // Another thread is inside downstream.onNext, so the item is queued for it rather
                // than delivered concurrently.
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>(4);
                        queue = q;
                    }
                    q.add(t);
                    return;
                }
                emitting = true;
            }

            downstream.onNext(t);

            // Takes the whole queue under the lock and replays it outside. emitting is cleared
            // only after finding the queue empty under that same lock, so an item added meanwhile
            // is never left behind.
            for (;;) {
                AppendOnlyLinkedArrayList<Object> q;
                synchronized (this) {
                    q = queue;
                    if (q == null) {
                        emitting = false;
                        return;
                    }
                    queue = null;
                }

                // Replay the queued notifications; stop once a terminal one was delivered
                boolean terminated = q.accept(downstream);
                // A list created with capacity 4 keeps 4 items per array, with the link to the
                // next array in slot 4. A null entry ends the filled part.
                Object[] array = null;
                outer:
                while (array != null) {
                    for (int i = 0; i < 4; i++) {
                        Object item = array[i];
                        if (item == null) {
                            break;
                        }
                        if (NotificationLite.accept(item, downstream)) {
                            terminated = true;
                            break outer;
                        }
                    }
                    array = (Object[]) array[4];
                }
                // After a terminal notification, emitting is left true, so no further event
                // reaches downstream.
                if (terminated) {
                    return;
                }
            }
        }
    }

    /**
     * validate rejects a null or second subscription and disposes it. Downstream receives this
     * wrapper, so its dispose reaches upstream.
     */
    @Override
    public void onSubscribe(Disposable s) {
        if (DisposableHelper.validate(upstream, s)) {
            upstream = s;

            downstream.onSubscribe(this);
        }
    }
}
