package app.order.model

import com.google.gson.annotations.SerializedName
import order.model.OrderItem

/** The card gateway's orders with one merchant order id (GET ecommerce/orders). */
data class CheckPaymentOrderResponse(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("results")
    val orders: List<OrderItem?>? = null
)
