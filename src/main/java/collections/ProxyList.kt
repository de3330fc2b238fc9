package collections

import java.util.AbstractList

/**
 * A mutable list on top of `java.util.AbstractList` whose size and element removal are supplied by subclasses.
 * @param E the type of elements contained in the list.
 */
public abstract class ProxyList<E> : AbstractList<E>(), MutableList<E> {
    /**
     * Returns the number of elements; backs [size].
     */
    public abstract fun computeSize(): Int

    /**
     * The number of elements contained in this collection, as reported by [computeSize].
     */
    public override final val size
        get() = computeSize()

    /**
     * Subclasses must supply removal, because the inherited AbstractList removal throws
     * UnsupportedOperationException.
     */
    public abstract override fun removeAt(index: Int): E
}
