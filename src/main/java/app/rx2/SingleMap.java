/*
 * Single that transforms the success value of another single with a mapper function. Subscription
 * and error signals pass straight through, and only onSuccess is intercepted to apply the mapper.
 */
package app.rx2;

import io.reactivex.functions.Function;

import java.util.Objects;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.Single;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.disposables.Disposable;

public final class SingleMap<T, R> extends Single<R> {
    
    public final SingleSource<? extends T> source;
    public final Function<? super T, ? extends R> mapper;
    
    public SingleMap(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        // Each subscriber gets its own MapObserver, so subscriptions share no state.
        source.subscribe(new MapObserver<>(observer, mapper));
    }
    
    public static final class MapObserver<T, R> implements SingleObserver<T> {
        
        public final SingleObserver<? super R> downstream;
        
        public final Function<? super T, ? extends R> mapper;
        
        public MapObserver(SingleObserver<? super R> actual, 
                    Function<? super T, ? extends R> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }
        
        @Override
        public void onSubscribe(Disposable d) {
            // The upstream Disposable is handed on unchanged, so disposing it from downstream
            // cancels the source directly.
            downstream.onSubscribe(d);
        }
        
        @Override
        public void onSuccess(T value) {
            R v;
            
            try {
                // A mapper that throws, or a null result, becomes onError. For example, a mapper
                // that returns null produces a NullPointerException with this message.
                v = Objects.requireNonNull(mapper.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                // Fatal errors, such as VirtualMachineError, are rethrown instead of being
                // delivered to the downstream.
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }
            
            downstream.onSuccess(v);
        }
        
        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
