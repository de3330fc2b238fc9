/*
 * Pairs the shared sync configuration with the attributes repository so both can be handed to
 * AttributesStore together.
 */
package app.attributes2;

import repository.AttributesRepository;

public class SyncDependencies {
    public final SyncConfig config;
    public final AttributesRepository repository;

    public SyncDependencies(
            final SyncConfig config,
            final AttributesRepository repository
    ) {
        this.config = config;
        this.repository = repository;
    }
}
