package registry;

/** The APM database executor's first target (kind 7); ServiceLocator hands it its exception handler. */
public class Registry {
}
