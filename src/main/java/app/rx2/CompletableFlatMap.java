package app.rx2;

import an.n_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import vm.a0;
import vm.b_2;
import vm.c0_2;
import vm.d;
import vm.f_2;

import bn.c_2;

import app.core3.ErrorUtils;

import xm.a_2;

public final class CompletableFlatMap<T> extends b_2 {
    
    public final c0_2<T> source;
    public final n_2<? super T, ? extends f_2> mapper;
    
    public CompletableFlatMap(c0_2<T> source, n_2<? super T, ? extends f_2> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void c(d downstream) {
        FlatMapObserver<T> parent = new FlatMapObserver<>(downstream, mapper);
        // Downstream gets its handle before the source subscribes, so it can dispose early.
        downstream.onSubscribe(parent);
        source.b(parent);
    }
    
    public static final class FlatMapObserver<T> extends AtomicReference<a_2>
    implements a0<T>, d, a_2 {

        public final d downstream;
        
        public final n_2<? super T, ? extends f_2> mapper;
        
        public FlatMapObserver(d downstream, n_2<? super T, ? extends f_2> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }
        
        @Override
        public void b(T t) {
            f_2 c;
            
            try {
                // A null completable from the mapper becomes a NullPointerException delivered to
                // onError.
                c = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                // Fatal throwables are rethrown; any other error goes to downstream.onError and
                // processing stops.
                ErrorUtils.rethrowFatal(ex);
                downstream.onError(ex);
                return;
            }
            
            // If disposed while the mapper ran, the inner completable is never subscribed.
            if (!isDisposed()) {
                // This same observer subscribes to the inner completable, so its outcome flows
                // through onComplete and onError below.
                c.b(this);
            }
        }
        
        @Override
        public void onSubscribe(a_2 d) {
            c_2.d(this, d);
        }
        
        @Override
        public void onError(Throwable e) {
            // Errors from the outer source and from the inner completable both pass straight
            // through.
            downstream.onError(e);
        }
        
        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            c_2.a(this);
        }

        @Override
        public boolean isDisposed() {
            return c_2.b(get());
        }
    }
}
