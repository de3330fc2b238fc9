/*
 * Bounded single-producer single-consumer queue held in an AtomicReferenceArray sized to the
 * capacity rounded up to a power of two. A null slot means free to the producer and empty to the
 * consumer: offer fills a slot and then advances producerIndex, while poll advances consumerIndex
 * and then nulls the slot.
 */
package queue;

import androidx.annotation.Nullable;

import app.queue.PollableQueue;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.internal.util.Pow2;

public final class BoundedSpscQueue<E> extends AtomicReferenceArray<E> implements PollableQueue<E> {

	public static final Integer LOOKAHEAD_STEP_PROPERTY = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

	public final int mask;
	public final AtomicLong producerIndex;
	public final AtomicLong consumerIndex;
	public long producerLookAhead;

	public final int lookAheadStep;

	public BoundedSpscQueue(final int capacity) {

		super(Pow2.roundToPowerOfTwo(capacity));

		producerIndex = new AtomicLong();
		consumerIndex = new AtomicLong();
		this.mask = length() - 1;
		// With capacity 100 the array has 128 slots, and the step is min(25, 4096) = 25.
		lookAheadStep = Math.min(capacity / 4, LOOKAHEAD_STEP_PROPERTY);
	}


	@Override
	public void clear() {
		while (poll() != null || !isEmpty()){}
	}


	@Override
	public boolean isEmpty() {
		return producerIndex.get() == consumerIndex.get();
	}

	@Override
	public boolean offer(final E e) {
		if (null == e) {
			throw new NullPointerException("Null is not a valid element");
		}

		final int mask = this.mask;
		final long producerIndex = this.producerIndex.get();
		final int offset = (int) (producerIndex & mask);

		// Past the last index known to be free, the producer probes the slot lookAheadStep ahead.
		// If that slot is empty, checks are skipped until that index; otherwise only its own slot
		// is checked, and a full one returns false.
		if (producerIndex >= producerLookAhead) {
			final long lookAheadElementIndex = producerIndex + lookAheadStep;
			if (null == get((int) (lookAheadElementIndex & mask))) {
				producerLookAhead = lookAheadElementIndex;
			} else {
				if (null != get(offset)) {
					return false;
				}
			}
		}

		lazySet(offset, e);
		this.producerIndex.lazySet(producerIndex + 1);

		return true;
	}

	@Nullable
	@Override
	public E poll() {
		final long consumerIndex = this.consumerIndex.get();
		final int offset = (int) (consumerIndex & mask);
		final E e = get(offset);


		if (null == e) {
			return null;
		}

		this.consumerIndex.lazySet(consumerIndex + 1);

		lazySet(offset, null);

		return e;
	}


}
