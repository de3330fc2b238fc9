package app.task

import android.util.Log

/**
 * Watches the tasks of a pool by id: how many wait, and whether one waited longer than
 * [dequeueThreshold] ms before it started or ran longer than [completionThreshold] ms
 * (a threshold of 0 is off). Events: 1 = started, 2 = finished.
 */
class TaskStats(val dequeueThreshold: Long, val completionThreshold: Long) {
    @Volatile
    var pendingCount = 0
    val queuedTimes: MutableMap<String, Long> = java.util.concurrent.ConcurrentHashMap()
    private val startTimes: MutableMap<String, Long> = java.util.concurrent.ConcurrentHashMap()

    fun onQueued(id: String?) {
        if (id == null) return
        pendingCount++
        queuedTimes[id] = System.currentTimeMillis()
    }

    fun onEvent(id: String, time: Long, event: Int) {
        when (event) {
            1 -> {
                startTimes[id] = time
                val queued = queuedTimes[id] ?: return
                if (dequeueThreshold > 0 && time - queued > dequeueThreshold) {
                    Log.w("TaskStats", "task $id waited ${time - queued} ms, pending $pendingCount")
                }
            }
            2 -> {
                val started = startTimes.remove(id) ?: return
                if (completionThreshold > 0 && time - started > completionThreshold) {
                    Log.w("TaskStats", "task $id ran ${time - started} ms")
                }
            }
        }
    }
}
