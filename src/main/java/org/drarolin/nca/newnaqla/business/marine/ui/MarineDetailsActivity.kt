/*
 * Collects the container details for an import or export booking and submits them. onCreate opens
 * the draft that DrarolinTypeActivity.drarolinType selects and lists its stops. It fills the
 * pickers from the app config and signed-in user cached in shared preferences, and each picker
 * lives in a hidden bottom sheet opened by tapping its field. Picks land in fields that submit
 * reads; submit writes them into the draft, posts job/newJob and reports progress through the
 * status LiveData. Shipping lines and load types are shown a page at a time through Paginator, and
 * search watchers can replace the current page.
 */
package org.drarolin.nca.newnaqla.business.marine.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import adapters.CommodityGroupAdapter
import adapters.LoadTypeAdapter
import adapters.ShippingLineAdapter
import adapters.TruckTypeAdapter
import app.base2.BaseActivity
import app.bottomsheet.ConfirmBottomSheet
import app.bottomsheet.LoadingDialogFragment
import app.listeners2.BottomSheetExclusivityCallback
import app.listeners2.LoadTypeSearchWatcher
import app.listeners2.MarineDetailsPaddingCallback
import app.listeners2.PrefsResetAction
import app.listeners2.ShippingLineSearchWatcher
import app.listeners2.TruckSelectedHandler
import app.listeners2.TruckSnapScrollListener
import app.model.AppConfigResponse
import app.model3.Business
import app.model3.CommodityGroup2
import app.model3.LoadType2
import app.model3.PreferenceStore
import app.signin.response.SignInResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import network2.ApiClient
import network2.RequestStatus
import org.drarolin.nca.R
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity
import org.drarolin.nca.requestnaqla.entity.ShippingLine
import org.drarolin.nca.requestnaqla.entity.ShippingOrderNumber
import org.drarolin.nca.requestnaqla.entity.TruckType
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.DrarolinApiRequest
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.JobLocationItem
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.Parameters
import paging.Paginator
import toast.ToastUtils

/**
 * Last step of an import/export booking: the container details (shipping line, shipping order
 * number, truck type, commodity, load type, number of containers) on top of the stops of the
 * IMPORT_KEY / EMPORT_KEY draft, then the job/newJob submit. A sent request clears the draft
 * (PrefsResetAction) and returns home.
 */
class MarineDetailsActivity : BaseActivity(), ShippingLineAdapter.ShippingLineListener,
    LoadTypeAdapter.LoadTypeListener, CommodityGroupAdapter.CommodityListener {

    lateinit var loadingDialog: LoadingDialogFragment
    lateinit var domesticRecyclerView: RecyclerView
    lateinit var businessDetailsBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var shippingLineBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var shippingLineBottomSheetLayout: ViewGroup
    lateinit var shippingOrderNumberBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var shippingOrderNumberBottomSheetLayout: ViewGroup
    lateinit var detailsBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var detailsBottomSheetLayout: ViewGroup
    lateinit var commodityBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var commodityBottomSheetLayout: ViewGroup
    lateinit var truckTypeBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var truckTypeBottomSheetLayout: ViewGroup
    lateinit var loadTypeBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var loadTypeBottomSheetLayout: ViewGroup

    /**
     * The full list; the paginator below pages it, and shippingLinePage holds the page the sheet
     * shows.
     */
    @JvmField var shippingLines: List<ShippingLine> = emptyList()
    @JvmField var shippingLinesPaginator = Paginator(emptyList<ShippingLine>())
    @JvmField var shippingLinePage: List<ShippingLine> = emptyList()
    @JvmField var selectedShippingLine: ShippingLine? = null
    /**
     * Filled from the config's container load types; loadTypePaginator and loadTypePage work as
     * for shipping lines.
     */
    @JvmField var loadTypes: List<LoadType2> = emptyList()
    @JvmField var loadTypePaginator = Paginator(emptyList<LoadType2>())
    @JvmField var loadTypePage: List<LoadType2> = emptyList()
    @JvmField var selectedLoadType: LoadType2? = null
    /**
     * May hold nulls; the truck adapter gets a copy with them removed.
     */
    @JvmField var trucks: List<TruckType?> = emptyList()
    @JvmField var selectedTruck: TruckType? = null
    /** The position of the truck shown in the snap list, from 1. */
    @JvmField var w = 0
    lateinit var truckLayoutManager: LinearLayoutManager
    /**
     * Snaps the horizontal truck list to one truck at a time.
     */
    @JvmField val truckSnapHelper = LinearSnapHelper()
    lateinit var truckName_tv: TextView
    private var selectedCommodity: CommodityGroup2? = null
    private var business: Business? = null
    private lateinit var shippingLineRv: RecyclerView
    private lateinit var loadTypeRv: RecyclerView
    private lateinit var truckCountTv: TextView
    /**
     * Observed by a dispatcher; submit sets RUNNING, then SUCCESS or FAILURE.
     */
    private val status = MutableLiveData<RequestStatus>()
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marine_details)
        domesticRecyclerView = findViewById(R.id.domestic_recycler_view)
        truckName_tv = findViewById(R.id.truckName_tv)
        truckCountTv = findViewById(R.id.truck_count_tv)
        findViewById<View>(R.id.marine_back_img).setOnClickListener { onBackPressed() }

        // The summary sheet keeps its initial state; every picker sheet goes through sheet(),
        // which hides it.
        businessDetailsBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.business_details_bottom_sheet))
        shippingLineBottomSheetLayout = findViewById(R.id.shipping_line_bottom_sheet)
        shippingLineBottomSheetBehavior = sheet(shippingLineBottomSheetLayout)
        shippingOrderNumberBottomSheetLayout = findViewById(R.id.shipping_order_number_bottom_sheet)
        shippingOrderNumberBottomSheetBehavior = sheet(shippingOrderNumberBottomSheetLayout)
        detailsBottomSheetLayout = findViewById(R.id.domestic_details_bottom_sheet)
        detailsBottomSheetBehavior = sheet(detailsBottomSheetLayout)
        commodityBottomSheetLayout = findViewById(R.id.domestic_commodity_bottom_sheet)
        commodityBottomSheetBehavior = sheet(commodityBottomSheetLayout)
        truckTypeBottomSheetLayout = findViewById(R.id.domestic_truck_type_bottom_sheet)
        truckTypeBottomSheetBehavior = sheet(truckTypeBottomSheetLayout)
        loadTypeBottomSheetLayout = findViewById(R.id.marine_load_type_bottom_sheet)
        loadTypeBottomSheetBehavior = sheet(loadTypeBottomSheetLayout)
        // Only the summary sheet gets the exclusivity callback; the picker sheets get the padding
        // callback.
        businessDetailsBottomSheetBehavior.addBottomSheetCallback(BottomSheetExclusivityCallback(this))

        findViewById<View>(R.id.shipping_line_tv).setOnClickListener { open(shippingLineBottomSheetBehavior) }
        findViewById<View>(R.id.shipping_order_number_tv).setOnClickListener { open(shippingOrderNumberBottomSheetBehavior) }
        truckName_tv.setOnClickListener { open(truckTypeBottomSheetBehavior) }
        findViewById<View>(R.id.commodity_tv).setOnClickListener { open(commodityBottomSheetBehavior) }
        findViewById<View>(R.id.loadType_tv).setOnClickListener { open(loadTypeBottomSheetBehavior) }
        findViewById<View>(R.id.shipping_order_number_ok_btn).setOnClickListener {
            // submit reads the order number from this label, not from the edit field, so only
            // confirmed text is sent.
            findViewById<TextView>(R.id.shipping_order_number_tv).text =
                findViewById<EditText>(R.id.shipping_order_number_et).text.toString()
            shippingOrderNumberBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        findViewById<View>(R.id.marine_submit_btn).setOnClickListener { submit() }

        // Null when drarolinType is neither import nor export.
        business = draft()?.load(Business::class.java)
        domesticRecyclerView.layoutManager = LinearLayoutManager(this)
        // One line per stop, for example type 1, name "Gate" and address "Port" give "1: Gate
        // Port"; a null name leaves two spaces.
        domesticRecyclerView.adapter = StopsAdapter(business?.jobLocations.orEmpty().map { "${it.type}: ${it.name ?: ""} ${it.address ?: ""}" })

        val gson = Gson()
        val prefs = getSharedPreferences("drarolin_client_shared", MODE_PRIVATE)
        // Missing preference keys give null and, through the orEmpty calls below, empty lists.
        val config = prefs.getString("drarolin_client_app_config", null)?.let { gson.fromJson(it, AppConfigResponse::class.java) }
        val user = prefs.getString("drarolin_client_user_data", null)?.let { gson.fromJson(it, SignInResponse::class.java) }
        loadTypes = config?.responseData?.loadTypeList?.container.orEmpty().map { LoadType2(it.id, it.name) }
        // Only the second truck type group is used; with fewer than two groups the truck list is
        // empty.
        trucks = user?.responseData?.truckTypeGroup?.getOrNull(1)?.truckType.orEmpty()
            .map { TruckType(it.id, it.name, it.truckImage) }
        shippingLines = user?.responseData?.shippingLines.orEmpty().map { ShippingLine(it.id, it.name) }
        val commodities = config?.responseData?.commodityGroup.orEmpty().map { CommodityGroup2(it.id, it.name, it.image) }

        shippingLineRv = findViewById(R.id.shipping_line_rv)
        shippingLineRv.layoutManager = LinearLayoutManager(this)
        findViewById<EditText>(R.id.shipping_line_search_et).addTextChangedListener(ShippingLineSearchWatcher(this))
        shippingLinesPaginator = Paginator(shippingLines)
        // The first page shows until a search watcher replaces it.
        shippingLinePage = shippingLinesPaginator.currentPage()
        // Shows the hint, since no line is chosen yet.
        showShippingLines(selectedShippingLine)
        refreshShippingLines()

        loadTypeRv = findViewById(R.id.load_type_rv)
        loadTypeRv.layoutManager = LinearLayoutManager(this)
        findViewById<EditText>(R.id.load_type_search_et).addTextChangedListener(LoadTypeSearchWatcher(this))
        loadTypePaginator = Paginator(loadTypes)
        loadTypePage = loadTypePaginator.currentPage()
        showLoadTypes(selectedLoadType)
        refreshLoadTypes()

        findViewById<RecyclerView>(R.id.commodity_rv).apply {
            layoutManager = LinearLayoutManager(this@MarineDetailsActivity)
            adapter = CommodityGroupAdapter(commodities, this@MarineDetailsActivity)
        }

        val truckRv = findViewById<RecyclerView>(R.id.truck_type_rv)
        truckLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        truckRv.layoutManager = truckLayoutManager
        // A copy without nulls, so positions in the adapter can differ from positions in trucks
        // when nulls are present.
        truckRv.adapter = TruckTypeAdapter(ArrayList(trucks.filterNotNull()), TruckSelectedHandler(this))
        truckSnapHelper.attachToRecyclerView(truckRv)
        truckRv.addOnScrollListener(TruckSnapScrollListener(this))
        // Sets the label and the "position / count" text before any scroll.
        displayTrucks()

        status.observe(this, app.dispatch.CallbackDispatcher(this, 20))
    }

    private fun sheet(layout: ViewGroup): BottomSheetBehavior<ConstraintLayout> {
        // The cast requires each sheet root to be a ConstraintLayout.
        val behavior = BottomSheetBehavior.from(layout as ConstraintLayout)
        // Every picker sheet starts hidden.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        behavior.addBottomSheetCallback(MarineDetailsPaddingCallback(this))
        return behavior
    }

    private fun open(behavior: BottomSheetBehavior<ConstraintLayout>) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Maps "import" to IMPORT_KEY and "export" to EMPORT_KEY; any other type has no draft, so
     * loading and saving are skipped.
     */
    private fun draft(): PreferenceStore? = when (DrarolinTypeActivity.drarolinType) {
        "import" -> PreferenceStore(this, "IMPORT_KEY")
        "export" -> PreferenceStore(this, "EMPORT_KEY")
        else -> null
    }

    /** A sheet came up (the summary stays expanded with it): the keyboard of the last field goes away. */
    fun onBottomSheetExpanded() {
        // With no focused view there is no keyboard to hide.
        val focused = currentFocus ?: return
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(focused.windowToken, 0)
    }

    fun showShippingLines(selected: ShippingLine?) {
        selectedShippingLine = selected
        findViewById<TextView>(R.id.shipping_line_tv).text = selected?.shippingLine ?: getString(R.string.shipping_line_hint)
    }

    fun refreshShippingLines() {
        // A new adapter over a copy of the page each time, so later changes to the page list do
        // not reach the shown one.
        shippingLineRv.adapter = ShippingLineAdapter(ArrayList(shippingLinePage), this)
    }

    override fun onShippingLineClick(shippingLine: ShippingLine) {
        showShippingLines(shippingLine)
        shippingLineBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun showLoadTypes(selected: LoadType2?) {
        selectedLoadType = selected
        findViewById<TextView>(R.id.loadType_tv).text = selected?.loadType ?: getString(R.string.load_type_hint)
    }

    fun refreshLoadTypes() {
        // Unlike shipping lines, the page list is passed as is.
        loadTypeRv.adapter = LoadTypeAdapter(loadTypePage, this)
    }

    override fun onLoadTypeSelected(loadType: LoadType2) {
        showLoadTypes(loadType)
        loadTypeBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onCommoditySelected(commodityGroup: CommodityGroup2) {
        selectedCommodity = commodityGroup
        findViewById<TextView>(R.id.commodity_tv).text = commodityGroup.name
        commodityBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /** Shows the truck at position [index] (from 1) of the list. */
    fun alertDialogBulid(index: Int) {
        // Positions count from 1: index 1 shows the first truck, and an index out of range leaves
        // the label unchanged.
        trucks.getOrNull(index - 1)?.let { truckName_tv.text = it.truckName }
    }

    /** The picked truck goes into the draft. */
    fun releaseCrate(truck: TruckType?) {
        business?.truckType = truck
    }

    fun displayTrucks() {
        truckName_tv.text = selectedTruck?.truckName ?: getString(R.string.truck_type_hint)
        // An empty list shows "0 / 0"; otherwise w is raised to at least 1, so the first display
        // of five trucks shows "1 / 5".
        displayedmess(if (trucks.isEmpty()) 0 else w.coerceAtLeast(1))
    }

    /** "position / count" of the snap list. */
    fun displayedmess(position: Int) {
        w = position
        // Records the position as w so that later calls to displayTrucks keep it.
        truckCountTv.text = "$position / ${trucks.size}"
    }

    fun showMessage(context: Context, message: String) {
        ToastUtils.normal(context, message).show()
    }

    fun showErrorMessage(context: Context, message: String) {
        ToastUtils.error(context, message).show()
    }

    /** job/newJob for the draft's stops with the container details; the answer leads home. */
    private fun submit() {
        val truck = selectedTruck
        val loadType = selectedLoadType
        val stops = business?.jobLocations.orEmpty()
        // A truck, a load type and at least one stop are required; shipping line, order number and
        // commodity may be missing.
        if (truck == null || loadType == null || stops.isEmpty()) {
            showErrorMessage(this, getString(R.string.empty_data_error))
            return
        }
        // Safe to assert, since a non-empty stop list implies a loaded draft.
        val draft = business!!
        draft.loadType = loadType
        draft.shippingLine = selectedShippingLine
        draft.shippingOrderNumber = ShippingOrderNumber(findViewById<TextView>(R.id.shipping_order_number_tv).text.toString())
        // Saved before sending, so the draft keeps the details if the request fails.
        draft()?.save(draft)
        val parameters = Parameters()
        parameters.deviceType = "android"
        parameters.deviceVersion = Build.VERSION.RELEASE
        parameters.jobLevelNamespace = DrarolinTypeActivity.drarolinType
        parameters.truckTypeId = truck.id
        parameters.loadTypeId = loadType.id
        // A blank count sends "1".
        parameters.numberOfJobs = findViewById<EditText>(R.id.number_of_jobs_et).text.toString().ifBlank { "1" }
        // No commodity sends an empty list.
        parameters.commodity = listOfNotNull(selectedCommodity?.id)
        parameters.jobLocation = stops.map {
            val item = JobLocationItem()
            item.locationTypeId = it.type
            item.name = it.name
            item.address = it.address
            item.latitude = it.latitude
            item.longitude = it.longitude
            item.description = it.description
            // A stop's own timing wins; otherwise the contact's date and time is sent.
            item.time = it.timing ?: it.contactInfo?.dateTime
            item.contactName = it.contactInfo?.name
            item.contactNumber = it.contactInfo?.phoneNo
            item
        }
        val body = Gson().toJsonTree(DrarolinApiRequest("job", "newJob", parameters)).asJsonObject
        // The shipping fields are written into the serialised parameters object; addProperty turns
        // a null value into JSON null.
        body.getAsJsonObject("parameters").addProperty("shipping_line_id", selectedShippingLine?.id)
        body.getAsJsonObject("parameters").addProperty("shipping_order_number", draft.shippingOrderNumber?.shippingOrderNumber)
        val json = body.toString()
        status.value = RequestStatus.RUNNING
        disposables.add(
            ApiClient.service.submitRequest(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    status.value = RequestStatus.SUCCESS
                    // A reply whose status is not true still counts as SUCCESS for the status
                    // LiveData but shows the server message as an error.
                    if (it.responseResult?.status == true) {
                        ConfirmBottomSheet.newInstance(
                            it.responseResult?.message ?: getString(R.string.request_submitted),
                            getString(R.string.ok), null, false, PrefsResetAction(this, this), null
                        ).show(supportFragmentManager, "SUCCESS_MESSAGE")
                    } else {
                        showErrorMessage(this, it.responseResult?.message ?: getString(R.string.submit_error))
                    }
                }, {
                    // On failure only the status changes, and the status observer handles it.
                    status.value = RequestStatus.FAILURE
                })
        )
    }

    override fun onDestroy() {
        // Clearing cancels a submit still in flight, so its result never reaches a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    /** The stops of the draft, one line each. */
    private class StopsAdapter(private val lines: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = lines.size

        /**
         * Each row is the platform's simple_list_item_1, whose root is a TextView, so the cast in
         * onBindViewHolder holds.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = lines[position]
        }
    }
}
