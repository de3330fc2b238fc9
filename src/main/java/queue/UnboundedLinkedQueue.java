/*
 * Unbounded linked queue where producers append nodes and a consumer pops them. Both references
 * start at one empty sentinel. Offer swaps in a new tail with getAndSet and then links the old
 * tail to it. Poll moves the consumer reference to the next node, takes its value and leaves that
 * node as the new sentinel.
 */
package queue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.queue.PollableQueue;

import java.util.concurrent.atomic.AtomicReference;

public final class UnboundedLinkedQueue<T> implements PollableQueue<T> {


    public final AtomicReference<Node<T>> producerNode;


    public final AtomicReference<Node<T>> consumerNode;

    public UnboundedLinkedQueue() {
		producerNode = new AtomicReference<UnboundedLinkedQueue.Node<T>>();
		consumerNode = new AtomicReference<UnboundedLinkedQueue.Node<T>>();

        Node<T> node = new Node<T>();
		consumerNode.lazySet(node);
        Node<T> oldNode = producerNode.getAndSet(node);
    }
    @Override
    public void clear() {
        while (poll() != null && !isEmpty()){}
    }
    @Override
    public boolean isEmpty() {
        return consumerNode.get() == producerNode.get();
    }

    @Override
    public boolean offer(@NonNull final T e) {
        if (null == e) {
            throw new NullPointerException("Null is not a valid element");
        }

        Node<T> nextNode = new Node<T>(e);

        Node<T> oldProducerNode = producerNode.getAndSet(nextNode);
        // links the previous tail to the new node
        oldProducerNode.lazySet(nextNode);

        return true;
    }

    @Override
    @Nullable
    public T poll() {
        final AtomicReference<Node<T>> currConsumerNode = consumerNode;
        Node<T> currNode =currConsumerNode.get();
        Node<T> nextNode = currNode.get();
        if (null != nextNode) {
            final T e = nextNode.value;

            // Nulling the value lets the taken element be collected while the node lives on as the
            // sentinel.
            nextNode.value = null;
            currConsumerNode.lazySet(nextNode);

            return e;
        } else if (currNode != producerNode.get()) {

			// a producer has swapped the tail but not linked it yet; wait for the link
			do {

				nextNode = currNode.get();
			}while (null == nextNode);


            final T e = nextNode.value;

            nextNode.value = null;
            currConsumerNode.lazySet(nextNode);

            return e;
        }
        // Reached only when the sentinel is also the current tail, meaning the queue is empty.
        return null;
    }
    /**
     * Each node is its own link: the AtomicReference holds the next node and stays null while the
     * node is the tail.
     */
    public static final class Node<E> extends AtomicReference<Node<E>> {
        /**
         * A wrapped value or null
         */
        public E value;
        public Node() {
        }
        public Node(final E val) {

            value = val;
        }

    }
}
