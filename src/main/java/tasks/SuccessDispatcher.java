/*
 * Notifies a success listener through the executor of tasks that finished successfully. Canceled
 * or failed tasks, and a listener cleared by cancel, end the call early.
 */
package tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import internal.DispatchRunnable;

public final class SuccessDispatcher<TResult> implements TaskDispatcher<TResult> {

	public final Executor executor;

  public final Object lock = new Object();

  @GuardedBy("mLock")
  @Nullable
  public SuccessListener listener;

	public SuccessDispatcher(Executor executor, SuccessListener listener) {
		this.executor = executor;
    this.listener = listener;
	}

	@Override
	public final void onComplete(ResultTask<TResult> task) {
		if (!(task.isSuccessful())) {
			return;
		}

		synchronized (lock) {
			if (listener == null) {
				return;
			}
		}

		// This runnable receives only this dispatcher and no task.
		executor.execute(new DispatchRunnable(this, 1));
	}

  @Override
  public final void cancel() {
    synchronized (lock) {
      // Clearing under the lock ensures that any onComplete checking afterwards sees null and
      // returns.
      listener = null;
    }
  }
}
