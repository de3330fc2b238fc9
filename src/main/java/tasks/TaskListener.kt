package tasks

/**
 * Receives the outcome of a background task: its result, or the exception that ended it.
 */
interface TaskListener {
    fun onResult(result: Any?)
    fun onError(error: Exception)
}
