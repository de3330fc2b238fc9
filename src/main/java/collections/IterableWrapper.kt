/*
 * Exposes any Iterable as a Sequence by handing out the source's own iterator.
 */
package collections

class IterableWrapper<out E>(val source: Iterable<E>): Sequence<E> {
    public override operator fun iterator(): Iterator<E> {
        return source.iterator()
    }
}
