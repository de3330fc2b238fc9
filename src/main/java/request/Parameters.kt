/*
 * Gson-serialized parameter block carrying a JWT token and an id; only id has a setter here.
 */
package request

import com.google.gson.annotations.SerializedName

data class Parameters(
    @SerializedName("jwtToken")
    private var jwtToken:String?=null,
    @SerializedName("id")
    private var id:String?=null
){

    fun setId(id:String?){
        this.id = id
    }


}
