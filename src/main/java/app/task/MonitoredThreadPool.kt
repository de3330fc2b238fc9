/*
 * Runs submitted work on a single worker thread and reports each task's lifecycle to a TaskStats
 * tracker. execute records the task as queued, beforeExecute logs a start event (1) and
 * afterExecute logs a finish event (2), then lowers the pending count and drops the stored queue
 * time. Tasks are keyed by the Runnable's hash code as a string.
 */
package app.task

import tasks.BlockingTask
import app.settings.PreferencesManager
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Core and maximum size of 1 with an unbounded LinkedBlockingQueue mean tasks run one after
 * another in the order they were queued.
 */
class MonitoredThreadPool : ThreadPoolExecutor(1 /* corePoolSize */, 1 /* maximumPoolSize */,
  15L /* keepAliveTime */, TimeUnit.SECONDS,
  LinkedBlockingQueue() /* workQueue */, RequestList(10)) {
  /**
   * Both thresholds come from stored preferences and fall back to 0 when the manager, the
   * preferences or the key is missing.
   */
  val tracker = TaskStats(PreferencesManager.getInstance()?.preferences?.getLong("ib_dequeue_threshold", 0L) ?: 0L,
    PreferencesManager.getInstance()?.preferences
    ?.getLong("ib_completion_threshold", 0L) ?: 0L)

  /**
   * submit wraps the callable in a FutureTask and passes that same object here, so the three hooks
   * see one hash code per task.
   */
  override fun execute(command: Runnable?) {
    tracker.onQueued(command?.hashCode()?.toString())
    super.execute(command)
  }

  override fun beforeExecute(thread: Thread?, runnable: Runnable?) {
    super.beforeExecute(thread, runnable)
    val id = runnable?.hashCode()?.toString()
    if (id != null) {
      // event 1: the task has started
      tracker.onEvent(id, System.currentTimeMillis(), 1)
    }
  }

  override fun afterExecute(runnable: Runnable?, throwable: Throwable?) {
    super.afterExecute(runnable, throwable)
    val id = runnable?.hashCode()?.toString()
    if (id != null) {
      // event 2: the task has finished
      tracker.onEvent(id, System.currentTimeMillis(), 2)
      tracker.pendingCount--
      tracker.queuedTimes.remove(id)
    }
  }


  /**
   * Blocks the calling thread until the task has run on the pool thread; returns null when the
   * task throws or the wait is interrupted.
   */
  fun <T> submitAndWait(task: BlockingTask<T>): T? {
    try {
      return submit(Callable { task.run() }).get() as T
    } catch (e: ExecutionException) {
      e.printStackTrace()
    } catch (e: InterruptedException) {
      e.printStackTrace()
    }
    return null
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
