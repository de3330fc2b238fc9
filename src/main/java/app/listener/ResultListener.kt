package app.listener

/**
 * Receives one result value, as app.callback2.ResultCallback does.
 */
interface ResultListener {
    fun onResult(result: Any?)
}
