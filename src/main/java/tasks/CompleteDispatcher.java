/*
 * Hands each finished task to a completion listener by running a dispatch on the given executor.
 * Once cancel clears the listener under the shared lock, any later onComplete returns early.
 */
package tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import internal.TaskDispatchRunnable;

public final class CompleteDispatcher<TResult> implements TaskDispatcher<TResult> {

	public final Executor executor;

  public final Object lock = new Object();

  @GuardedBy("mLock")
  @Nullable
	public JobAdapter<TResult> listener;

	public CompleteDispatcher(Executor executor, JobAdapter<TResult> listener) {
		this.executor = executor;
    this.listener = listener;
	}

	@Override
	public final void onComplete(ResultTask<TResult> task) {
		synchronized (lock) {
			if (listener == null) {
				return;
			}
		}

		// The lock is released before the executor is called, and the runnable gets this
		// dispatcher and the task, not the listener.
		executor.execute(new TaskDispatchRunnable(this, task, 3));
	}

  @Override
  public final void cancel() {
    synchronized (lock) {
      // A null listener makes every later onComplete return before reaching the executor.
      listener = null;
    }
  }
}
