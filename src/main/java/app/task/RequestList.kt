package app.task

import android.os.Process
import java.util.concurrent.ThreadFactory

/**
 * Makes the pool's worker threads, each running at the given android.os.Process thread priority
 * (10 = background).
 */
class RequestList(private val priority: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread({
        Process.setThreadPriority(priority)
        runnable.run()
    }, "sdk-worker")
}
