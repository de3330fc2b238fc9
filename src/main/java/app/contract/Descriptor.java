/*
 * Exposes a type, its EventBus subscriber methods and a delegate.
 */
package app.contract;

import org.greenrobot.eventbus.SubscriberMethod;

public interface Descriptor {

    public SubscriberMethod[] getEntries();

    public Class<?> getType();

    public Descriptor getDelegate();

}
