/*
 * A Subscribable subscriber that declares no members of its own.
 */
package app.session;

import mi.Subscribable;

public class NoOpListener implements Subscribable.Subscriber {
}
