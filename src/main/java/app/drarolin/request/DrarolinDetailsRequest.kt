/*
 * Gson request envelope naming a controller and an action, with a DrarolinParameters payload under
 * "parameters". The fields are private and have no getters, so they are filled through the
 * constructor or the setters.
 */
package app.drarolin.request

import com.google.gson.annotations.SerializedName

data class DrarolinDetailsRequest(
        @SerializedName("controller")
        private var controller: String? = null,
        @SerializedName("action")
        private var action: String? = null,
        @SerializedName("parameters")
        private var parameters: DrarolinParameters?= null
    ) {
        fun setParameters(parameters: DrarolinParameters?) {
            this.parameters = parameters
        }

    fun setAction(action: String?) {
        this.action = action
    }

    fun setController(controller: String?) {
        this.controller = controller
    }

}
