/*
 * Lets the user pick a destination on a map and builds the JSON for saving it, either as a new one
 * or as an edit of a ClientDestinationItem passed in the intent. onCreate binds the views, sets up
 * two bottom sheets and starts loading the map; onMapReady limits the camera, registers the camera
 * listeners and then either shows the edited item or asks for location access. As the camera
 * moves, the fixed pickup pin replaces placed markers, and on idle the target is marked,
 * reverse-geocoded and stored in latitude and longitude. The build methods read those fields plus
 * the stored user's JWT, and the search methods send the JSON through a DestinationRepository and
 * observe the view model's results. currentState and switchViewState keep the search layout and
 * the location-info layout mutually exclusive.
 */
package org.drarolin.nca.clientdestinations

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import app.clicks2.ActionClickListener
import app.clicks2.SwitchClickListener as SearchClickListener
import app.destination.AddDestinationResponse
import app.destination.Parameters2
import app.base2.BaseActivity
import app.clicks4.ActionClickListener as NextClickListener
import app.callbacks.ActivityCallback
import app.clicks.SwitchClickListener
import app.clicks.ViewClickListener
import app.callback3.CallbackDispatcher
import app.destinations.DestinationsViewModel
import app.destinations.IdleBottomSheetCallback
import app.destinations.SilentBottomSheetCallback
import app.bottomsheet.LoadingDialogFragment
import app.clicks3.MultiActionClickListener
import app.dispatch2.Depot
import app.dispatch2.Route
import app.util.LocationCallbackImpl
import network2.ApiClient
import app.dispatch3.CallbackDispatcher as UpdateResultObserver
import org.drarolin.nca.R
import app.core2.MigrationHelper
import app.repository.DestinationRepository
import app.ui.callbacks.CallbackDispatcher as SaveResultObserver
import app.dispatch.CallbackDispatcher2
import app.dispatch.CallbackRouter
import util.ViewInflater
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.schedulers.Schedulers
import app.signin.response.ClientDestinationItem
import app.signin.response.SignInResponse
import app.tracking.DriverMarkerFactory
import utils2.AppUtils

/**
 * Also serves as the map's ready callback and as its camera move-started, move and idle listener,
 * all registered in onMapReady.
 */
class AddDestinationActivity : BaseActivity(), OnMapReadyCallback,
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {
    /**
     * Request code that onRequestPermissionsResult answers by opening the contact picker; it has
     * the same value as readContactsRequestCode.
     */
    @JvmField val locationPermissionRequest = 79
    lateinit var backBtn: ImageView
    lateinit var addressTv: TextView
    lateinit var addressAdditionalDetailsEt: EditText
    lateinit var pickupMarker: ImageView
    lateinit var saveBtn: Button
    lateinit var nextBtn: Button
    lateinit var contactNameEt: EditText
    lateinit var phoneNumberEt: EditText
    lateinit var backImg: ImageView
    lateinit var cancelBtn: Button
    lateinit var searchBarCardView: CardView
    lateinit var contactsImg: ImageView
    @JvmField var googleMap: GoogleMap? = null
    /**
     * Replaced with a new object on every buildAddDestinationJson call, so it only ever holds the
     * request last serialized.
     */
    @JvmField var addDestinationRequest: AddDestinationResponse? = null
    @JvmField var editDestinationRequest: Route? = null
    @JvmField var addressType: String? = null
    @JvmField var addressCountry: String? = null
    /**
     * Set by onCameraIdle with Double.toString of the camera target, e.g. 30.5 becomes "30.5";
     * null until the camera has gone idle once.
     */
    @JvmField var latitude: String? = null
    @JvmField var addressPostalCode: String? = null
    @JvmField var longitude: String? = null
    @JvmField var addressArea: String? = null
    @JvmField var addressCity: String? = null
    lateinit var locationFab: FloatingActionButton
    lateinit var searchTv: TextView
    lateinit var addressFavCardTv: TextView
    lateinit var addressDescCardTv: TextView
    lateinit var locationInfoCard: CardView
    @JvmField var mapView: MapView? = null
    lateinit var favoriteEt: EditText
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var contactInfoBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var viewModel: DestinationsViewModel
    lateinit var loadingDialog: LoadingDialogFragment
    @JvmField var userSession: SignInResponse? = null
    /**
     * True only when the intent carried EDIT_DESTINATION; when false, destItem is never set and
     * getDestItem throws UninitializedPropertyAccessException.
     */
    @JvmField var isEditMode = false
    /**
     * The two layouts that switchViewState toggles between; currentState starts in stateSearch,
     * matching the sheet states onCreate sets.
     */
    @JvmField val stateSearch = 1
    @JvmField val stateLocationInfo = 2
    @JvmField var currentState = stateSearch

    private lateinit var destItem: ClientDestinationItem

    /**
     * Answered in onRequestPermissionsResult by retrying requestLocationPermission once location
     * services are enabled.
     */
    @JvmField val gpsPermissionRequest = 101
    /**
     * Matched in onActivityResult against the result of the Places autocomplete screen.
     */
    @JvmField val placePickerRequest = 12872

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_destination)

        // The extra holds a ClientDestinationItem as JSON; it is parsed before the views exist so
        // that onMapReady can fill the form from it.
        if (intent.hasExtra("EDIT_DESTINATION")){
            this.isEditMode = true
            val json = intent.getStringExtra("EDIT_DESTINATION")
            val gson = Gson()
            val destItem = gson.fromJson(json, ClientDestinationItem::class.java)
            this.destItem = destItem
        }

        addressTv = findViewById(R.id.address_tv)
        addressAdditionalDetailsEt = findViewById(R.id.address_additional_details_et)
        findViewById<TextView>(R.id.address_type_tv)
        mapView = findViewById(R.id.map)
        saveBtn = findViewById(R.id.save_btn)
        nextBtn = findViewById(R.id.next_btn)
        pickupMarker = findViewById(R.id.pickupMarker)
        backBtn = findViewById(R.id.btn_back)
        locationFab = findViewById(R.id.location_fab)
        searchTv = findViewById(R.id.search_tv)
        cancelBtn = findViewById(R.id.cancel_btn)
        backImg = findViewById(R.id.back_img)
        searchBarCardView = findViewById(R.id.search_bar_card_view)
        contactsImg = findViewById(R.id.contacts_img)
        contactNameEt = findViewById(R.id.contact_name_et)
        phoneNumberEt = findViewById(R.id.phone_number_et)
        val favoriteImg = findViewById<ImageView>(R.id.favorite_img)

        addressFavCardTv = findViewById(R.id.address_fav_card_tv)
        addressDescCardTv = findViewById(R.id.address_desc_card_tv)

        locationInfoCard = findViewById(R.id.locationInfoCard)

        // The view model survives configuration changes, so its repository, disposables and
        // LiveData are shared across recreations of this activity.
        viewModel = ViewModelProvider(this).get(DestinationsViewModel::class.java)

        // Init Bottom Sheet view
        favoriteEt = findViewById(R.id.favorite_et)
        val bottomSheet = findViewById<ConstraintLayout>(R.id.addDestinationBs)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        // The layout starts in the search state: the main sheet expanded and the contact-info
        // sheet hidden.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        val myBottomSheetCallback = SilentBottomSheetCallback()
        bottomSheetBehavior.addBottomSheetCallback(myBottomSheetCallback)

        // Contact Info Bottom Sheet
        val contactInfoBottomSheet = findViewById<ConstraintLayout>(R.id.layout_contact_info_bottom_sheet)
        contactInfoBottomSheetBehavior = BottomSheetBehavior.from(contactInfoBottomSheet)
        contactInfoBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        val idleContactInfoCallback = IdleBottomSheetCallback()
        contactInfoBottomSheetBehavior.addBottomSheetCallback(idleContactInfoCallback)
        mapView?.getMapAsync(this)
        LocationServices.getFusedLocationProviderClient(this)
        mapView?.onCreate(savedInstanceState)
        // Places.initialize is needed once per process; the check skips it when an earlier launch
        // or a recreation has already done it.
        if (!Places.isInitialized()) {
            Places.initialize(this, resources.getString(R.string.places_api_key))
        }
        // backBtn, backImg and cancelBtn get the same listener type with the same integer; the
        // listener classes decide what each integer selects.
        locationFab.setOnClickListener(ViewClickListener(this, 3))
        backBtn.setOnClickListener(SwitchClickListener(this, 3))
        searchTv.setOnClickListener(SearchClickListener(this, 1))
        saveBtn.setOnClickListener(
            ActionClickListener(
                this,
                1
            )
        )
        nextBtn.setOnClickListener(NextClickListener(this, 1))
        backImg.setOnClickListener(
            SwitchClickListener(
                this,
                3
            )
        )
        cancelBtn.setOnClickListener(
            SwitchClickListener(
                this,
                3
            )
        )
        contactsImg.setOnClickListener(MultiActionClickListener(this, 3))
    }

    /**
     * Runs once the MapView's map is loaded, which in turn needs mapView.onCreate to have been
     * forwarded in onCreate.
     */
    override fun onMapReady(map: GoogleMap) {
        map.setMapType(1)
        // The camera target is kept inside these bounds
        val southwest = LatLng(22.0, 24.70007)
        val northeast = LatLng(31.58568, 36.86623)
        val latLngBounds = LatLngBounds(southwest, northeast)
        googleMap = map
        map.setMapType(1)
        // Rotation stays off so that north stays up while the user drags to place the pin.
        googleMap!!.uiSettings?.isRotateGesturesEnabled = false
        googleMap!!.uiSettings?.isCompassEnabled = true
        // Only the camera target is clamped to the bounds; the first view is their centre at zoom
        // 6.
        map.setLatLngBoundsForCameraTarget(latLngBounds)
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLngBounds.center,
                6.0f
            )
        )
        googleMap!!.uiSettings.isCompassEnabled = false
        // The listeners are set only after moveCamera, and the initial move is not animated, so
        // for the first frame only onCameraIdle is expected to fire.
        googleMap!!.setOnCameraMoveStartedListener(this)
        googleMap!!.setOnCameraIdleListener(this)
        googleMap!!.setOnCameraMoveListener(this)

        when(isEditMode){
            true -> {

                if (googleMap == null) {
                    mapView?.getMapAsync(this)
                } else {

                    // Throws NullPointerException when the stored item has no latitude or
                    // longitude, and NumberFormatException when either is not numeric text.
                    val placeLatLng = LatLng(getDestItem().latitude!!.toDouble(), getDestItem().longitude!!.toDouble())
                    favoriteEt.setText(getDestItem().name)
                    addressAdditionalDetailsEt.setText(getDestItem().description)
                    contactNameEt.setText(getDestItem().contactName)
                    phoneNumberEt.setText(getDestItem().contactNumber)
                    // The second animation supersedes the first, leaving the camera on the place
                    // at zoom 16; when it settles, onCameraIdle clears this marker, adds its own
                    // and reverse-geocodes the target.
                    googleMap!!.animateCamera(CameraUpdateFactory.newLatLng(placeLatLng))
                    googleMap!!.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            placeLatLng,
                            16.0f
                        )
                    )
                    val googleMapOptions = MarkerOptions()
                    googleMapOptions.position(placeLatLng)
                    googleMap!!.clear()
                    googleMap!!.addMarker(googleMapOptions)
                }
            }
            // Outside edit mode, the camera is moved to the device location instead, through
            // requestLocationPermission.
            false -> requestLocationPermission()
        }
    }

    /**
     * In the Maps SDK, reason 1 is REASON_GESTURE and 2 is REASON_API_ANIMATION; for any other
     * reason the sheet and button keep their state.
     */
    override fun onCameraMoveStarted(
        state: Int
    ) {
        // While the camera moves, the centred pickup pin stands in for the target, and clear()
        // removes every marker placed so far.
        pickupMarker.visibility = View.VISIBLE
        googleMap!!.clear()
        when (state) {
            1 -> {
                // A user drag collapses the sheet and hides the button so the map is unobstructed;
                // an API animation, such as a search result, expands the sheet instead.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                locationFab.hide()
            }
            2 -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                locationFab.show()
            }
        }
    }

    /**
     * Called repeatedly during a move, so a gesture keeps the sheet collapsed even if the move
     * started as an animation.
     */
    override fun onCameraMove() {
        pickupMarker.visibility = View.VISIBLE
        googleMap?.clear()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        locationFab.hide()
    }

    /**
     * Ends every move: the pin is replaced by a real marker at the target, and the target becomes
     * the chosen position.
     */
    override fun onCameraIdle() {
        googleMap!!.clear()
        pickupMarker.visibility = View.GONE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        locationFab.show()

        val target = googleMap!!.cameraPosition.target
        val cameraZoom = googleMap!!.cameraPosition.zoom

        val gplace = LatLng(target.latitude, target.longitude)
        val markerOption = DriverMarkerFactory().getDriverMarkerOptions(gplace, R.drawable.ic_green_marker, this)
        googleMap!!.addMarker(markerOption)

        // Reverse-geocode the camera target into a readable address
        val geocoder = Geocoder(this)

        // getFromLocation blocks the calling thread and can throw IOException when the geocoding
        // service is unreachable, so it runs on a worker thread. A null or empty list, or a failed
        // lookup, leaves the address as an empty string.
        Thread {
            var address = ""
            try {
                val addressList = geocoder.getFromLocation(target.latitude, target.longitude, 1)
                if (addressList != null && addressList.size > 0) {
                    address = addressList[0].getAddressLine(0)
                }
            } catch (e: IOException) {
            }
            runOnUiThread {
                // LatLng equality is exact, so a lookup that finishes after the camera has moved
                // on is dropped; e.g. idle at A, then at B, with A's answer arriving late: the
                // target is B, so addressTv keeps B's address.
                if (googleMap?.cameraPosition?.target == target) {
                    addressTv.text = address
                }
            }
        }.start()

        // Set at once, before the geocoder answers, so these coordinates can be newer than the
        // address shown in addressTv.
        latitude = target.latitude.toString()
        longitude = target.longitude.toString()

        googleMap!!.addMarker(markerOption)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            placePickerRequest -> {
                when (resultCode) {
                    RESULT_OK -> {
                        if (data != null) {
                            // A Place's latLng is null unless LAT_LNG was among the requested
                            // fields, in which case the next line throws.
                            val place = Autocomplete.getPlaceFromIntent(data)
                            googleMap!!.clear()
                            val googleMapOptions = MarkerOptions()
                            val placeLatLng = place.latLng!!
                            googleMapOptions.position(placeLatLng)
                            // The second animation supersedes the first, ending on the place at
                            // zoom 16; onCameraIdle then replaces this marker and updates the
                            // address and coordinates.
                            googleMap!!.animateCamera(
                                CameraUpdateFactory.newLatLng(
                                    place.latLng
                                )
                            )
                            googleMap!!.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    place.latLng,
                                    16.0f
                                )
                            )
                            googleMap!!.addMarker(googleMapOptions)
                        }
                    }
                    AutocompleteActivity.RESULT_ERROR -> {
                        if (data != null) {
                            Autocomplete.getStatusFromIntent(data)
                        }
                    }
                }
            }
            // Result of the contact picker, whose extras carry the chosen name and phone number.
            12873 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val contactName = data.getStringExtra("CONTACT_SELECTION_NAME_EXTRA")
                    val contactNumber = data.getStringExtra("CONTACT_SELECTION_PHONE_EXTRA")
                    contactNameEt.setText(contactName)
                    // Spaces are stripped, e.g. "012 345 6789" becomes "0123456789"; a result
                    // without the phone extra throws NullPointerException here.
                    phoneNumberEt.setText(contactNumber!!.replace(" ", ""))
                }
            }
        }

    }

    /**
     * Back first leaves the location-info layout for the search layout; only from the search
     * layout does it return RESULT_CANCELED and close.
     */
    override fun onBackPressed() {
        if (currentState == stateLocationInfo) {
            switchViewState(stateSearch)
        } else {
            setResult(RESULT_CANCELED, Intent())
            finish()
        }
    }
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == gpsPermissionRequest) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                when (isLocationEnabled()) {
                    // Calls requestLocationPermission again, which rechecks through
                    // MigrationHelper and starts updates; with location services off, nothing
                    // happens and the camera stays on the bounds centre.
                    true -> requestLocationPermission()
                    false -> {}
                }
            }
        } else if (requestCode == locationPermissionRequest) {
            // A denied or empty result leaves the contact fields unchanged.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) AppUtils.openContactPicker(
                this,
                this
            )
        }
    }

    /**
     * Builds a "new" request for the "clientdestination" controller from the fields and the
     * description text; the result is plain JSON with no network call.
     */
    fun buildAddDestinationJson(): String {
        addDestinationRequest = AddDestinationResponse()
        val parameters = Parameters2()
        parameters.setLatitude(latitude)
        parameters.setName(addressType)
        parameters.setLongitude(longitude)
        parameters.setAddress(addressCountry)
        parameters.setContactName(addressArea)
        parameters.setContactNumber(addressCity)
        parameters.setDescription(addressAdditionalDetailsEt.text.toString())
        // The signed-in user is read back from the JSON stored in these preferences to take its
        // jwtToken.
        val sharedPreferences = getSharedPreferences("drarolin_client_shared", MODE_PRIVATE)
        sharedPreferences.edit()
        val gson = ViewInflater.createGson()
        val userJson = sharedPreferences.getString("drarolin_client_user_data", null)
        val user = if (userJson != null) gson.fromJson(userJson, SignInResponse::class.java) else null
        // Throws NullPointerException when no user JSON is stored under "drarolin_client_user_data"
        // or it has no responseData.
        parameters.setJwtToken(user!!.responseData!!.jwtToken)
        addDestinationRequest?.setParameters(parameters)
        addDestinationRequest?.setAction("new")
        addDestinationRequest?.setController("clientdestination")
        // Gson leaves null fields out by default, so e.g. latitude is absent from the JSON until
        // onCameraIdle has run.
        val requestBodyJson = Gson().toJson(addDestinationRequest)
        return requestBodyJson
    }

    /**
     * Same as buildAddDestinationJson but builds an "edit" request keyed by the edited item's id,
     * so it must only run in edit mode.
     */
    fun buildEditDestinationJson(): String {
        editDestinationRequest = Route()
        val depot = Depot()

        depot.id = getDestItem().id
        depot.latitude = latitude
        depot.name = addressType
        depot.longitude = longitude
        depot.address = addressCountry
        depot.contactName = addressArea
        depot.contactNumber = addressCity
        // Unlike the add request, the description is trimmed here, e.g. " gate 2 " becomes "gate
        // 2".
        depot.description = addressAdditionalDetailsEt.text.toString().trim()
        val sharedPreferences = getSharedPreferences("drarolin_client_shared", MODE_PRIVATE)
        sharedPreferences.edit()
        val gson = ViewInflater.createGson()
        val userJson = sharedPreferences.getString("drarolin_client_user_data", null)
        val user = if (userJson != null) gson.fromJson(userJson, SignInResponse::class.java) else null
        // Throws NullPointerException when no user JSON is stored or it has no responseData.
        depot.jwtToken = user!!.responseData!!.jwtToken
        editDestinationRequest?.parameters = depot
        editDestinationRequest?.action = "edit"
        editDestinationRequest?.controller = "clientdestination"
        val requestBodyJson = Gson().toJson(editDestinationRequest)

        return requestBodyJson
    }

    /**
     * True when either the GPS or the network provider is on; either one is enough for location
     * updates.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    /**
     * Observes the repository currently in the view model with this activity as owner, so it must
     * run after that repository is assigned.
     */
    fun observeDestinationsRepo() {
        viewModel.destinationsRepo.loadingState.observe(
            this,
            ActivityCallback(
                this,
                6
            )
        )
        viewModel.destinationsRepo.message.observe(
            this,
            CallbackRouter(
                this,
                8
            )
        )
    }

    /**
     * Requires onMapReady to have run, since googleMap is force-unwrapped; updates start only when
     * MigrationHelper reports the permission is available.
     */
    fun requestLocationPermission() {
      if (MigrationHelper.requestLocationPermissionIfNeeded(this, this)) {
        val locationCallback = LocationCallbackImpl(googleMap!!)
        MigrationHelper.requestLocationUpdates(this, locationCallback, googleMap!!)
      }
    }

    fun getDestItem(): ClientDestinationItem {
        return destItem
    }

    /**
     * Each branch sets both sheets, the card, the search bar, the buttons and map gestures, then
     * records the state, so the two layouts never mix.
     */
    fun switchViewState(state: Int) {
        when (state) {
            stateSearch -> {
                locationInfoCard.visibility = View.INVISIBLE
                // A sheet must be hideable before it is asked for STATE_HIDDEN, because
                // BottomSheetBehavior does not hide a sheet that is not hideable.
                contactInfoBottomSheetBehavior.isHideable = true
                bottomSheetBehavior.isHideable = false
                contactInfoBottomSheetBehavior.peekHeight = 0
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                contactInfoBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                searchBarCardView.visibility = View.VISIBLE
                // Peek height is in pixels, so 200 gives a different physical size on each screen
                // density.
                bottomSheetBehavior.peekHeight = 200
                cancelBtn.visibility = View.GONE
                backImg.visibility = View.GONE
                setMapGesturesEnabled(true)
                locationFab.visibility = View.VISIBLE
                currentState = stateSearch
            }
            stateLocationInfo -> {
                // Map gestures are off while the contact details are shown, so the chosen point
                // cannot move under the form.
                setMapGesturesEnabled(false)
                locationInfoCard.visibility = View.VISIBLE
                bottomSheetBehavior.isHideable = true
                bottomSheetBehavior.peekHeight = 0
                contactInfoBottomSheetBehavior.isHideable = false
                contactInfoBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                searchBarCardView.visibility = View.GONE
                cancelBtn.visibility = View.VISIBLE
                backImg.visibility = View.VISIBLE
                locationFab.visibility = View.GONE
                currentState = stateLocationInfo
            }
        }
    }

    /**
     * Safe to call before the map loads; googleMap is null then and the call does nothing.
     */
    fun setMapGesturesEnabled(isEnabled: Boolean) {
        googleMap?.uiSettings?.setAllGesturesEnabled(isEnabled)
    }

    /**
     * Each call installs a new repository and adds its subscription to the view model's
     * disposables; the network call runs on the io scheduler and results arrive on the main
     * thread.
     */
    fun searchDestinations(addDestinationJson: String) {
        viewModel.destinationsRepo = DestinationRepository(ApiClient.api)
        // Errors go to an empty consumer, so a failed request reaches no callback here, and
        // RequestMax asks the Flowable for unbounded items.
        viewModel.disposables.add(
            viewModel.destinationsRepo.fetchStatus(addDestinationJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CallbackDispatcher(
                        viewModel,
                        10
                    ),
                    Functions.emptyConsumer(),
                    Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE
                )
        )
        observeDestinationsRepo()
        // The guard keeps repeated searches from adding one more updateResult observer each time.
        if (!viewModel.updateResult.hasObservers()) {
            viewModel.updateResult.observe(
                this,
                UpdateResultObserver(
                    this,
                    7
                )
            )
        }
    }

    /**
     * Same flow as searchDestinations, but fetches by location id and reports through saveResult
     * instead of updateResult.
     */
    fun searchNearbyDestinations(locationId: String){
        viewModel.destinationsRepo = DestinationRepository(ApiClient.api)
        viewModel.disposables.add(
            viewModel.destinationsRepo.fetchRating(locationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CallbackDispatcher2(
                        viewModel,
                        11
                    ),
                    Functions.emptyConsumer(),
                    Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE
                )
        )
        observeDestinationsRepo()
        // As in searchDestinations, the observer is added only once however often this runs.
        if (!viewModel.saveResult.hasObservers()) {
            viewModel.saveResult.observe(
                this,
                SaveResultObserver(
                    this,
                    8
                )
            )
        }
    }
    /**
     * MapView needs each lifecycle event forwarded to it; on the way up the activity is called
     * first, and onPause and onDestroy tell the map before calling super.
     */
    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    companion object {
        const val zeroCode = 0
        /** Request code of the READ_CONTACTS permission; granted, it opens the contact picker. */
        const val readContactsRequestCode = 79
    }
}
