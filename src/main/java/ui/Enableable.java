package ui;

/**
 * Exposes whether an implementing object is currently enabled.
 */
public interface Enableable {

    boolean isEnabled();  
}
