package app.queue;

import stream.StreamSource;

public interface SourceProvider<T> {
	/**
	 * Returns the StreamSource this provider supplies; whether it is cached is up to the
	 * implementation.
	 */
	StreamSource<T> get();
}
