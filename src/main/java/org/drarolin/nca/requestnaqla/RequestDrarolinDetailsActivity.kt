/*
 * Collects the remaining details of a new job and submits it, once its stops are set. One
 * RecyclerView lists the stops from RequestState.jobLocation first, then one row per chosen
 * detail. Each sheet's listener stores its choice in RequestState, puts the matching row and calls
 * advanceTo. advanceTo only moves the step counter forward and opens the next sheet through
 * proceedToNextStep. submitRequest builds the request from RequestState, and the answer reaches
 * the view model's LiveData observed in onCreate. Stop edits go to the location screen or to the
 * saved places, and come back through activity-result launchers that rebuild the stop rows.
 */
package org.drarolin.nca.requestnaqla

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.accessories.AccessoriesController
import app.base2.BaseActivity
import app.bottomsheet.ConfirmBottomSheet
import app.booking.DialogListItem
import app.booking.LocationActions
import app.booking.LocationChoiceListener
import app.booking.LocationTypePicker
import app.bottomsheet.BusinessDetailsBottomSheet
import app.bottomsheet.ItemListBottomSheet
import app.signin.response.ClientDestinationItem
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.JobLocationItem
import app.bottomsheet.LoadingDialogFragment
import app.callback3.CallbackDispatcher
import app.callbacks3.BottomSheetStateListener
import app.callbacks3.CancelRequestActionListener
import app.callbacks3.RequestDrarolinViewModel
import app.callbacks3.RequestState
import app.clicks.SwitchClickListener
import app.dispatch.CallbackDispatcher2
import app.dispatch.SwitchCallback
import app.drarolin.ui.RequestItemAdapter
import app.elsatix.ElsaTixBottomSheet
import app.shipment.type.ShipmentTypeController
import app.weight.WeightInputController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import gartafen.GartaFenSheet
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import loadtype.ui.LoadTypeBottomSheet
import network2.DrarolinClient
import network2.RequestStatus
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.databinding.ActivityRequestDrarolinDetailsBinding
import org.drarolin.nca.payment.DrarolinPaymentActivity
import org.drarolin.nca.requestnaqla.entity.Accessory
import org.drarolin.nca.requestnaqla.entity.Commodity
import org.drarolin.nca.requestnaqla.entity.LoadType
import org.drarolin.nca.requestnaqla.entity.NewDrarolinRequest
import org.drarolin.nca.requestnaqla.entity.TruckObject
import org.drarolin.nca.requestnaqla.entity.Weight
import org.drarolin.nca.requestnaqla.entity.cancelinstantprice.request.CancelInstantPriceRequest
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.DrarolinApiRequest
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.Parameters
import org.drarolin.nca.requestnaqla.entity.requestnaqla.response.NewDrarolinApiResponse
import toast.ToastUtils

/**
 * Step 2 of a casual / domestic request: the stops chosen on the location screen are listed, then
 * truck type and count, shipment types, load type, weight and accessories are picked one sheet at
 * a time, each adding a row. The main button walks the steps and finally submits the request; an
 * instant price is shown for acceptance (payment) or refusal with a reason.
 */
class RequestDrarolinDetailsActivity : BaseActivity(),
    slider.TruckSelectionSheet.TruckSelectionListener, slider.TruckSelectionSheet.SheetCloseListener,
    ShipmentTypeController.SelectionListener, ShipmentTypeController.CommodityCallback,
    LoadTypeBottomSheet.Listener, LoadTypeBottomSheet.ResultListener,
    WeightInputController.OnWeightSelectedListener, AccessoriesController.AccessoriesCallback,
    GartaFenSheet.PriceSheetListener, RequestItemAdapter.LocationActionListener,
    RequestItemAdapter.JobListener, RequestItemAdapter.TruckClickListener,
    RequestItemAdapter.DeleteListener, RequestItemAdapter.ItemActionListener,
    RequestItemAdapter.AccessoryClickListener, LocationActions {

    lateinit var binding: ActivityRequestDrarolinDetailsBinding
    lateinit var requestDrarolinViewModel: RequestDrarolinViewModel
    lateinit var newDrarolinApiResponse: NewDrarolinApiResponse
    lateinit var cancelInstantPriceRequest: CancelInstantPriceRequest
    @JvmField
    var loadingDialog: LoadingDialogFragment? = null

    /**
     * Each sheet is built once in onCreate and reused. proceedToNextStep and the row taps reopen
     * these same instances rather than creating new ones.
     */
    lateinit var truckTypeComponent: slider.TruckSelectionSheet
    lateinit var elsaTixComponent: ElsaTixBottomSheet
    lateinit var shipmentTypeComponent: ShipmentTypeController
    lateinit var loadTypeComponent: LoadTypeBottomSheet
    lateinit var weightComponent: WeightInputController
    lateinit var shipmentAccessoriesComponent: AccessoriesController
    lateinit var gartaFenComponent: GartaFenSheet

    /** The submitted request's response; the same value as newDrarolinApiResponse. */
    var drarolinResponse: NewDrarolinApiResponse
        get() = newDrarolinApiResponse
        set(value) {
            newDrarolinApiResponse = value
        }

    var hasInstantPrice = false
    var isCancellable = false
    /**
     * Once true, closeDetails and proceedToNextStep finish the screen at once instead of asking or
     * opening a sheet.
     */
    var isCanceled = false
    /**
     * Null until setStatus runs. STEP_SUBMIT only submits while this is null, so after a status
     * arrives the main button no longer sends the request again.
     */
    private var requestStatus: String? = null

    /** The step the main button leads to next. */
    private var step = STEP_TRUCK
    /**
     * Mixed rows: JobLocationItem stops first, then TruckObject, CommodityObject, LoadType, Weight
     * and AccessoryObject rows in the order they were first chosen. Since they are only added
     * through putRow, each detail kind has at most one row.
     */
    private val items = ArrayList<Any>()
    private lateinit var adapter: RequestItemAdapter
    private lateinit var paymentLauncher: ActivityResultLauncher<Intent>
    private lateinit var locationLauncher: ActivityResultLauncher<Intent>
    private lateinit var savedLocationLauncher: ActivityResultLauncher<Intent>

    /** Where a stop picked from the saved places goes, and its type. */
    private var savedLocationIndex = 0
    /**
     * Read by the saved-location launcher callback, which receives no request code of its own.
     */
    private var savedLocationType = LocationTypePicker.DROP_OFF_LOCATION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRequestDrarolinDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestDrarolinViewModel = ViewModelProvider(this).get(RequestDrarolinViewModel::class.java)

        truckTypeComponent = slider.TruckSelectionSheet(binding.root, this, this, this)
        elsaTixComponent = ElsaTixBottomSheet(this, this, this)
        shipmentTypeComponent = ShipmentTypeController(this, this, this, this)
        loadTypeComponent = LoadTypeBottomSheet(this, this, this)
        weightComponent = WeightInputController(this, this)
        shipmentAccessoriesComponent = AccessoriesController(this, this)
        gartaFenComponent = GartaFenSheet(this, this)
        // The launchers are registered here because AndroidX requires registerForActivityResult
        // before the activity is started. The payment result is handed to CallbackDispatcher with
        // kind 0.
        paymentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            app.ui.callbacks.CallbackDispatcher(this, 0)
        )

        // The location screen writes into RequestState.jobLocation itself, so the rows are rebuilt
        // whatever the result code. A cancelled edit simply redraws the same stops.
        locationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            refreshLocations()
        }
        savedLocationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val json = result.data?.getStringExtra("item")
            if (result.resultCode == RESULT_OK && json != null) {
                val place = Gson().fromJson(json, ClientDestinationItem::class.java)
                // The new stop borrows its time from the stop just before its slot, or from the
                // first stop when there is none. For example, with slot 2 it copies
                // jobLocation[1]; with slot 5 and three stops, getOrNull(4) is null, so it copies
                // jobLocation[0].
                val near = RequestState.jobLocation.getOrNull(savedLocationIndex - 1) ?: RequestState.jobLocation.firstOrNull()
                // The slot is clamped to 0..size, so an index past the end appends. For example,
                // slot 5 with three stops inserts at 3.
                RequestState.jobLocation.add(
                    savedLocationIndex.coerceIn(0, RequestState.jobLocation.size),
                    JobLocationItem(
                        contactName = place.contactName, address = place.address, latitude = place.latitude,
                        name = place.name, isFav = "1", description = place.description, time = near?.time,
                        contactNumber = place.contactNumber, longitude = place.longitude,
                        clientDestinationId = place.id,
                        locationTypeId = if (savedLocationType == LocationTypePicker.PICK_UP_LOCATION) "1" else "2"
                    )
                )
                refreshLocations()
            }
        }

        // Before any detail is picked, the list holds only the stops, in RequestState order.
        items.addAll(RequestState.jobLocation)
        adapter = RequestItemAdapter(items, this, this, this, this, this, this, this)
        binding.contentBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.contentBinding.recyclerView.adapter = adapter
        binding.contentBinding.backBtn.setOnClickListener(SwitchClickListener(this, 11))
        binding.buttonBinding.button.text = getString(R.string.next)
        binding.buttonBinding.button.setOnClickListener(app.clicks4.ActionClickListener(this, 9))
        gartaFenComponent.getBottomSheetBehavior().addBottomSheetCallback(BottomSheetStateListener(this))

        // Status and message updates from submitRequest arrive through these observers.
        // requestDetailResult only gets a value when the call succeeds, because errors end the
        // stream before subscribe.
        requestDrarolinViewModel.statusLiveData.observe(this, CallbackDispatcher(this, 29))
        requestDrarolinViewModel.messageLiveData.observe(this, CallbackDispatcher2(this, 29))
        requestDrarolinViewModel.requestDetailResult.observe(this, SwitchCallback(this, 20))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        closeDetails()
    }

    /** Leaving asks first; a requested job with an instant price is refused with a reason. */
    fun closeDetails() {
        // A cancelled request skips the confirmation sheet.
        if (isCanceled) {
            finish()
            return
        }
        BusinessDetailsBottomSheet.newInstance(
            getString(R.string.are_you_sure_you_want_to_cancel), getString(R.string.yes),
            getString(R.string.no), true, CancelRequestActionListener(this), null
        ).show(supportFragmentManager, "CANCEL_REQUEST")
    }

    fun proceed(step: Int) {
        // The argument is not read; the next step comes from the step field.
        proceedToNextStep()
    }

    /** Opens the sheet of the next missing detail, or submits once every detail is set. */
    fun proceedToNextStep() {
        if (isCanceled) {
            finish()
            return
        }
        // Each step opens the sheet for its detail. The sheet's listener later calls advanceTo,
        // which calls back into this method with the following step.
        when (step) {
            STEP_TRUCK -> truckTypeComponent.resetSheet()
            STEP_SHIPMENT -> shipmentTypeComponent.show()
            STEP_LOAD_TYPE -> loadTypeComponent.show()
            STEP_WEIGHT -> weightComponent.showWeightSheet()
            STEP_ACCESSORIES -> {
                // When the config offers no accessories, the accessories sheet is skipped. The
                // recursive call then submits the request directly.
                if (RequestState.config.accessories.isNullOrEmpty()) {
                    step = STEP_SUBMIT
                    proceedToNextStep()
                } else {
                    shipmentAccessoriesComponent.showSheet()
                }
            }
            // While the request is in flight, the button itself is disabled by isIndeterminate.
            // After setStatus, requestStatus is non-null and this branch does nothing.
            STEP_SUBMIT -> if (requestStatus == null) submitRequest()
        }
    }

    private fun advanceTo(next: Int) {
        // The step never moves back. Re-picking an earlier detail keeps the later step: at
        // STEP_WEIGHT (3), advanceTo(STEP_SHIPMENT) keeps 3 and reopens the weight sheet. At
        // STEP_SUBMIT, a changed detail leads straight to submitRequest while requestStatus is
        // null.
        if (step < next) step = next
        binding.buttonBinding.button.text =
            getString(if (step == STEP_SUBMIT) R.string.submit else R.string.next)
        proceedToNextStep()
    }

    /** Puts [row] in place of the row of the same class, or adds it at the end. */
    private fun putRow(row: Any, sameKind: (Any) -> Boolean) {
        // Rows are matched by kind, not by value. A second truck choice therefore replaces the
        // first truck row in place instead of adding another.
        val index = items.indexOfFirst(sameKind)
        if (index >= 0) {
            items[index] = row
            adapter.notifyItemChanged(index)
        } else {
            items.add(row)
            adapter.notifyItemInserted(items.size - 1)
        }
        // The list scrolls to the last row even when an earlier row was only replaced.
        binding.contentBinding.recyclerView.scrollToPosition(items.size - 1)
    }

    override fun onTruckSelected(truckObject: TruckObject) {
        RequestState.truckObject = truckObject
        truckTypeComponent.hideSheet()
        // BottomSheetBehavior only honours STATE_HIDDEN when the sheet is hideable, so isHideable
        // is set to true first.
        elsaTixComponent.bottomSheetBehavior.isHideable = true
        elsaTixComponent.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        putRow(truckObject) { it is TruckObject }
        advanceTo(STEP_SHIPMENT)
    }

    /** "More trucks" on the truck sheet switches to the advanced truck sheet. */
    override fun onSheetClosed() {
        truckTypeComponent.hideSheet()
        // Not hideable, so the advanced sheet cannot be swiped away until a truck is selected.
        elsaTixComponent.bottomSheetBehavior.isHideable = false
        elsaTixComponent.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onSelectionConfirmed(selections: ArrayList<Commodity>) {
        RequestState.commodities = selections
        shipmentTypeComponent.hide()
        putRow(NewDrarolinRequest.CommodityObject(selections)) { it is NewDrarolinRequest.CommodityObject }
        advanceTo(STEP_LOAD_TYPE)
    }

    /**
     * This only stores the interim list; no row or step change happens until onSelectionConfirmed.
     */
    override fun onCommoditiesUpdated(commodities: ArrayList<Commodity>) {
        RequestState.commodities = commodities
    }

    override fun onLoadTypeConfirmed(type: LoadType) {
        RequestState.loadType = type
        loadTypeComponent.hide()
        putRow(type) { it is LoadType }
        advanceTo(STEP_WEIGHT)
    }

    override fun onLoadTypeResult(type: LoadType) {
        // A result from elsewhere is mirrored into the sheet, then follows the same path as a
        // confirmation.
        loadTypeComponent.onLoadTypeSelected(type)
        onLoadTypeConfirmed(type)
    }

    override fun onWeightSelected(weight: Weight) {
        RequestState.weight = weight
        weightComponent.hideWeightSheet()
        putRow(weight) { it is Weight }
        advanceTo(STEP_ACCESSORIES)
    }

    override fun onAccessoriesSelected(accessories: ArrayList<Accessory>) {
        RequestState.accessories = accessories
        shipmentAccessoriesComponent.hideSheet()
        // An empty choice removes any earlier accessories row instead of showing an empty one. The
        // step still advances to submit.
        if (accessories.isNotEmpty()) {
            putRow(NewDrarolinRequest.AccessoryObject(accessories)) { it is NewDrarolinRequest.AccessoryObject }
        } else {
            val index = items.indexOfFirst { it is NewDrarolinRequest.AccessoryObject }
            if (index >= 0) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        }
        advanceTo(STEP_SUBMIT)
    }

    /** Sends the request built from RequestState; SwitchCallback kind 20 handles the answer. */
    private fun submitRequest() {
        // Every field is read from RequestState. Nullable choices such as the truck or load type
        // are sent as null when they are unset.
        val parameters = Parameters()
        parameters.deviceType = "android"
        parameters.deviceVersion = Build.VERSION.RELEASE
        parameters.jobLevelNamespace = RequestState.requestType
        parameters.jobLocation = RequestState.jobLocation
        parameters.truckTypeId = RequestState.truckObject?.truckTypeId
        parameters.numberOfJobs = RequestState.truckObject?.numberOfJobs
        // Commodities without an id are dropped rather than sent as null entries.
        parameters.commodity = RequestState.commodities?.mapNotNull { it.id }
        parameters.loadTypeId = RequestState.loadType?.id
        parameters.weight = RequestState.weight.weight
        // The weight unit is sent as a string flag: "1" for tons, "0" otherwise.
        parameters.weightInTons = if (RequestState.weight.isTon) "1" else "0"
        parameters.JobAccessory = ArrayList(RequestState.getAccessoriesOrEmpty().map {
            RequestState.RequestAccessory(it.id, it.amount.toString())
        })
        // The whole request is serialised to a JSON string by Gson and passed to
        // apiService.submitRequest as one argument.
        val request = DrarolinApiRequest("job", "newJob", parameters)

        val repository = requestDrarolinViewModel.remoteDataSource
        // Set with value because this line runs on the main thread. The doOnNext and doOnError
        // steps run on the io scheduler, so they must use postValue.
        repository.status.value = RequestStatus.RUNNING
        // The button stays disabled until setStatus or hideProgress clears this flag.
        binding.buttonBinding.button.isIndeterminate = true
        requestDrarolinViewModel.compositeDisposable.add(
            DrarolinClient.apiService.submitRequest(Gson().toJson(request))
                .doOnNext { repository.status.postValue(RequestStatus.SUCCESS) }
                .doOnError { throwable ->
                    repository.status.postValue(RequestStatus.FAILURE)
                    repository.messages.postValue(throwable.message)
                }
                .onErrorResumeNext(Flowable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { requestDrarolinViewModel.requestDetailResult.value = it }
        )
    }

    fun setStatus(status: String) {
        requestStatus = status
        // Only the exact status text "Requested" makes the job cancellable.
        isCancellable = status == "Requested"
        binding.buttonBinding.button.isIndeterminate = false
    }

    fun updateStatus(status: String) {
        setStatus(status)
    }

    /** Accepting the instant price pays for it; a paid request opens its details. */
    override fun onCheckout(response: NewDrarolinApiResponse?) {
        // When response is null, newDrarolinApiResponse must already be assigned, since it is
        // lateinit. Without responseData, nothing is launched.
        val data = (response ?: newDrarolinApiResponse).responseData ?: return
        val intent = Intent(this, DrarolinPaymentActivity::class.java)
        // The total price is sent as a string extra.
        intent.putExtra("PAYMENT_AMOUNT_EXTRA", data.totalClientPrice.toString())
        intent.putExtra("JOB_ID", data.jobId)
        // The invoice lines are copied into an ArrayList as a parcelable extra, and only when the
        // invoice has details.
        data.invoice?.details?.let { intent.putParcelableArrayListExtra("PAYMENT_INVOICE_EXTRA", ArrayList(it)) }
        paymentLauncher.launch(intent)
    }

    /** No request of the app applies a promotion code to a submitted request, so none is sent. */
    override fun onApplyPromo(promoCode: String) {
    }

    /** A stop's menu: edit it, add a stop after it (on the map or from the saved places), delete it. */
    override fun onLocationAction(locationType: Int, index: Int) {
        // A negative index from the adapter opens no menu.
        if (index < 0) return
        val options = arrayListOf(
            DialogListItem(getString(R.string.edit), R.drawable.ic_edit_rose),
            DialogListItem(getString(R.string.add_location_on_map), R.drawable.ic_map_pin_black),
            DialogListItem(getString(R.string.add_saved_location), R.drawable.ic_add_black),
            DialogListItem(getString(R.string.delete_btn), R.drawable.ic_trash)
        )
        ItemListBottomSheet(
            getString(R.string.choose_type_of_next_location), options,
            LocationChoiceListener(LocationTypePicker(this, index, this), this)
        ).show(supportFragmentManager, "LOCATION_DIALOG")
    }

    override fun selectLocationOnMap(requestCode: Int, locationType: String) {
        locationLauncher.launch(
            Intent(this, RequestDrarolinLocationActivity::class.java)
                .putExtra("LOCATION_TYPE_EXTRA", locationType)
                .putExtra(RequestDrarolinLocationActivity.ADD_AT_EXTRA, requestCode + 1)
        )
    }

    override fun selectSavedLocation(requestCode: Int, locationType: String) {
        // Kept in fields because the launcher callback only receives the returned item.
        savedLocationIndex = requestCode + 1
        savedLocationType = locationType
        savedLocationLauncher.launch(
            Intent(this, ClientDestinationsActivity::class.java)
                .putExtra("START_CLIENT_DESTINATIONS_FROM_NEW_DRAROLIN_EXTRA", true)
        )
    }

    override fun editLocation(requestCode: Int) {
        // An index that no longer matches a stop opens nothing.
        val stop = RequestState.jobLocation.getOrNull(requestCode) ?: return
        locationLauncher.launch(
            Intent(this, RequestDrarolinLocationActivity::class.java)
                .putExtra(
                    "LOCATION_TYPE_EXTRA",
                    if (stop.locationTypeId == "1") LocationTypePicker.PICK_UP_LOCATION else LocationTypePicker.DROP_OFF_LOCATION
                )
                .putExtra(RequestDrarolinLocationActivity.EDIT_AT_EXTRA, requestCode)
        )
    }

    /** A request keeps at least a pick-up and a drop-off. */
    override fun deleteLocation(requestCode: Int) {
        // For example, three stops can drop to two, but a further delete only shows the message.
        // An out-of-range index shows the same message.
        if (RequestState.jobLocation.size <= 2 || requestCode !in RequestState.jobLocation.indices) {
            showMessageDialog(this, getString(R.string.specify_locations))
            return
        }
        RequestState.jobLocation.removeAt(requestCode)
        refreshLocations()
    }

    /** The stop rows are rebuilt from RequestState.jobLocation, before the other rows. */
    private fun refreshLocations() {
        // All stop rows are removed and re-inserted at the front, so the detail rows keep their
        // order after them. notifyDataSetChanged is used because the number of stops can change.
        items.removeAll { it is JobLocationItem }
        items.addAll(0, RequestState.jobLocation)
        adapter.notifyDataSetChanged()
    }

    override fun onAddJob() {
        finish()
    }

    override fun onTruckClick() {
        // Row taps reopen the sheet for that row's detail. The new choice comes back through the
        // listener methods above, which replace the row in place.
        truckTypeComponent.resetSheet()
    }

    override fun onDelete() {
        shipmentTypeComponent.show()
    }

    override fun onItemAction() {
        loadTypeComponent.show()
    }

    override fun onAccessoryClick() {
        shipmentAccessoriesComponent.showSheet()
    }

    fun setBottomPadding(dp: Int) {
        // The padding is converted from dp to pixels by the display density. For example, 60 dp at
        // density 2.0 gives 120 px.
        binding.contentBinding.recyclerView.setPadding(0, 0, 0, (dp * resources.displayMetrics.density).toInt())
    }

    fun refreshLayout() {
        binding.contentBinding.recyclerView.requestLayout()
    }

    fun trackEvent(name: String) {
        DrarolinApp.getInstance().logEvent(name)
    }

    fun showMessage(message: String) {
        ToastUtils.success(this, message).show()
    }

    fun showMessageDialog(context: Context, message: String) {
        ConfirmBottomSheet(message, getString(R.string.ok), null, false, null, null)
            .show(supportFragmentManager, "MESSAGE")
    }

    fun showError(context: Context, message: String) {
        // The button is re-enabled before the error toast is shown, so the user can retry.
        hideProgress()
        ToastUtils.error(context, message).show()
    }

    fun showErrorMessage(context: Context, message: String) {
        showError(context, message)
    }

    fun showErrorDialog(context: Context, message: String) {
        hideProgress()
        showMessageDialog(context, message)
    }

    fun hideProgress() {
        binding.buttonBinding.button.isIndeterminate = false
    }

    fun dismissLoadingDialog() {
        // Dismissing while allowing state loss also works after onSaveInstanceState. Clearing the
        // field makes repeated calls do nothing.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    companion object {
        /**
         * The steps are ordered integers, and advanceTo relies on this numeric order to move only
         * forward.
         */
        private const val STEP_TRUCK = 0
        private const val STEP_SHIPMENT = 1
        private const val STEP_LOAD_TYPE = 2
        private const val STEP_WEIGHT = 3
        private const val STEP_ACCESSORIES = 4
        private const val STEP_SUBMIT = 5

        @JvmField
        val defaultValue = 0

        @JvmField
        val zeroCode = 0

        @JvmField
        val classInit = 0

        @JvmField
        val requestCode = 0
    }
}
