package rx.operators;

import java.util.Objects;

/**
 * Abstract base class for sources that are transformed by some sort
 * of operator.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class AbstractUpstreamFlowable<T, R> extends io.reactivex.Flowable<R> {

    public final io.reactivex.Flowable<T> source;

    /**
     * source is checked once here, so subclasses use it without null checks. A null source throws
     * NullPointerException with "source is null".
     */
    public AbstractUpstreamFlowable(io.reactivex.Flowable<T> source) {
        Objects.requireNonNull(source, "source is null");
        this.source = source;
    }
}
