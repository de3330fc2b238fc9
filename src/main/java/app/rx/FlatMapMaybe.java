/*
 * Chains two Maybes: the source's success value is mapped to a second Maybe, whose signal then
 * reaches the downstream observer. The outer observer keeps the source in upstream and the inner
 * subscription in its own AtomicReference, so one dispose cancels both. An empty source completes
 * downstream without calling the mapper, and errors from either Maybe pass straight through. For
 * example, a source emitting 3 with mapper x -> Maybe.just(x * 2) yields onSuccess(6), and a
 * mapper returning an empty Maybe yields onComplete.
 */
package app.rx;

import io.reactivex.functions.Function;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

/**
 * Maps the success item of the source MaybeSource into another MaybeSource.
 *
 * @param <T> the input value type
 * @param <R> the output value type
 */
public final class FlatMapMaybe<T, R> extends SourceMaybeOperator<T, R> {

    public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

    public FlatMapMaybe(MaybeSource<T> source, Function<? super T, ? extends MaybeSource<? extends R>> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super R> observer) {
        source.subscribe(new FlatMapMaybeObserver<T, R>(observer, mapper));
    }

    public static final class FlatMapMaybeObserver<T, R>
            extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable {

        public final MaybeObserver<? super R> downstream;
        public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

        public Disposable upstream;

        public FlatMapMaybeObserver(MaybeObserver<? super R> actual, Function<? super T, ? extends MaybeSource<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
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
            MaybeSource<? extends R> ms;

            try {
                // A null MaybeSource becomes a NullPointerException here and is sent to onError;
                // throwables outside Exception, such as Errors, are not caught and propagate.
                ms = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null MaybeSource");
            } catch (Exception ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            // Skips the inner subscription when dispose ran while the mapper was working.
            if (!isDisposed()) {
                ms.subscribe(new InnerObserver());
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        public final class InnerObserver implements MaybeObserver<R> {

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce stores the inner disposable in the outer reference so that an outer
                // dispose reaches it; if the outer is already disposed, d is disposed immediately.
                DisposableHelper.setOnce(FlatMapMaybeObserver.this, d);
            }

            @Override
            public void onSuccess(R value) {
                downstream.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        }
    }
}
