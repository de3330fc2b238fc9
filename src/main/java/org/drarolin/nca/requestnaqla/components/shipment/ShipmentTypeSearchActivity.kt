/*
 * The search adapter is the shared state. onCreate adds every group's list to its allCommodities
 * and shows them all unfiltered. It then connects the list view, the search field's watcher and
 * the back button. A tapped result comes back from the adapter through onSearchResultClicked.
 */
package org.drarolin.nca.requestnaqla.components.shipment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.clicks2.ActionClickListener
import app.commodity2.SearchAdapter
import app.shipment.type.ShipmentTypeSearchWatcher
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.Commodity

/**
 * Searches every shipment type of the groups handed in under "commodityMap" by its English or
 * Arabic name; the tapped one goes back as RESULT_OK with the Parcelable extra "commodity".
 */
class ShipmentTypeSearchActivity : BaseActivity(), SearchAdapter.SearchResultClickListener {

    lateinit var searchAdapter: SearchAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shipment_type_search)

        searchAdapter = SearchAdapter(this)
        val groups = intent.getParcelableExtra<ShipmentActivity.CommodityGroupMap>("commodityMap")
        // If the extra is missing, the safe calls skip the loop and the list starts empty. A
        // commodity that appears in two groups is added twice.
        groups?.commodityMap?.values?.forEach { searchAdapter.allCommodities.addAll(it) }
        // Before any typing, the list shows every collected commodity.
        searchAdapter.setFilteredCommodities(searchAdapter.allCommodities)

        val list = findViewById<RecyclerView>(R.id.search_rv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = searchAdapter
        findViewById<EditText>(R.id.search_et).addTextChangedListener(ShipmentTypeSearchWatcher(this))
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(ActionClickListener(this, 15))
    }

    override fun onSearchResultClicked(commodity: Commodity) {
        // Commodity is both Parcelable and Serializable, so a plain putExtra call would be
        // ambiguous. The cast selects the Parcelable overload, which matches how the caller reads
        // it back.
        setResult(Activity.RESULT_OK, Intent().putExtra("commodity", commodity as android.os.Parcelable))
        finish()
    }
}
