/*
 * Immutable holder of two untyped values, which callers must cast when they read them.
 */
package app.payment.data;

/** Two looked-up values. */
public class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
