/*
 * Runnable that reaches the session store through the crash handler's delegate and calls prepare,
 * flush and then sync on it, in that order.
 */
package app.sdk;

import session.SessionStore;

public class SessionFlushTask implements Runnable {

  public final NdkCrashHandler handler;

  public SessionFlushTask(NdkCrashHandler handler) {
    this.handler = handler;
  }

  @Override public void run() {
    SessionStore store = handler.core.sessionStore;
    store.prepare();
    store.flush();
    store.sync();
  }
}
