/*
 * Provides one shared Analytics.Listener instance whose class declares no members of its own.
 */
package app.listener;

import app.analytics.Analytics;

public final class NoOpListener implements Analytics.Listener {
  public static final Analytics.Listener INSTANCE = new NoOpListener();
}
