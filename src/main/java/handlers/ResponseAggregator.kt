package handlers

import app.destinations.DestinationsViewModel
import app.destinations.model.DestinationSaveResponse
import io.reactivex.functions.Consumer

/** Hands an answer to the view model the kind names: 5 = clientdestination/delete -> deleteResult. */
class ResponseAggregator(private val target: Any, private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            5 -> (target as DestinationsViewModel).deleteResult.value = value as DestinationSaveResponse?
        }
    }
}
