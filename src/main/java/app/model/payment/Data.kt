/*
 * Gson model of a payment result payload, mixing string, integer and untyped fields under
 * snake_case JSON keys.
 */
package app.model.payment

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so an absent key stays null; fromUser is typed
 * Any?, so Gson fills it with whatever JSON shape arrives.
 */
data class Data(
    @SerializedName("gateway_integration_pk")
    val gatewayIntegrationPk: Int? = null,
    @SerializedName("txn_response_code")
    val txnResponseCode: String? = null,
    @SerializedName("biller")
    val biller: String? = null,
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("ref")
    val ref: String? = null,
    @SerializedName("due_amount")
    val dueAmount: Int? = null,
    @SerializedName("agg_terminal")
    val aggTerminal: String? = null,
    @SerializedName("klass")
    val klass: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("bill_reference")
    val billReference: Int? = null,
    @SerializedName("rrn")
    val rrn: String? = null,
    @SerializedName("from_user")
    val fromUser: Any? = null
)
