/*
 * Event listener that, on a session event, logs it and queues a SessionFlushTask on TaskRunner to
 * prepare, flush and sync stored sessions.
 */
package app.sdk;

import events.EventListener;
import app.event.SessionEvent;
import logging.Logger2;
import app.task.TaskRunner;

public class NdkCrashHandler implements EventListener {

  public final SdkDelegate core;

  public NdkCrashHandler(SdkDelegate core) {
    this.core = core;
  }

  @Override public void onEvent(Object o) throws Exception {
    // The cast throws for any payload that is not a SessionEvent.
    SessionEvent event = (SessionEvent) o;
    Logger2.info("InstabugDelegate","NDK crashing session found. Sync old sessions");

    TaskRunner.execute(new SessionFlushTask(this));
  }
}
