package search

import com.google.gson.annotations.SerializedName

/** A list request by model and view, e.g. model "clientdestination", view "list", with its filter. */
class SearchRequest {
    @SerializedName("model")
    private var model: String? = null

    @SerializedName("view")
    private var view: String? = null

    @SerializedName("params")
    private var params: SearchFilter? = null

    fun setModel(model: String?) {
        this.model = model
    }

    fun setView(view: String?) {
        this.view = view
    }

    fun setParams(params: SearchFilter?) {
        this.params = params
    }

    fun getParams(): SearchFilter = params!!
}
