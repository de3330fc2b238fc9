/*
 * Names a small set of request states, each pairing a code with a message.
 */
package network2

/**
 * There is no equals override, so == matches only the same instance. LOADING == RUNNING holds
 * because both fields hold one object.
 */
class RequestStatus(val status: Int, val msg: String) {

    companion object {
		@JvmField val RUNNING = RequestStatus(1, "Running")

        @JvmField val SUCCESS = RequestStatus(2, "Success")

        @JvmField val FAILURE = RequestStatus(3, "Something went wrong")

        @JvmField val END_OF_LIST = RequestStatus(3, "You have reached the end")

        // The same states under the other names the screens and repositories use.
        @JvmField val LOADING = RUNNING
        @JvmField val DONE = SUCCESS
        @JvmField val SUCCESSFUL = SUCCESS
        @JvmField val FINISHED = SUCCESS
        @JvmField val ERROR = FAILURE
        @JvmField val FAILED = FAILURE
        /**
         * Refers to the companion object itself, not to a status.
         */
        @JvmField val COMPANION = RequestStatus
    }
}
