/*
 * Completable that subscribes to a single source, maps its success value to a CompletableSource,
 * and then relays that completable's terminal event. One FlatMapObserver observes both the single
 * and the inner completable, and it is also the downstream's Disposable. Its AtomicReference holds
 * whichever upstream is current, so disposing cancels the stage that is active at that moment.
 */
package app.rx2;

import io.reactivex.functions.Function;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.SingleObserver;
import io.reactivex.Completable;
import io.reactivex.SingleSource;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.disposables.Disposable;

public final class CompletableFlatMap<T> extends Completable {
    
    public final SingleSource<T> source;
    public final Function<? super T, ? extends CompletableSource> mapper;
    
    public CompletableFlatMap(SingleSource<T> source, Function<? super T, ? extends CompletableSource> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(CompletableObserver downstream) {
        FlatMapObserver<T> parent = new FlatMapObserver<>(downstream, mapper);
        // The downstream gets its Disposable before the source is subscribed, so it can dispose
        // while the single is still running.
        downstream.onSubscribe(parent);
        source.subscribe(parent);
    }
    
    public static final class FlatMapObserver<T> extends AtomicReference<Disposable>
    implements SingleObserver<T>, CompletableObserver, Disposable {

        public final CompletableObserver downstream;
        
        public final Function<? super T, ? extends CompletableSource> mapper;
        
        public FlatMapObserver(CompletableObserver downstream, Function<? super T, ? extends CompletableSource> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }
        
        @Override
        public void onSuccess(T t) {
            CompletableSource c;
            
            try {
                // If the mapper throws or returns null, the chain ends with onError and no
                // completable is subscribed.
                c = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            
            // The inner completable is not subscribed if the downstream disposed after the success
            // arrived.
            if (!isDisposed()) {
                c.subscribe(this);
            }
        }
        
        @Override
        public void onSubscribe(Disposable d) {
            // replace puts the inner completable's Disposable in place of the single's without
            // disposing the old one, because the single has already finished.
            DisposableHelper.replace(this, d);
        }
        
        @Override
        public void onError(Throwable e) {
            // Errors from the single and from the inner completable both reach the downstream
            // through this method.
            downstream.onError(e);
        }
        
        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
