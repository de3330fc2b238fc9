package app.queue;

import stream.FlowSource;

public interface QueueProvider<T> {
	/**
	 * Returns the FlowSource this provider supplies; whether it is cached is up to the
	 * implementation.
	 */
	FlowSource<T> get();
}
