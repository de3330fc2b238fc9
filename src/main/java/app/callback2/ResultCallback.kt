/*
 * Takes a listener result and ignores anything that isn't a Result. Otherwise it stores the result
 * in holder, then calls notifyResult with this callback's index.
 */
package app.callback2

import app.listener.ResultListener
import app.result.Result

class ResultCallback(
    val holder: ResultHolder,
    val index: Int
) : ResultListener {

    override fun onResult(result: Any?) {
        val r = result as? Result ?: return
        holder.apply {
            this.result = r
            notifyResult(index)
        }
    }
}
