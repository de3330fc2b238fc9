package components;

import com.google.firebase.components.ComponentContainer;

/**
 * Builds a component from the container of a registrar's dependencies.
 */
public interface ComponentRegistrar {
    Object getComponents(ComponentContainer container);
}
