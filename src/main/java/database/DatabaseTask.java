package database;

/**
 * A query run against the app's database; returns what it read.
 */
public interface DatabaseTask {
    Object run();
}
