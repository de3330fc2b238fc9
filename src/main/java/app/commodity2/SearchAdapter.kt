/*
 * Lists the commodities whose English or Arabic name contains a search text, and reports a tapped
 * result to the listener. allCommodities holds the full source and filteredCommodities holds the
 * rows shown, so the list stays empty until a filter pass publishes or setFilteredCommodities is
 * called. Filtering goes through Android's Filter, which computes matches off the main thread and
 * publishes them on it, where the adapter rebinds all rows.
 */
package app.commodity2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.Commodity

import java.util.ArrayList
import java.util.Locale

class SearchAdapter(private val searchListener: SearchResultClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    val allCommodities: ArrayList<Commodity?> = ArrayList()
    private var filteredCommodities: ArrayList<Commodity?> = ArrayList()

    /**
     * Replaces the shown rows without notifying the RecyclerView; publishResults sends
     * notifyDataSetChanged right after calling this.
     */
    fun setFilteredCommodities(list: ArrayList<Commodity?>) {
        filteredCommodities = list

    }

    /**
     * Each call builds a fresh filter object over the same allCommodities.
     */
    override fun getFilter(): Filter {
        return SearchFilter()
    }

    override fun getItemCount(): Int {
        return filteredCommodities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SearchViewHolder
        val commodity = filteredCommodities[position]
        val clickListener = searchListener
        viewHolder.commodityName.text = commodity?.name
        viewHolder.groupName.text = commodity?.categoryName
        viewHolder.itemView.setOnClickListener { clickListener.onSearchResultClicked(commodity!!) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_search, parent, false)
        return SearchViewHolder(itemView)
    }

    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val commodityName: TextView = itemView.findViewById(R.id.commodity_tv)
        val groupName: TextView = itemView.findViewById(R.id.commodity_group_tv)

        companion object {
            const val DEFAULT_VIEW_TYPE: Int = 0
        }
    }

    interface SearchResultClickListener {
        fun onSearchResultClicked(commodity: Commodity)
    }

    private inner class SearchFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Kotlin turns a null constraint into the text "null", so only an empty string counts
            // as no query.
            val charSearch = constraint.toString()
            val matched: ArrayList<Commodity?>
            if (charSearch.isEmpty()) {
                // An empty query shows allCommodities itself rather than a copy, so later changes
                // to it appear in the displayed rows.
                matched = allCommodities
            } else {
                val results = ArrayList<Commodity?>()
                for (query in allCommodities) {
                    // This is a case-insensitive substring match on either name, lowercased with
                    // Locale.ROOT; for example, "RI" matches nameEn "Rice". Null entries and null
                    // names never match.
                    if (query?.nameEn?.lowercase(Locale.ROOT)?.contains(charSearch.lowercase(Locale.ROOT)) == true
                            || query?.nameAr?.lowercase(Locale.ROOT)?.contains(charSearch.lowercase(Locale.ROOT)) == true) {
                        results.add(query)
                    }
                }
                matched = results
            }
            val filterResults = FilterResults()
            filterResults.values = matched
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            setFilteredCommodities(results?.values as ArrayList<Commodity?>)
            notifyDataSetChanged()
        }

    }
}
