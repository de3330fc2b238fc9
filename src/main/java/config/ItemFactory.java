package config;

/**
 * A class that hands out a value or an instance on request (a configuration value, a data
 * source, a session store); each implementation names its own supplying method.
 */
public interface ItemFactory {
}
