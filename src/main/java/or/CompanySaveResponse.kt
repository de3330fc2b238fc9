/*
 * Gson model of the save answer. Success and error text lists sit under result.messages, and
 * errors.error_message holds another list. Every level is nullable and defaults to null, so
 * callers must null-check each step.
 */
package or

import com.google.gson.annotations.SerializedName

/** Answer to saving the company profile or uploading a company paper (client/save). */
class CompanySaveResponse(
    @SerializedName("result") private val result: Result? = null,
    @SerializedName("errors") private val errors: Errors? = null
) {
    fun getResult(): Result? = result
    fun getErrors(): Errors? = errors

    class Result(@SerializedName("messages") private val messages: Messages? = null) {
        fun getMessages(): Messages? = messages
    }

    /**
     * Either list may be null on its own; a missing key leaves null, not an empty list.
     */
    class Messages(
        @SerializedName("success") private val success: List<String>? = null,
        @SerializedName("error") private val error: List<String>? = null
    ) {
        fun getSuccess(): List<String>? = success
        fun getError(): List<String>? = error
    }

    class Errors(@SerializedName("error_message") private val errorMessage: List<String>? = null) {
        fun getErrorMessage(): List<String>? = errorMessage
    }
}
