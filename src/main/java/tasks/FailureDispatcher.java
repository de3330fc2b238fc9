/*
 * Sends failed tasks, meaning those neither canceled nor successful, to a failure listener through
 * the executor. Cancel clears the listener under the lock, so later completions are dropped.
 */
package tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import internal.ResultDispatchRunnable;

public final class FailureDispatcher<TResult> implements TaskDispatcher<TResult> {

	public final Executor executor;

  public final Object lock = new Object();

  @GuardedBy("mLock")
  @Nullable
  public FailureListener listener;

	public FailureDispatcher(Executor executor, FailureListener listener) {
		this.executor = executor;
    this.listener = listener;
	}

	@Override
	public final void onComplete(ResultTask<TResult> task) {
		// Only tasks that are neither successful nor canceled are dispatched.
		if (!(!task.isCanceled() && !task.isSuccessful())) {
			return;
		}

		// The lock guards only the null check, so the executor runs after the lock is released,
		// even when it runs work inline.
		synchronized (lock) {
			if (listener == null) {
				return;
			}
		}

		executor.execute(new ResultDispatchRunnable(this, task, 1));
	}

  @Override
  public final void cancel() {
    synchronized (lock) {
      // After this, onComplete stops before it builds a runnable.
      listener = null;
    }
  }
}
