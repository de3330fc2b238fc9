/*
 * Top-level envelope of a job response: Gson puts the "response_data" object into a ResponseData2
 * and "response_result" into a ResponseResult2, and equals, hashCode and toString delegate to
 * those two, treating a missing part as null or hash 0.
 */
package app.jobs2

import com.google.gson.annotations.SerializedName

class Response{

    @SerializedName("response_data")
    val responseData: ResponseData2? = null

    @SerializedName("response_result")
    val responseResult: ResponseResult2? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false

        if (responseData != other.responseData) return false
        if (responseResult != other.responseResult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = responseData?.hashCode() ?: 0
        result = 31 * result + (responseResult?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Response(responseData=$responseData, responseResult=$responseResult)"
    }
    
}
