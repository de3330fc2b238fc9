/*
 * Drives the shipment-type bottom sheet. At construction it wires the activity's buttons and list,
 * groups the configured commodities by group, fills the list with the first six commodities and
 * registers a result launcher. The next button passes the adapter's selected commodities to the
 * SelectionListener. The all-types button parcels the grouped map into ShipmentActivity, and an OK
 * result from that screen reaches the same listener. show() and hide() move the sheet between
 * expanded and hidden, and the constructor must run after the activity's content view is set and
 * before the activity is started.
 */
package app.shipment.type

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.RequestState
import app.commodity2.CommodityAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as IntentResultContract
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.components.shipment.ShipmentActivity
import org.drarolin.nca.requestnaqla.entity.Commodity
import org.drarolin.nca.requestnaqla.entity.CommodityGroup

/**
 * Holds no selection of its own: the adapter owns what is selected, and the commodity map is built
 * once in init.
 */
class ShipmentTypeController(
    context: Context,
    activity: AppCompatActivity,
    listener: SelectionListener,
    callback: CommodityCallback
) : View.OnClickListener,
    CommodityAdapter.CommoditySelectListener,
    CommodityAdapter.CommodityClickListener {
    private var allTypesButton: Button
    private var nextButton: Button
    private var shipmentList: RecyclerView

    /**
     * Keys are fresh CommodityGroup copies whose commodityAmount is the size of their list; the
     * lists hold the config's own Commodity objects, not copies.
     */
    private var commodityMap: HashMap<CommodityGroup, ArrayList<Commodity>>
    private var commodityAdapter: CommodityAdapter

    private var bottomSheetLayout: ConstraintLayout
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private val context: Context
    private val activity: AppCompatActivity
    private val selectionListener: SelectionListener
    private val callback: CommodityCallback
    private var resultLauncher: ActivityResultLauncher<Intent>
    private var commodityGroups: ArrayList<CommodityGroup>

    fun getBottomSheetBehavior(): BottomSheetBehavior<ConstraintLayout> = bottomSheetBehavior
    val shipmentBottomSheetLayout get() = bottomSheetLayout

    /**
     * Turns hiding on before asking for STATE_HIDDEN, because a BottomSheetBehavior that is not
     * hideable does not enter the hidden state.
     */
    fun hide() {
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Expands first, then turns hiding off so the user cannot drag the sheet away while it is
     * shown; within this class only hide() makes it hideable again.
     */
    fun show() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setHideable(false);
    }


    /**
     * Receives the final choice from either path: the adapter's selection when the next button is
     * pressed, or the list returned by ShipmentActivity with RESULT_OK.
     */
    fun interface SelectionListener {
        fun onSelectionConfirmed(selections: ArrayList<Commodity>)
    }


    fun interface CommodityCallback{
        fun onCommoditiesUpdated(
            commodities: ArrayList<Commodity>
        )
    }

    /**
     * Dispatches on view id; a null view or any other id falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.next_shipment_type_btn -> {

                val selectedCommodities = commodityAdapter.getSelectedCommodities()
                // A null selection from the adapter skips the listener entirely, while an empty
                // list is still passed on.
                if (selectedCommodities != null) {
                    selectionListener.onSelectionConfirmed(selectedCommodities)
                }
            }

            R.id.all_types_btn -> {
                val intent = Intent(activity, ShipmentActivity::class.java)
                // The whole grouped map travels as one Parcelable extra, under the same key that
                // the result handler reads.
                intent.putExtra("commodityMap", CommodityGroupMap(commodityMap))
                // No launch options are given; the answer arrives in the callback registered in
                // init, not here.
                resultLauncher.launch(
                    intent, null
                )
            }

        }
    }

    override fun onCommodityChanged(commodity: Commodity?) {

    }

    override fun onTagAdded(commodity: Commodity?) {

    }

    /**
     * Wraps the given map instead of copying it, so every MutableMap call here reads or writes the
     * controller's commodityMap directly; its own job is carrying that map through a Parcel.
     */
    class CommodityGroupMap(val map: HashMap<CommodityGroup, ArrayList<Commodity>>) : Parcelable,
        MutableMap<CommodityGroup, ArrayList<Commodity>> {
        /**
         * Reads exactly what writeToParcel writes, in the same order: entry count, then for each
         * entry the group, the list size and that many commodities.
         */
        constructor(parcel: Parcel) : this(
            HashMap<CommodityGroup, ArrayList<Commodity>>().apply {
                repeat(parcel.readInt()) {
                    put(
                        CommodityGroup.CREATOR.createFromParcel(parcel),
                        ArrayList<Commodity>().apply {
                            repeat(parcel.readInt()) {
                                add(Commodity.CREATOR.createFromParcel(parcel))
                            }
                        }
                    )
                }
            }
        )

        /**
         * Example: group A with two commodities and group B with none writes 2, A, 2, c1, c2, B,
         * 0. Entries come out in HashMap iteration order, and the reader does not depend on that
         * order because it rebuilds a map.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(map.size)
            map.forEach { (key, value) ->
                key.writeToParcel(dest, flags)
                dest.writeInt(value.size)
                value.forEach { it.writeToParcel(dest, flags) }
            }
        }

        override fun describeContents(): Int {
            return 0
        }


        /**
         * Named CREATOR so Android finds it as the static CREATOR field when it unparcels the
         * extra.
         */
        companion object CREATOR : Parcelable.Creator<CommodityGroupMap> {
            override fun createFromParcel(parcel: Parcel): CommodityGroupMap {
                return CommodityGroupMap(parcel)
            }

            /**
             * Returns an array of nulls of the requested size, as Parcelable.Creator expects.
             */
            override fun newArray(size: Int): Array<CommodityGroupMap?> {
                return arrayOfNulls(size)
            }
        }

        override val size: Int
            get() = map.size

        override fun isEmpty(): Boolean {
            return map.isEmpty()
        }

        override fun containsKey(key: CommodityGroup): Boolean {
            return map.containsKey(key)
        }

        override fun containsValue(value: ArrayList<Commodity>): Boolean {
            return map.containsValue(value)
        }

        override fun get(key: CommodityGroup): ArrayList<Commodity>? {
            return map.get(key)
        }

        /**
         * These are live views of the wrapped map, so removing through them also removes from
         * commodityMap.
         */
        override val keys: MutableSet<CommodityGroup>
            get() = map.keys

        override val values: MutableCollection<ArrayList<Commodity>>
            get() = map.values

        override val entries: MutableSet<MutableMap.MutableEntry<CommodityGroup, ArrayList<Commodity>>>
            get() = map.entries

        override fun put(
            key: CommodityGroup,
            value: ArrayList<Commodity>
        ): ArrayList<Commodity>? {
            return map.put(key, value)
        }

        override fun remove(key: CommodityGroup): ArrayList<Commodity>? {
            return map.remove(key)
        }

        override fun putAll(from: Map<out CommodityGroup, ArrayList<Commodity>>) {
            map.putAll(from)
        }

        override fun clear() {
            return map.clear()
        }

    }

    init {
        this.context = context
        this.activity = activity
        selectionListener = listener
        this.callback = callback
        // Each id must exist in the activity's current layout; a missing view fails here, since
        // the non-null Button and RecyclerView fields reject a null lookup result.
        allTypesButton = activity.findViewById(R.id.all_types_btn)
        nextButton = activity.findViewById(R.id.next_shipment_type_btn)
        shipmentList = activity.findViewById(R.id.shipment_type_rv)
        allTypesButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        commodityGroups = ArrayList()

        commodityMap = HashMap()

        // Group the configured commodities by their commodity group, keyed by a copy of the group carrying the count
        for ((index, group) in RequestState.config.commodityGroup!!.withIndex()) {
            var commodityList = ArrayList<Commodity>()
            RequestState.config.commodity!!.forEach { commodity: Commodity? ->
                if (commodity!!.commodityGroupId == RequestState.config.commodityGroup!![index]!!.id)
                {
                    // Writes the group name onto the shared config Commodity itself, so every
                    // later holder of that object sees this category name.
                    commodity.categoryName = RequestState.config.commodityGroup!![index]!!.name
                    commodityList.add(commodity)
                }
            }


            // Example: group id 3 matching two commodities becomes a copy of group 3 with
            // commodityAmount 2, mapped to those two. A group with no matches still gets a key
            // with amount 0 and an empty list.
            commodityMap[CommodityGroup(
                group?.id,
                group?.name,
                group?.image,
                group?.nameAr,
                commodityAmount = commodityList.size
            )] = commodityList
        }


        Log.d("commodadd", Gson().toJson(commodityMap))

        // Copies the keys in HashMap iteration order, which need not match the config's group
        // order.
        commodityGroups = ArrayList(commodityMap.keys)



        shipmentList.layoutManager = LinearLayoutManager(this.context)
        // The controller serves as both adapter listeners. The list starts with the first six
        // commodities of the raw config list, ungrouped: fewer than six shows them all, and a null
        // list shows none.
        commodityAdapter = CommodityAdapter(this, this).apply {
            // The unchecked cast only changes the static element type from nullable to non-null;
            // nothing is checked at runtime.
            @Suppress("UNCHECKED_CAST")
            submitCommodities(ArrayList(RequestState.config.commodity?.take(6).orEmpty()) as ArrayList<Commodity>)
            notifyDataSetChanged()

        }

        shipmentList.invalidate()

        shipmentList.adapter = commodityAdapter

        bottomSheetLayout =
            activity.findViewById(R.id.shipment_type_layout_component)
        // from() requires the layout to be a child of a CoordinatorLayout and to use
        // BottomSheetBehavior; otherwise it throws.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
        // SAVE_ALL keeps peek height, fit-to-contents, hideable and skip-collapsed across state
        // restore; the sheet then starts hidden until show() is called.
        bottomSheetBehavior.setSaveFlags(BottomSheetBehavior.SAVE_ALL);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);


        // Registered during construction because AndroidX allows registerForActivityResult only
        // before the activity reaches STARTED; registering later throws IllegalStateException.
        resultLauncher =
            activity.registerForActivityResult(IntentResultContract()) { result ->
                // The shipment screen answers the chosen types under "commodityMap".
                @Suppress("UNCHECKED_CAST")
                val chosen = result.data?.getSerializableExtra("commodityMap") as? ArrayList<Commodity>
                // A cancelled result, missing data or an extra that is not an ArrayList is
                // ignored, because the as? cast yields null instead of throwing.
                if (result.resultCode == android.app.Activity.RESULT_OK && chosen != null) {
                    selectionListener.onSelectionConfirmed(chosen)
                }
            }


    }
}
