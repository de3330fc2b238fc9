package rx.operators;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Calls consumers for the events received by upstream before passing it to its subscriber.
 *
 * @param <T> the value type
 */
public final class FlowableDoOnEach<T> extends AbstractUpstreamFlowable<T, T> {

    public final an.f_2<? super T> onNextConsumer;
    public final an.f_2<? super Throwable> onErrorConsumer;
    public final an.a_2 onCompleteAction;
    public final an.a_2 onAfterTerminateAction;

    /**
     * All four callbacks are called without null checks, so none may be null.
     */
    public FlowableDoOnEach(vm.h_2<T> source,
                            an.f_2<? super T> onNextConsumer,
                            an.f_2<? super Throwable> onErrorConsumer,
                            an.a_2 onCompleteAction,
                            an.a_2 onAfterTerminateAction) {
        super(source);
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onAfterTerminateAction = onAfterTerminateAction;
    }

    @Override
    public void i(mv.b_2<? super T> s) {
        // A dn.a_2 subscriber gets the conditional wrapper, whose f forwards to q.f. Any other
        // subscriber gets DoOnEachSubscriber.
        if (s instanceof dn.a_2) {
            source.h(new DoOnEachConditionalSubscriber<T>(
                    (dn.a_2<? super T>)s,
                    onNextConsumer,
                    onErrorConsumer,
                    onCompleteAction,
                    onAfterTerminateAction));
        } else {
            source.h(new DoOnEachSubscriber<T>(s,
                    onNextConsumer,
                    onErrorConsumer,
                    onCompleteAction,
                    onAfterTerminateAction));
        }
    }

    public static final class DoOnEachSubscriber<T> extends nn.b_2<T, T> {

        public final an.f_2<? super T> onNextConsumer;
        public final an.f_2<? super Throwable> onErrorConsumer;
        public final an.a_2 onCompleteAction;
        public final an.a_2 onAfterTerminateAction;

        public DoOnEachSubscriber(mv.b_2<? super T> downstream,
                                  an.f_2<? super T> onNextConsumer,
                                  an.f_2<? super Throwable> onErrorConsumer,
                                  an.a_2 onCompleteAction,
                                  an.a_2 onAfterTerminateAction) {
            super(downstream);
            this.onNextConsumer = onNextConsumer;
            this.onErrorConsumer = onErrorConsumer;
            this.onCompleteAction = onCompleteAction;
            this.onAfterTerminateAction = onAfterTerminateAction;
        }

        /**
         * A mode with bit value 4 set is answered with 0. Otherwise the answer from s is returned
         * and, when nonzero, kept in u so onNext and poll use the poll path.
         */
        @Override
        public int h(int mode) {
            dn.e_2 qs = s;

            if (qs != null && (mode & 4) == 0) {
                int m = qs.h(mode);
                if (m != 0) {
                    u = m;
                }
                return m;
            }

            return 0;
        }

        @Override
        public void onNext(T value) {
            if (t) {
                return;
            }

            // With u nonzero the value is not handled here: q gets null and the consumer runs in
            // poll instead.
            if (u != 0) {
                q.onNext(null);
                return;
            }

            try {
                onNextConsumer.d(value);
            } catch (Throwable ex) {
                z4.a_2.p(ex);
                // r is cancelled before the failure goes through onError. The return keeps the
                // failed value from reaching q.
                r.cancel();
                onError(ex);
                return;
            }

            q.onNext(value);
        }

        @Override
        public void onError(Throwable error) {
            // t is set in this class just before q gets its terminal signal, so a late error goes
            // to RxJavaPlugins.onError instead of q.
            if (t) {
                RxJavaPlugins.onError(error);
                return;
            }
            t = true;
            // relay makes q get exactly one onError: either the original error, or ym.a_2 built
            // from it and the consumer's own failure.
            boolean relay = true;
            try {
                onErrorConsumer.d(error);
            } catch (Throwable ex) {
                z4.a_2.p(ex);
                relay = false;
                q.onError(new ym.a_2(error, ex));
            }
            if (relay) {
                q.onError(error);
            }

            // Runs after q has been terminated, so its failure can only go to
            // RxJavaPlugins.onError.
            try {
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                z4.a_2.p(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onComplete() {
            if (t) {
                return;
            }

            // t is set only after onCompleteAction succeeds, so a failing action can still pass
            // through onError, which would drop it once t is set.
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                z4.a_2.p(ex);
                r.cancel();
                onError(ex);
                return;
            }
            t = true;
            q.onComplete();

            try {
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                z4.a_2.p(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        /**
         * Callbacks run on the thread that calls poll. onAfterTerminateAction runs after every
         * non-null item, also when onNextConsumer throws. onCompleteAction runs only on a null
         * item while u is 1.
         */
        @Override
        public T poll() throws Exception {
            T t;
            try {
                t = (T) s.poll();

            } catch (Throwable ex) {
                z4.a_2.p(ex);
                // If onErrorConsumer also fails, both throwables go into ym.a_2. Otherwise ex is
                // rethrown through pn.f_2.c.
                try {
                    onErrorConsumer.d(ex);
                } catch (Throwable exc) {
                    throw new ym.a_2(ex, exc);
                }
                throw pn.f_2.c(ex);
            }
            if (t != null) {
                try {
                    onNextConsumer.d(t);
                } catch (Throwable ex) {
                    try {
                        z4.a_2.p(ex);
                        try {
                            onErrorConsumer.d(ex);
                        } catch (Throwable exc) {
                            throw new ym.a_2(ex, exc);
                        }
                        throw pn.f_2.c(ex);
                    } finally {
                        onAfterTerminateAction.run();
                    }
                }
                onAfterTerminateAction.run();
            } else if (u == 1) {
                onCompleteAction.run();
                onAfterTerminateAction.run();
            }
            return t;
        }
    }

    /**
     * Same rules as DoOnEachSubscriber, plus f for dn.a_2 subscribers. A failing onNextConsumer or
     * onCompleteAction goes to b instead of cancel plus onError.
     */
    public static final class DoOnEachConditionalSubscriber<T> extends nn.a_2<T, T> {

        public final an.f_2<? super T> onNextConsumer;
        public final an.f_2<? super Throwable> onErrorConsumer;
        public final an.a_2 onCompleteAction;
        public final an.a_2 onAfterTerminateAction;

        public DoOnEachConditionalSubscriber(dn.a_2<? super T> actual,
                                             an.f_2<? super T> onNextConsumer,
                                             an.f_2<? super Throwable> onErrorConsumer,
                                             an.a_2 onCompleteAction,
                                             an.a_2 onAfterTerminateAction) {
            super(actual);
            this.onNextConsumer = onNextConsumer;
            this.onErrorConsumer = onErrorConsumer;
            this.onCompleteAction = onCompleteAction;
            this.onAfterTerminateAction = onAfterTerminateAction;
        }

        @Override
        public int h(int mode) {
            dn.e_2 qs = s;

            if (qs != null && (mode & 4) == 0) {
                int m = qs.h(mode);
                if (m != 0) {
                    u = m;
                }
                return m;
            }

            return 0;
        }

        @Override
        public void onNext(T value) {
            if (t) {
                return;
            }

            if (u != 0) {
                q.onNext(null);
                return;
            }

            try {
                onNextConsumer.d(value);
            } catch (Throwable ex) {
                b(ex);
                return;
            }

            q.onNext(value);
        }

        /**
         * Returns false when t is set or onNextConsumer throws. Otherwise it returns whatever q.f
         * returns.
         */
        @Override
        public boolean f(T value) {
            if (t) {
                return false;
            }

            try {
                onNextConsumer.d(value);
            } catch (Throwable ex) {
                b(ex);
                return false;
            }

            return q.f(value);
        }

        @Override
        public void onError(Throwable error) {
            if (t) {
                RxJavaPlugins.onError(error);
                return;
            }
            t = true;
            boolean relay = true;
            try {
                onErrorConsumer.d(error);
            } catch (Throwable ex) {
                z4.a_2.p(ex);
                relay = false;
                q.onError(new ym.a_2(error, ex));
            }
            if (relay) {
                q.onError(error);
            }

            try {
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                z4.a_2.p(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onComplete() {
            if (t) {
                return;
            }

            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                b(ex);
                return;
            }
            t = true;
            q.onComplete();

            try {
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                z4.a_2.p(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public T poll() throws Exception {
            T t;
            try {
                t = (T) s.poll();
            } catch (Throwable ex) {
                z4.a_2.p(ex);
                try {
                    onErrorConsumer.d(ex);
                } catch (Throwable exc) {
                    throw new ym.a_2(ex, exc);
                }
                throw pn.f_2.c(ex);
            }
            if (t != null) {
                try {
                    onNextConsumer.d(t);
                } catch (Throwable ex) {
                    try {
                        z4.a_2.p(ex);
                        try {
                            onErrorConsumer.d(ex);
                        } catch (Throwable exc) {
                            throw new ym.a_2(ex, exc);
                        }
                        throw pn.f_2.c(ex);
                    } finally {
                        onAfterTerminateAction.run();
                    }
                }
                onAfterTerminateAction.run();
            } else if (u == 1) {
                onCompleteAction.run();
                onAfterTerminateAction.run();
            }
            return t;
        }
    }
}
