package app.bugs;

/**
 * A bug report of the current reporting session, as the reporting state lists them.
 */
public class Bug {
}
