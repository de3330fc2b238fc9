package app.rx2;

import an.n_2;

import java.util.Objects;

import vm.a0;
import vm.c0_2;
import vm.y;

import app.core3.ErrorUtils;

import xm.a_2;

/**
 * Applies the mapper to the single success value.
 */
public final class SingleMap<T, R> extends y<R> {
    
    public final c0_2<? extends T> source;
    public final n_2<? super T, ? extends R> mapper;
    
    public SingleMap(c0_2<? extends T> source, n_2<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void c(a0<? super R> observer) {
        source.b(new MapObserver<>(observer, mapper));
    }
    
    public static final class MapObserver<T, R> implements a0<T> {
        
        public final a0<? super R> downstream;
        
        public final n_2<? super T, ? extends R> mapper;
        
        public MapObserver(a0<? super R> actual, 
                    n_2<? super T, ? extends R> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }
        
        @Override
        public void onSubscribe(a_2 d) {
            // There is no wrapper, so disposing the downstream handle disposes the upstream
            // directly.
            downstream.onSubscribe(d);
        }
        
        @Override
        public void b(T value) {
            R v;
            
            try {
                // A null mapper result becomes a NullPointerException sent to onError.
                v = Objects.requireNonNull(mapper.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                // Fatal throwables are rethrown. Any other error ends the flow with onError, and
                // no value is forwarded.
                ErrorUtils.rethrowFatal(e);
                downstream.onError(e);
                return;
            }
            
            downstream.b(v);
        }
        
        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
