package tasks

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Receives one result (a location, a message) from the source it is registered with; as a
 * task's success listener, the task's result is handed to [onResult].
 */
interface RefreshCallback : OnSuccessListener<Any?> {
    fun onResult(o: Any?)

    override fun onSuccess(result: Any?) = onResult(result)
}
