/*
 * Lets the user choose commodities, grouped by category, from a map of groups to commodity lists
 * received under "commodityMap". Chosen commodities appear as removable tags. onCreate unwraps the
 * map, shows a summary count and lists the groups in one RecyclerView. Clicking a group switches
 * that same view to a CommodityAdapter holding the group's items. Selection callbacks feed a tag
 * adapter that is created on the first added tag, and onTagRemoved takes tags back out. Each add,
 * change or removal ends in updateNextButton, which enables Next only while at least one tag
 * exists. The nested CommodityGroupMap writes such a map to a Parcel as a count followed by each
 * key and its list.
 */
package org.drarolin.nca.requestnaqla.components.shipment

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.clicks.ClickDispatcher
import app.clicks.ClickDispatcher2
import app.clicks.ViewClickListener
import com.bumptech.glide.Glide
import app.commodity2.CommodityAdapter
import app.commodity2.ShipmentTypeAdapter
import app.commodity2.ShipmentTypeTagAdapter
import app.clicks3.MultiActionClickListener
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.Commodity
import org.drarolin.nca.requestnaqla.entity.CommodityGroup
import app.callbacks3.ScreenObserver as ActivityResultHandler

class ShipmentActivity : BaseActivity(),
ShipmentTypeAdapter.ShipmentTypeClickListener , ShipmentTypeTagAdapter.TagRemoveListener , CommodityAdapter.CommodityClickListener , CommodityAdapter.CommoditySelectListener{

    var  commodityAdapter: CommodityAdapter? = null
    var shipmentTypeTagsAdapter : ShipmentTypeTagAdapter ? = null
    lateinit var shipmentTypeGroupAdapter : ShipmentTypeAdapter
    lateinit var shipmentTypeGroupRecyclerView: RecyclerView
    lateinit var nextShipmentTypeButton : Button
    lateinit var shipmentTagsRecyclerView: RecyclerView
    lateinit var selectedShipmentTypeLayout: ConstraintLayout
    lateinit var commodityGroups : ArrayList<CommodityGroup>
    lateinit var commodities : ArrayList<Commodity>
    /**
     * Commodities in this list get their selected flag set whenever their group is opened. A
     * commodity is dropped from here when its tag is removed.
     */
    lateinit var commoditiesSelectedFromSearch: ArrayList<Commodity>
    /**
     * Registering in a field initializer means it happens during construction, which is before the
     * activity reaches STARTED, as the result API requires.
     */
    var shipmentResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))
    lateinit var searchText : TextView
    lateinit var shipmentGroupTypeImage: ImageView
    lateinit var shipmentGroupTypeText: TextView
    /**
     * The source of groups and their commodities. The selected flags set in onGroupClicked are
     * written into these shared Commodity objects, so the flags persist when a group is reopened.
     */
    lateinit var shipmentTypesHashMap : HashMap<CommodityGroup, ArrayList<Commodity>>
    lateinit var categoryAmountText: TextView
    lateinit var backButton: Button
    lateinit var backFinishImage: ImageView
    lateinit var commoditiesSelected: ArrayList<Commodity>
    /** The chosen types handed back to the request screen when Next is pressed. */
    lateinit var selectedCommodityTags: ArrayList<Commodity>

    /**
     * A flattened list of every commodity in every group. It is used only for its size in the
     * summary line.
     */
    lateinit var numberOfCommodities : ArrayList<Commodity>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shipment)

        if (intent.extras != null){
            // Precondition: the caller must send the map under "commodityMap". A missing parcel
            // throws at the !!, and missing extras leave the map unassigned, so the next statement
            // throws.
            shipmentTypesHashMap = intent.getParcelableExtra<app.shipment.type.ShipmentTypeController.CommodityGroupMap>("commodityMap")!!.map

        }
        // Group order follows the HashMap's key iteration, not the order the groups were put into
        // the map.
        commodityGroups = ArrayList(shipmentTypesHashMap.keys)

        shipmentTypeGroupRecyclerView = findViewById(R.id.shipment_type_rv)
        shipmentGroupTypeImage = findViewById(R.id.shipment_group_type_img)
        shipmentGroupTypeText = findViewById(R.id.shipment_group_type_tv)
        selectedShipmentTypeLayout = findViewById(R.id.selected_shipment_constraintLayout)
        backButton = findViewById(R.id.back_btn)
        backFinishImage = findViewById(R.id.btn_back)
        nextShipmentTypeButton = findViewById(R.id.next_shipment_type_btn)
        shipmentTagsRecyclerView = findViewById(R.id.shipment_tags_rv)
        searchText = findViewById(R.id.search_tv)
        categoryAmountText = findViewById(R.id.category_amount_tv)
        numberOfCommodities = ArrayList()
        shipmentTypesHashMap.entries.forEach { (_, value) ->
            numberOfCommodities.addAll(value)
        }
        // Example: three groups holding 2, 4 and 1 commodities give "3 <category> 7 <type>". A
        // commodity listed in two groups is counted twice, because addAll copies each list as is.
        categoryAmountText.text =commodityGroups.size.toString() +" "+ getString(R.string.category)+ " "+ numberOfCommodities.size .toString() + " " + getString(R.string.type)

        setupShipmentTypeGroups()
        nextShipmentTypeButton.setOnClickListener(MultiActionClickListener(this , 16))

        backButton.setOnClickListener(ClickDispatcher2(this , 14))

        searchText.setOnClickListener(ClickDispatcher(this , 15))

        backFinishImage.setOnClickListener(ViewClickListener(this , 17))



        // These lists are only touched by the selection callbacks, so they must exist before the
        // user can click a group or remove a tag.
        commodities = ArrayList()
        commoditiesSelectedFromSearch = ArrayList()
    }

    /**
     * Points the shared RecyclerView at a group adapter built over commodityGroups. onGroupClicked
     * later replaces both the layout manager and the adapter on this same view.
     */
    fun setupShipmentTypeGroups(){
        shipmentTypeGroupRecyclerView.layoutManager = LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false)
        shipmentTypeGroupAdapter = ShipmentTypeAdapter(commodityGroups , this)
        shipmentTypeGroupAdapter.notifyDataSetChanged()
        shipmentTypeGroupRecyclerView.invalidate()
        shipmentTypeGroupRecyclerView.adapter = shipmentTypeGroupAdapter
    }

    /**
     * The layout manager is built vertical and then switched to horizontal, so the tags scroll
     * sideways. This runs only from onTagAdded, the first time a tag arrives.
     */
    fun setupShipmentTags(){
        val tagsLayoutManager = LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false)
        tagsLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        shipmentTagsRecyclerView.layoutManager = tagsLayoutManager
        shipmentTagsRecyclerView.itemAnimator = DefaultItemAnimator()
        shipmentTypeTagsAdapter = ShipmentTypeTagAdapter(this)
        shipmentTagsRecyclerView.adapter = shipmentTypeTagsAdapter
    }

    /**
     * Rebuilds commodities from the clicked group's list and shows that list in place of the
     * groups. A null group leaves the list empty, because no map key matches it.
     */
    override fun onGroupClicked(group: CommodityGroup?) {
        commodities.clear()
        selectedShipmentTypeLayout.visibility = View.VISIBLE
        shipmentGroupTypeText.text = group?.name
        group?.name
        // Glide is given the application context, so the image request is not bound to this
        // activity's lifecycle.
        Glide.with(DrarolinApp.getInstance()).load(group?.image).into(shipmentGroupTypeImage)

        shipmentTypesHashMap.entries.forEach { (key, value) ->
            if(key == group){
                value.forEachIndexed { index, element ->
                    if(commoditiesSelectedFromSearch.contains(element))
                        value[index].selected = true
                }
                commodities.addAll(value)
                // This only ends the current lambda call, not the loop. Later entries are still
                // visited, but they cannot match because map keys are unique.
                return@forEach
            }
        }

        val commodityLayoutManager = LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false)
        shipmentTypeGroupRecyclerView.layoutManager = commodityLayoutManager
        // The commodity adapter is created on the first group click and cached in commodityAdapter
        // for reuse on later clicks.
        val adapter = commodityAdapter ?: let {
            CommodityAdapter(this, this).also { commodityAdapter = it }
        }
        adapter.submitCommodities(commodities)
        adapter.notifyDataSetChanged()
        shipmentTypeGroupRecyclerView.invalidate()
        shipmentTypeGroupRecyclerView.adapter = adapter


    }

    /**
     * Both !! assume a real commodity and an existing tag adapter, which onTagAdded creates before
     * any tag can exist. The let block yields Unit even when nothing is removed, so the run branch
     * executes only when no commodity adapter exists yet.
     */
    override fun onTagRemoved(commodity: Commodity?) {
        shipmentTypeTagsAdapter!!.removeTag(commodity!!)

        commodityAdapter?.let {adapter ->
            if (adapter.selectedCommodities.contains(commodity)){
                adapter.selectedCommodities.remove(commodity)
                adapter.notifyDataSetChanged()
            }
        }?:kotlin.run {
            commoditiesSelectedFromSearch.remove(commodity)
        }
        // This runs whichever branch was taken above, so a removed tag is also dropped from the
        // search selection when a commodity adapter exists.
        if(commoditiesSelectedFromSearch.contains(commodity)){
            commoditiesSelectedFromSearch.remove(commodity)

        }
        updateNextButton()
    }

    /**
     * Mirrors the commodity's selected flag into the tags: true adds a tag and false removes one.
     * A null commodity changes nothing, and so does any call before the tag adapter exists.
     */
    override fun onCommodityChanged(selectedCommodity: Commodity?) {
        runOnUiThread {
            val tag = selectedCommodity ?: return@runOnUiThread
            if (tag.selected){
                shipmentTypeTagsAdapter?.addTag(tag)
            }else{
                shipmentTypeTagsAdapter?.removeTag(tag)
            }
        }

        updateNextButton()
    }

    override fun onTagAdded(selectedCommodity: Commodity?) {
        shipmentTagsRecyclerView.visibility = View.VISIBLE

        // The tag adapter is created on the first tag only. Later calls reuse it.
        shipmentTypeTagsAdapter ?: setupShipmentTags()

        shipmentTypeTagsAdapter!!.addTag(selectedCommodity!!)
        updateNextButton()

    }

    /**
     * Does nothing until the tag adapter exists, so Next keeps its initial layout state. Example:
     * with one tag, Next turns pink and enabled and the tag row shows. Removing that tag leaves
     * zero, which turns Next gray and disabled and hides the row.
     */
    fun updateNextButton(){
        shipmentTypeTagsAdapter?.let {tagsAdapter ->
            if (tagsAdapter.tags.size >=1){
                nextShipmentTypeButton.setBackgroundColor(ContextCompat.getColor(this , R.color.color_pink))
                nextShipmentTypeButton.isEnabled = true
                shipmentTagsRecyclerView.visibility = View.VISIBLE
            }else{
                nextShipmentTypeButton.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dove_gray
                    )
                )
                nextShipmentTypeButton.isEnabled = false
                shipmentTagsRecyclerView.visibility = View.GONE
            }
        }
    }





    companion object{
        const val NO_RESULT = 0
    }

    /**
     * The class delegates MutableMap to commodityMap, so map operations on the wrapper act
     * directly on the wrapped HashMap.
     */
    class CommodityGroupMap ( val commodityMap : HashMap<CommodityGroup , ArrayList<Commodity>> ) :Parcelable
    ,MutableMap<CommodityGroup, ArrayList<Commodity>> by commodityMap{

        // The layout is the entry count, then for each key the key's own parcel data, the list
        // size (0 for a null list) and each commodity. Example: {A:[x,y]} writes 1, A, 2, x, y.
        // createFromParcel must read in exactly this order.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(commodityMap.size)
            val keys = commodityMap.keys
            for (key in keys) {
                key.writeToParcel(parcel , flags)
                val commodities = commodityMap[key]
                parcel.writeInt(commodities?.size?:0)
                commodities?.forEach {
                    it.writeToParcel(parcel , flags)
                }
            }
        }

        // Returning 0 declares no special contents such as file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CommodityGroupMap> {
            /**
             * Reads the entry count, then for each entry a group, a list size and that many
             * commodities, into a fresh HashMap sized to the count. A null list that was written
             * as 0 comes back as an empty list.
             */
            override fun createFromParcel(parcel: Parcel): CommodityGroupMap {
                val size = parcel.readInt()
                val hashMap = HashMap<CommodityGroup , ArrayList<Commodity>>(size)
                for (i in 0 until size){
                    val key = CommodityGroup.CREATOR.createFromParcel(parcel)
                    val listSize = parcel.readInt()
                    val list = ArrayList<Commodity>(listSize)
                    for (t in 0 until listSize){
                        val commodity = Commodity.CREATOR.createFromParcel(parcel)
                        list.add(commodity)
                    }
                    hashMap[key] = list
                }
                return CommodityGroupMap(hashMap)
            }

            override fun newArray(size: Int): Array<CommodityGroupMap?> {
                return arrayOfNulls(size)
            }
        }
    }
}
