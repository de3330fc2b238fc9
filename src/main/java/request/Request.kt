/*
 * Gson-serialized request envelope naming a controller, an action and a Parameters block. The
 * fields are private, so callers fill them through the setters before serializing.
 */
package request

import com.google.gson.annotations.SerializedName

data class Request(
    @SerializedName("controller")
    private var controller:String?=null,
    @SerializedName("action")
    private var action:String?=null,
    @SerializedName("parameters")
    private var parameters: Parameters?=null
){

    fun setController(controller:String?){
        this.controller = controller
    }

    fun setAction(action:String?){
        this.action = action
    }

    fun setParameters(parameters: Parameters?){
        this.parameters = parameters
    }
}
