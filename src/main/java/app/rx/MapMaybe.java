/*
 * Transforms a Maybe's success value with mapper and passes errors and empty completion through
 * unchanged. The observer holds the source's disposable in upstream and offers itself to
 * downstream as the Disposable. For example, a source emitting 5 with mapper x -> x + 1 delivers
 * onSuccess(6).
 */
package app.rx;

import io.reactivex.functions.Function;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.Objects;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

/**
 * Maps elements of a Maybe into new items.
 *
 * @param <T> the source value type
 * @param <R> the result value type
 */
public final class MapMaybe<T, R> extends SourceMaybeOperator<T, R> {

    public final Function<? super T, ? extends R> mapper;

    public MapMaybe(MaybeSource<T> source, Function<? super T, ? extends R> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super R> observer) {
        source.subscribe(new MapMaybeObserver<T, R>(observer, mapper));
    }

    public static final class MapMaybeObserver<T, R> implements MaybeObserver<T>, Disposable {

        public final MaybeObserver<? super R> downstream;

        public final Function<? super T, ? extends R> mapper;

        public Disposable upstream;

        public MapMaybeObserver(MaybeObserver<? super R> actual, Function<? super T, ? extends R> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            R v;
            try {
                // A null mapper result becomes a NullPointerException sent to onError; fatal
                // throwables are rethrown by throwIfFatal instead.
                v = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null item");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            // Runs outside the try, so an exception thrown by downstream is not reported back to
            // it through onError.
            downstream.onSuccess(v);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            Disposable d = upstream;
            // The sentinel replaces upstream before the old value is disposed, so isDisposed reads
            // true straight away.
            upstream = DisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Reads upstream directly, so this must not be called before onSubscribe has stored
            // it.
            return upstream.isDisposed();
        }
    }
}
