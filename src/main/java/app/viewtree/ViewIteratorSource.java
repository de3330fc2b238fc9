/*
 * Emits at most one view per subscription: the next element of the shared iterator, or completion
 * once the iterator is exhausted. Each subscription advances the iterator, so subscribing again
 * walks the collection one view at a time. The emitter is cast to CreateMaybe.Emitter and its
 * disposable slot is swapped to DISPOSED before signalling downstream. As a result, at most one
 * terminal signal goes out, and the resource held before is disposed afterwards.
 */
package app.viewtree;

import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import app.rx.CreateMaybe;
import java.util.Iterator;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

public class ViewIteratorSource implements MaybeOnSubscribe<View> {

    public final Iterator viewIterator;

    public ViewIteratorSource(Iterator viewIterator) {
        this.viewIterator = viewIterator;
    }

    @Override
    public void subscribe(MaybeEmitter<View> emitter) {
        // DISPOSED marks the emitter as finished. Comparing against it first skips emission when
        // the subscriber has already disposed.
        final DisposableHelper INSTANCE = DisposableHelper.DISPOSED;
        if (viewIterator.hasNext()) {
            View view = (View) viewIterator.next();

            CreateMaybe.Emitter<View> parent = (CreateMaybe.Emitter<View>) emitter;

            Disposable d = parent.get();
            if (d != INSTANCE) {
                // getAndSet closes the race between the check and the swap: if another thread
                // disposed in between, the second comparison sees DISPOSED and nothing is
                // signalled.
                d = parent.getAndSet(INSTANCE);
                if (d != INSTANCE) {
                    try {
                        if (view == null) {
                            // A null element becomes onError with a NullPointerException instead
                            // of onSuccess, because RxJava 2 forbids null values.
                            parent.downstream.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                        } else {
                            parent.downstream.onSuccess(view);
                        }
                    } finally {
                        // The prior resource is disposed in finally, so it is released even when
                        // the downstream callback throws.
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }

        } else {
            CreateMaybe.Emitter<View> parent = (CreateMaybe.Emitter<View>) emitter;

            Disposable d = parent.get();
            if (d != INSTANCE) {
                d = parent.getAndSet(INSTANCE);
                if (d != INSTANCE) {
                    try {
                        // An exhausted iterator ends the Maybe as empty, with no value.
                        parent.downstream.onComplete();
                    } finally {
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }
        }
    }
}
