package network2

class RequestStatus(val status: Int, val msg: String) {

    companion object {
		/**
		 * FAILURE and END_OF_LIST share status 3 and differ only in msg.
		 */
		val RUNNING = RequestStatus(1, "Running")

        val SUCCESS = RequestStatus(2, "Success")

        val FAILURE = RequestStatus(3, "Something went wrong")

        val END_OF_LIST = RequestStatus(3, "You have reached the end")
    }
}
