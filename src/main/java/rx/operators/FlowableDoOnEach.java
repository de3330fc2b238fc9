package rx.operators;

import io.reactivex.Flowable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableSubscriber;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;

/**
 * Calls consumers for the events received by upstream before passing it to its subscriber.
 *
 * @param <T> the value type
 */
public final class FlowableDoOnEach<T> extends AbstractUpstreamFlowable<T, T> {

    public final Consumer<? super T> onNextConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Action onCompleteAction;
    public final Action onAfterTerminateAction;

    /**
     * All four callbacks are called without null checks, so none may be null.
     */
    public FlowableDoOnEach(Flowable<T> source,
                            Consumer<? super T> onNextConsumer,
                            Consumer<? super Throwable> onErrorConsumer,
                            Action onCompleteAction,
                            Action onAfterTerminateAction) {
        super(source);
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onAfterTerminateAction = onAfterTerminateAction;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // A ConditionalSubscriber gets the conditional wrapper, whose tryOnNext forwards to the
        // downstream tryOnNext. Any other subscriber gets DoOnEachSubscriber.
        if (s instanceof ConditionalSubscriber) {
            source.subscribe(new DoOnEachConditionalSubscriber<T>(
                    (ConditionalSubscriber<? super T>)s,
                    onNextConsumer,
                    onErrorConsumer,
                    onCompleteAction,
                    onAfterTerminateAction));
        } else {
            source.subscribe(new DoOnEachSubscriber<T>(s,
                    onNextConsumer,
                    onErrorConsumer,
                    onCompleteAction,
                    onAfterTerminateAction));
        }
    }

    public static final class DoOnEachSubscriber<T> extends BasicFuseableSubscriber<T, T> {

        public final Consumer<? super T> onNextConsumer;
        public final Consumer<? super Throwable> onErrorConsumer;
        public final Action onCompleteAction;
        public final Action onAfterTerminateAction;

        public DoOnEachSubscriber(Subscriber<? super T> downstream,
                                  Consumer<? super T> onNextConsumer,
                                  Consumer<? super Throwable> onErrorConsumer,
                                  Action onCompleteAction,
                                  Action onAfterTerminateAction) {
            super(downstream);
            this.onNextConsumer = onNextConsumer;
            this.onErrorConsumer = onErrorConsumer;
            this.onCompleteAction = onCompleteAction;
            this.onAfterTerminateAction = onAfterTerminateAction;
        }

        /**
         * A mode with bit value 4 set is answered with 0. Otherwise the answer from qs is returned
         * and, when nonzero, kept in sourceMode so onNext and poll use the poll path.
         */
        @Override
        public int requestFusion(int mode) {
            QueueSubscription<T> qs = this.qs;

            if (qs != null && (mode & 4) == 0) {
                int m = qs.requestFusion(mode);
                if (m != 0) {
                    sourceMode = m;
                }
                return m;
            }

            return 0;
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            // With sourceMode nonzero the value is not handled here: downstream gets null and the
            // consumer runs in poll instead.
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            try {
                onNextConsumer.accept(value);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // r is cancelled before the failure goes through onError. The return keeps the
                // failed value from reaching downstream.
                upstream.cancel();
                onError(ex);
                return;
            }

            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable error) {
            // done is set in this class just before downstream gets its terminal signal, so a late
            // error goes to RxJavaPlugins.onError instead of downstream.
            if (done) {
                RxJavaPlugins.onError(error);
                return;
            }
            done = true;
            // relay makes downstream get exactly one onError: either the original error, or a
            // CompositeException built from it and the consumer's own failure.
            boolean relay = true;
            try {
                onErrorConsumer.accept(error);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                relay = false;
                downstream.onError(new CompositeException(error, ex));
            }
            if (relay) {
                downstream.onError(error);
            }

            // Runs after downstream has been terminated, so its failure can only go to
            // RxJavaPlugins.onError.
            try {
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            // done is set only after onCompleteAction succeeds, so a failing action can still pass
            // through onError, which would drop it once done is set.
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstream.cancel();
                onError(ex);
                return;
            }
            done = true;
            downstream.onComplete();

            try {
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        /**
         * Callbacks run on the thread that calls poll. onAfterTerminateAction runs after every
         * non-null item, also when onNextConsumer throws. onCompleteAction runs only on a null
         * item while sourceMode is 1.
         */
        @Override
        public T poll() throws Exception {
            T t;
            try {
                t = (T) qs.poll();

            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // If onErrorConsumer also fails, both throwables go into a CompositeException.
                // Otherwise ex is rethrown through ExceptionHelper.throwIfThrowable.
                try {
                    onErrorConsumer.accept(ex);
                } catch (Throwable exc) {
                    throw new CompositeException(ex, exc);
                }
                throw ExceptionHelper.<Exception>throwIfThrowable(ex);
            }
            if (t != null) {
                try {
                    onNextConsumer.accept(t);
                } catch (Throwable ex) {
                    try {
                        Exceptions.throwIfFatal(ex);
                        try {
                            onErrorConsumer.accept(ex);
                        } catch (Throwable exc) {
                            throw new CompositeException(ex, exc);
                        }
                        throw ExceptionHelper.<Exception>throwIfThrowable(ex);
                    } finally {
                        onAfterTerminateAction.run();
                    }
                }
                onAfterTerminateAction.run();
            } else if (sourceMode == 1) {
                onCompleteAction.run();
                onAfterTerminateAction.run();
            }
            return t;
        }
    }

    /**
     * Same rules as DoOnEachSubscriber, plus tryOnNext for ConditionalSubscriber subscribers. A
     * failing onNextConsumer or onCompleteAction goes to fail instead of cancel plus onError.
     */
    public static final class DoOnEachConditionalSubscriber<T> extends BasicFuseableConditionalSubscriber<T, T> {

        public final Consumer<? super T> onNextConsumer;
        public final Consumer<? super Throwable> onErrorConsumer;
        public final Action onCompleteAction;
        public final Action onAfterTerminateAction;

        public DoOnEachConditionalSubscriber(ConditionalSubscriber<? super T> actual,
                                             Consumer<? super T> onNextConsumer,
                                             Consumer<? super Throwable> onErrorConsumer,
                                             Action onCompleteAction,
                                             Action onAfterTerminateAction) {
            super(actual);
            this.onNextConsumer = onNextConsumer;
            this.onErrorConsumer = onErrorConsumer;
            this.onCompleteAction = onCompleteAction;
            this.onAfterTerminateAction = onAfterTerminateAction;
        }

        @Override
        public int requestFusion(int mode) {
            QueueSubscription<T> qs = this.qs;

            if (qs != null && (mode & 4) == 0) {
                int m = qs.requestFusion(mode);
                if (m != 0) {
                    sourceMode = m;
                }
                return m;
            }

            return 0;
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            try {
                onNextConsumer.accept(value);
            } catch (Throwable ex) {
                fail(ex);
                return;
            }

            downstream.onNext(value);
        }

        /**
         * Returns false when done is set or onNextConsumer throws. Otherwise it returns whatever the
         * downstream tryOnNext returns.
         */
        @Override
        public boolean tryOnNext(T value) {
            if (done) {
                return false;
            }

            try {
                onNextConsumer.accept(value);
            } catch (Throwable ex) {
                fail(ex);
                return false;
            }

            return downstream.tryOnNext(value);
        }

        @Override
        public void onError(Throwable error) {
            if (done) {
                RxJavaPlugins.onError(error);
                return;
            }
            done = true;
            boolean relay = true;
            try {
                onErrorConsumer.accept(error);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                relay = false;
                downstream.onError(new CompositeException(error, ex));
            }
            if (relay) {
                downstream.onError(error);
            }

            try {
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                fail(ex);
                return;
            }
            done = true;
            downstream.onComplete();

            try {
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public T poll() throws Exception {
            T t;
            try {
                t = (T) qs.poll();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                try {
                    onErrorConsumer.accept(ex);
                } catch (Throwable exc) {
                    throw new CompositeException(ex, exc);
                }
                throw ExceptionHelper.<Exception>throwIfThrowable(ex);
            }
            if (t != null) {
                try {
                    onNextConsumer.accept(t);
                } catch (Throwable ex) {
                    try {
                        Exceptions.throwIfFatal(ex);
                        try {
                            onErrorConsumer.accept(ex);
                        } catch (Throwable exc) {
                            throw new CompositeException(ex, exc);
                        }
                        throw ExceptionHelper.<Exception>throwIfThrowable(ex);
                    } finally {
                        onAfterTerminateAction.run();
                    }
                }
                onAfterTerminateAction.run();
            } else if (sourceMode == 1) {
                onCompleteAction.run();
                onAfterTerminateAction.run();
            }
            return t;
        }
    }
}
