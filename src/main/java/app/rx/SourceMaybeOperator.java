package app.rx;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/**
 * Abstract base class for operators that take a source MaybeSource, apply some operator logic
 * and subscribe to an output MaybeObserver.
 *
 * @param <T> the source value type
 * @param <R> the output value type
 */
public abstract class SourceMaybeOperator<T, R> extends Maybe<R> {

    /**
     * Set once at construction; subclasses subscribe to it again in each subscribeActual.
     */
    public final MaybeSource<T> source;

    public SourceMaybeOperator(MaybeSource<T> source) {
        this.source = source;
    }
}
