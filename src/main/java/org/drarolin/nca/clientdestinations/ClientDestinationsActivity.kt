/*
 * Shows the client's saved destinations in a list, loads them from the server and searches them as
 * the user types. onCreate reads the stored sign-in data, sets up the adapter and starts an
 * unfiltered load. Typed text goes through a debounced stream into buildDestinationsRequest and
 * loadDestinations, and the view model's destinations LiveData fills the list. allDestinations
 * keeps the last unfiltered result, which onBackPressed writes back into shared preferences and
 * SessionHolder before the screen closes. A RESULT_OK from a child screen clears the list and
 * reloads it unfiltered.
 */
package org.drarolin.nca.clientdestinations

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import app.destination.adapter.DestinationListAdapter
import app.base2.BaseActivity
import app.destinations.DestinationsViewModel
import app.destinations.ItemMenuListener
import app.destinations.ResultSender
import app.bottomsheet.ConfirmBottomSheet
import app.bottomsheet.LoadingDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import network2.RequestStatus
import search.SearchFilter
import search.SearchRequest
import util.ViewInflater
import session.SessionHolder
import app.signin.response.ClientDestinationItem
import app.signin.response.SignInResponse
import toast.ToastUtils
import org.drarolin.nca.R

class ClientDestinationsActivity : BaseActivity() {

    /**
     * Nullable but set in onCreate before any load; later calls dereference it with !!.
     */
    @JvmField var viewModel: DestinationsViewModel? = null
    lateinit var destinationsAdapter: DestinationListAdapter
    /**
     * The list shown; the rows' menus act on it by position.
     */
    @JvmField var destinations: ArrayList<ClientDestinationItem> = arrayListOf()
    /** The last list loaded without search text, which onBackPressed writes into the stored user data and the session. */
    private var allDestinations = destinations
    private var layoutManager: LinearLayoutManager? = null
    private lateinit var btnBack: ImageView
    private lateinit var btnAdd: Button
    private lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var searchEditText: EditText
    private lateinit var backBar_img: ImageView
    lateinit var searchView: ConstraintLayout
    lateinit var search_img: ImageView
    lateinit var divider: View
    private var disposables: CompositeDisposable? = null
    @JvmField var loadingDialog: LoadingDialogFragment? = null
    @JvmField var bsd: ConfirmBottomSheet? = null
    /** The row whose menu was opened last (set by ItemMenuListener). */
    @JvmField var actionIndex = 0
    /**
     * True when the launching intent carries the START_CLIENT_DESTINATIONS_FROM_NEW_DRAROLIN_EXTRA
     * key, whatever its value; it decides whether rows get a ResultSender and whether back sets a
     * cancel result.
     */
    private var fromNewDrarolin = false
    /**
     * Null when nothing is stored under drarolin_client_user_data.
     */
    private var userData: SignInResponse? = null
    /**
     * Guards the destinations observer so it is added on the first loadDestinations call only.
     */
    private var observersAttached = false
    /**
     * Search text of the most recently built request, read by the destinations observer to tell
     * unfiltered results apart.
     */
    private var requestedSearchText = ""
    /**
     * onActivityResult accepts both request codes, and both lead to the same reload.
     */
    private val newDrarolinRequestCode = 990
    @JvmField val destinationsRequestCode = 989

    companion object {

        // Constants

        const val initialValue: Int = 0
        /** Request code of AddDestinationActivity opened from this list. */
        const val addDestinationRequestCode = 989
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client_destinations)

        if (intent.hasExtra("START_CLIENT_DESTINATIONS_FROM_NEW_DRAROLIN_EXTRA")) {
            fromNewDrarolin = true
        }

        // Views
        btnBack = findViewById(R.id.backBtn)
        btnAdd = findViewById(R.id.btnAdd)
        recyclerView = findViewById(R.id.recycler_view)
        progressBar = findViewById(R.id.progress_bar)
        searchEditText = findViewById(R.id.search_et)
        backBar_img = findViewById(R.id.back_bar_img)
        searchView = findViewById(R.id.search_view)
        search_img = findViewById(R.id.search_img)
        divider = findViewById(R.id.divider)

        btnBack.setOnClickListener { onBackPressed() }
        btnAdd.setOnClickListener {

            val intent =
                Intent(this, AddDestinationActivity::class.java)
            // A RESULT_OK from this screen makes onActivityResult reload the list.
            startActivityForResult(intent, destinationsRequestCode)


        }


        // User's data
        val sharedPrefs = getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
        val editor = sharedPrefs.edit()
        val mGson = ViewInflater.createGson()
        val user_data = sharedPrefs.getString("drarolin_client_user_data", null)
        // Parsed with the Gson from ViewInflater.createGson, the same kind onBackPressed uses to
        // write it back.
        userData = if (user_data != null) mGson.fromJson(user_data, SignInResponse::class.java) else null

        viewModel = ViewModelProvider(this).get(DestinationsViewModel::class.java)

        // Initiate adapter used by the RecyclerView
        destinationsAdapter = DestinationListAdapter(
            ItemMenuListener(this),
            if (fromNewDrarolin) ResultSender(this) else null
        )

        // Layout manager used by the RecyclerView
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager

        // Adapter used by the RecyclerView
        recyclerView.adapter = destinationsAdapter

        // Request the api for client destinations
        checkConnectivityAndLoad()

            // Each non-empty text change is pushed into the stream; debounce passes a value only
            // after 1000 ms without a newer one and distinctUntilChanged drops a repeat, so typing
            // "ca" then "cab" within a second sends one request for "cab". Clearing the field
            // emits nothing, so no reload follows.
            val subscribe = Observable.create<String> { emitter ->
                searchEditText.doOnTextChanged { text, _, _, _ ->
                    if (!text.isNullOrEmpty()) {
                        emitter.onNext(text.toString())
                    }
                }
            }.debounce(1000L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // search from server
                    val jsonRequest = buildDestinationsRequest(it.toString())
                    // Runs on the main thread because of observeOn, as debounce alone emits on
                    // RxJava's computation scheduler.
                    loadDestinations(jsonRequest)
                }, {
                    it.printStackTrace()
                }, {

                })
        // The subscription is kept in disposables so onDestroy can dispose it.
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(subscribe)


        // Search
        backBar_img.setOnClickListener {
            // Both the back-bar and search icons switch to the same search mode: the search view
            // is shown, the toolbar items are hidden and the field takes focus.
            backBar_img.visibility = View.GONE
            searchView.visibility = View.VISIBLE
            search_img.visibility = View.GONE
            divider.visibility = View.GONE
            btnBack.visibility = View.GONE
            btnAdd.visibility = View.GONE

            searchEditText.requestFocus()
        }

        search_img.setOnClickListener {
            search_img.visibility = View.GONE
            backBar_img.visibility = View.GONE
            searchView.visibility = View.VISIBLE
            divider.visibility = View.GONE
            btnBack.visibility = View.GONE
            btnAdd.visibility = View.GONE

            searchEditText.requestFocus()
        }


    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Either child returning RESULT_OK empties the list first and then requests it again
        // without search text; other results and request codes change nothing.
        if (requestCode == newDrarolinRequestCode) {
            if (resultCode == RESULT_OK) {

                clearDestinations()
                val jsonRequest = buildDestinationsRequest("")
                loadDestinations(jsonRequest)
            }
        } else if (requestCode == destinationsRequestCode) {

            if (resultCode == RESULT_OK) {

                clearDestinations()
                val jsonRequest = buildDestinationsRequest("")
                loadDestinations(jsonRequest)

            }
        }
    }

    /**
     * Besides returning the JSON, this records searchTxt in requestedSearchText, which the
     * destinations observer reads; the request asks model clientdestination for its list view,
     * filtered by that text.
     */
    fun buildDestinationsRequest(searchTxt: String): String {
        val notificationsRequest = SearchRequest()
        val searchParams = SearchFilter()
        notificationsRequest.setParams(searchParams)
        Log.d("searchpara",searchTxt)
        requestedSearchText = searchTxt
        notificationsRequest.getParams().setSearchText(searchTxt)
        notificationsRequest.setModel("clientdestination")
        notificationsRequest.setView("list")

        return Gson().toJson(notificationsRequest)

    }

    /**
     * Saves the destinations to preferences and the session before closing. A cancel result is set
     * only when the screen was opened from the new-drarolin flow.
     */
    override fun onBackPressed() {
        if (fromNewDrarolin)
            setResult(RESULT_CANCELED, Intent())


        userData?.responseData?.clientDestination = allDestinations
        val sharedPrefs = getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
        val editor = sharedPrefs.edit()
        val mGson = ViewInflater.createGson()
        val mResponse = mGson.toJson(userData)
        // commit writes synchronously, so the data is stored before finish closes the screen;
        // allDestinations is used so a search result does not replace the full list.
        editor.putString("drarolin_client_user_data", mResponse).commit()


        // The session gets the same list as the stored user data.
        var sign_in = SessionHolder.signInResponse

        sign_in.responseData?.clientDestination = allDestinations
        SessionHolder.signInResponse = sign_in
        finish()
    }


    /**
     * Each call sends a new request and calls observeDestinations, while the destinations observer
     * below is added only once.
     */
    fun loadDestinations(jsonRequest: String) {

        // Send a request for available client destinations
        viewModel!!.submitJson(jsonRequest)

        // Observe livedata for destinations appearance
        observeDestinations()

        if (observersAttached) return
        observersAttached = true

        // Observe for available client destinations
        viewModel!!.destinations.observe(
            this
        ) {

                // A null responseData becomes an empty list, and the result is copied into a new
                // ArrayList before it is shown.
                destinations = ArrayList(it.responseData.orEmpty())
                // Only a response arriving while requestedSearchText is empty becomes
                // allDestinations; e.g. after a search for "air" the earlier full list stays what
                // back stores.
                if (requestedSearchText.isEmpty()) allDestinations = destinations
                destinationsAdapter.submitList(destinations)


        }
    }

    /** The saved destinations whose name holds [query], ignoring case. */
    fun filterDestinations(query: String): ArrayList<ClientDestinationItem> =
        ArrayList(destinations.filter { it.name?.contains(query, ignoreCase = true) == true })

    /** Shows [list] without replacing the saved destinations that back stores. */
    fun initiateData(list: ArrayList<ClientDestinationItem>) {
        destinationsAdapter.submitList(list)
    }

    /**
     * Only destinations is replaced; allDestinations still points to the previous list until an
     * unfiltered response arrives.
     */
    fun clearDestinations() {
        destinations = arrayListOf()
        destinationsAdapter.submitList(destinations)
    }

    /**
     * Loads only when Wi-Fi or cellular is found (any connected network below API 23); otherwise a
     * toast asks the user to check the connection and the list stays as it is.
     */
    fun checkConnectivityAndLoad() {
        // Check for internet connectivity
        val connMgr = (this.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
        var isWifiConn = false
        var isMobileConn = false
        if (Build.VERSION.SDK_INT < 23) {
            val networkInfo = connMgr.activeNetworkInfo

            if (networkInfo != null) {
                if (networkInfo.isConnectedOrConnecting) {
                    isWifiConn = true
                }
            }

        } else {
            val network = connMgr.activeNetwork

            if (network != null) {
                val networkInfo = connMgr.getNetworkCapabilities(network)
                isWifiConn = networkInfo?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                isMobileConn = networkInfo?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

            }

        }

        // If there is internet connection
        if (isWifiConn || isMobileConn) {
            val jsonRequest = buildDestinationsRequest("")
            loadDestinations(jsonRequest)
        } else {


            ToastUtils.makeText(
                this,
                getString(R.string.check_internet_connectivity),
                Toast.LENGTH_LONG
            ).show()

        }
    }

    // For dismissing loading screen

    fun dismissLoadingDialog() {
        // Does nothing while no dialog has been set.
        loadingDialog?.dismiss()
    }

    // Observe livedata for destinations fetching

    fun observeDestinations() {

        // Show progress while client destinations are loading
        viewModel!!.destinationsRepo.loadingState.observe(this) { isLoading ->
            progressBar.visibility = if (isLoading == RequestStatus.RUNNING) View.VISIBLE else View.GONE
        }

        // On get a message from the view model
        viewModel!!.destinationsRepo.message.observe(this) {

            // Empty messages are ignored, so only real text is toasted.
            if (it.isNotEmpty()) {
                ToastUtils.makeText(this, it, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the search subscription made in onCreate.
        disposables?.dispose()
        disposables = null
    }
}
