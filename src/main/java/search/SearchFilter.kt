package search

import com.google.gson.annotations.SerializedName

/** The filter of a list request: the text typed in the search field. */
class SearchFilter {
    @SerializedName("searchText")
    private var searchText: String? = null

    fun setSearchText(searchText: String?) {
        this.searchText = searchText
    }
}
