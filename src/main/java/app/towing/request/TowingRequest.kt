package app.towing.request

import com.google.gson.annotations.SerializedName

    /**
     * This is the same controller, action and parameters envelope as DrarolinDetailsRequest, with
     * TowingPriceParameters as the payload. Null fields are dropped unless serializeNulls is set.
     */
    data class TowingRequest(
        @SerializedName("controller")
        private var controller: String? = null,
        @SerializedName("action")
        private var action: String? = null,
        @SerializedName("parameters")
        private var parameters: TowingPriceParameters?= null
    ) {
        fun setParameters(parameters: TowingPriceParameters?) {
            this.parameters = parameters
        }

    fun setAction(action: String?) {
        this.action = action
    }

    fun setController(controller: String?) {
        this.controller = controller
    }

}
