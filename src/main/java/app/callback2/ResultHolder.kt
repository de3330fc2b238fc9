package app.callback2

import app.result.Result

/**
 * Keeps the latest result and is told which index delivered it (see ResultCallback).
 */
interface ResultHolder {
    var result: Result?

    fun notifyResult(index: Int)
}
