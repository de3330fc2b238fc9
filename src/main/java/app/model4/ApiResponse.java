/*
 * Gson model that reads the "response_result" JSON field into result and exposes it through
 * getResult.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

import network2.ResponseResult2;

public class ApiResponse {
    @SerializedName("response_result")
    private ResponseResult2 result;

    public ResponseResult2 getResult() {
        return result;
    }
}
