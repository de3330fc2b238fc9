package app.viewtree;

import android.view.View;

import bn.c_2;
import app.rx.b_2;
import java.util.Iterator;

import vm.k_2;
import vm.m_2;

public class ViewIteratorSource implements m_2<View> {

    public final Iterator viewIterator;

    public ViewIteratorSource(Iterator viewIterator) {
        this.viewIterator = viewIterator;
    }

    /**
     * Each run takes at most one view. An empty iterator signals completion instead.
     */
    @Override
    public void a(k_2<View> emitter) {
        final c_2 INSTANCE = c_2.DISPOSED;
        if (viewIterator.hasNext()) {
            View view = (View) viewIterator.next();

            b_2.a_2 parent = (b_2.a_2) emitter;

            xm.a_2 d = (xm.a_2) parent.get();
            // Both the plain read and the value returned by getAndSet are checked against
            // INSTANCE; an emitter already holding it gets no signal.
            if (d != INSTANCE) {
                d = (xm.a_2) parent.getAndSet(INSTANCE);
                if (d != INSTANCE) {
                    try {
                        // A null view is turned into an error rather than passed on.
                        if (view == null) {
                            parent.q.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                        } else {
                            parent.q.b(view);
                        }
                    } finally {
                        // The previously held value is disposed even if delivery throws.
                        if (d != null) {
                            d.dispose();
                        }
                    }
                }
            }

        } else {
            b_2.a_2 parent = (b_2.a_2) emitter;

            xm.a_2 d = (xm.a_2) parent.get();
            if (d != INSTANCE) {
                d = (xm.a_2) parent.getAndSet(INSTANCE);
                if (d != INSTANCE) {
                    try {
                        parent.q.onComplete();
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
