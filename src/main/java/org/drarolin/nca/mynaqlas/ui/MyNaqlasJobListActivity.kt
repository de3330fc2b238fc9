/*
 * Shows the jobs of one job group as a horizontal list that snaps one job per page, under a header
 * built from the group passed in the launching intent. onCreate reads the intent, fills the
 * header, wires the list and starts the first page load. loadJobs checks connectivity and then
 * sends a job list request off the main thread through the view model's data source. The view
 * model's LiveData delivers pages to onJobsLoaded and errors to onJobsFailed. A tap on a job opens
 * a screen chosen by the job type given at launch.
 */
package org.drarolin.nca.mynaqlas.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import app.base2.BaseActivity
import app.bottomsheet.ConfirmBottomSheet
import app.bottomsheet.LoadingDialogFragment
import app.dispatch.SwitchCallback
import app.clicks.ClickDispatcher
import app.dispatch.SwitchCallback as ResultConsumer
import app.dispatch3.CallbackDispatcher
import app.driver.JobItem
import app.jobdetails2.CloseActivityAction
import app.jobdetails2.JobItemRecycleListener
import app.jobs.JobListAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.job.model.JobGroupItem
import network2.DrarolinClient
import network2.RequestStatus
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import app.drarolin.request.DrarolinDetailsRequest
import app.drarolin.request.DrarolinParameters
import io.reactivex.schedulers.Schedulers
import app.util.SingleLiveEvent
import viewmodel.FavoritesViewModel
import com.google.gson.Gson
import org.drarolin.nca.R

class MyNaqlasJobListActivity : BaseActivity(), JobListAdapter.JobActionListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var adapter: JobListAdapter

    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * shouldLoad, hasNetwork and isLoaded are only written in the code shown here: hasNetwork
     * becomes true once a request is sent, and isLoaded becomes true after the first successful
     * page.
     */
    var shouldLoad: Boolean = true
    var hasNetwork: Boolean = false
    var isLoaded: Boolean = false
    lateinit var snapHelper: SnapHelper
    lateinit var jobGroupItem: JobGroupItem
    /**
     * Parsed from the "chosenType" extra; only 1, 2 and 3 lead anywhere in onJobClicked.
     */
    var jobType: Int = 0
    var dialog: LoadingDialogFragment? = null
    /**
     * Replaced by a new list on every page rather than changed in place, so the adapter's differ
     * can compare the old list with the new one.
     */
    var jobItems: ArrayList<JobItem> = ArrayList()
    /**
     * Paging values are held as strings because they go straight into the request parameters.
     */
    var pageSize: String = "10"
    var pageOffset: String = "0"

    lateinit var backBtn: ImageView
    lateinit var trucksText: TextView
    lateinit var typeAndCode: TextView
    lateinit var trucksNumberText: TextView
    lateinit var truckType: TextView
    lateinit var priceValueText: TextView
    lateinit var currentItemText: TextView
    lateinit var allItemsCountText: TextView

    lateinit var drarolinJobGroupListVM: FavoritesViewModel

    val recyclerListener: RecyclerView.RecyclerListener = JobItemRecycleListener.INSTANCE
    @JvmField var loadingDialog: LoadingDialogFragment? = null
    /** The job list opens a loading dialog while a page loads. */
    val useLoadingDialog: Boolean = true
    /** The "current of all" counter under the job list. */
    val currentItemTv: TextView
        get() = currentItemText

    lateinit var myNaqlasJobsList: RecyclerView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_naqlas_job_list)
        drarolinJobGroupListVM = ViewModelProvider(this).get(FavoritesViewModel::class.java)

        val type = intent.getStringExtra("chosenType")
        // The extra must be present and numeric; otherwise the !! or toInt throws and the activity
        // fails while being created.
        jobType = type!!.toInt()

        jobGroupItem = Gson().fromJson(getIntent().getStringExtra("JOB_GROUP_ITEM"), JobGroupItem::class.java)

        backBtn = findViewById(R.id.backBtn)
        trucksText = findViewById(R.id.trucksText)
        typeAndCode = findViewById(R.id.typeAndCode)
        trucksNumberText = findViewById(R.id.trucksNumberText)
        truckType = findViewById(R.id.truckType)
        priceValueText = findViewById(R.id.priceValueText)
        currentItemText = findViewById(R.id.current_item_tv)
        allItemsCountText = findViewById(R.id.all_items_counr_tv)
        val numbersLayout: LinearLayout = findViewById(R.id.numbersLayout)
        myNaqlasJobsList = findViewById(R.id.myNaqlasJobsList)

        typeAndCode.setText(jobGroupItem.jobLevel + " : " + jobGroupItem.jobGroupCode)
        val noJobs = jobGroupItem.groupJobsNumber!!
        // The check is an exact string match, so only "1" selects the singular label; "01" or "2"
        // use the plural one.
        if (noJobs == "1") {
            trucksText.setText(getString(R.string.num_of_one_jobs))
        } else {
            trucksText.setText(getString(R.string.num_of_jobs))
        }
        trucksNumberText.setText(noJobs)
        // If the group has no truck type name, the view is removed from the layout instead of
        // showing an empty label.
        if (jobGroupItem.truckTypeName == null || jobGroupItem.truckTypeName!!.isEmpty()) {
            truckType.setVisibility(View.GONE)
        } else {
            truckType.setText(jobGroupItem.truckTypeName)
        }
        // Two decimals in the default locale, e.g. 1234.5 becomes "1234.50" followed by the
        // currency string.
        priceValueText.setText(String.format("%.2f %s", jobGroupItem.totalClientPrice,
                resources.getString(R.string.currency)))

        linearLayoutManager = LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false
        )
        myNaqlasJobsList.apply {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
        }
        adapter = JobListAdapter(
                this,
                this
        )
        snapHelper = PagerSnapHelper()
        // attachToRecyclerView throws if a fling listener is already set, so it is cleared before
        // the PagerSnapHelper is attached.
        myNaqlasJobsList.onFlingListener = null
        snapHelper.attachToRecyclerView(myNaqlasJobsList)

        myNaqlasJobsList.adapter = adapter
        myNaqlasJobsList.setRecyclerListener(recyclerListener)
        myNaqlasJobsList.addOnScrollListener(app.jobdetails2.JobListScrollListener(this, linearLayoutManager))
        // The adapter starts from the empty jobItems list; pages are appended later by
        // onJobsLoaded.
        adapter.differ.submitList(jobItems, null)
        backBtn.setOnClickListener(ClickDispatcher(this, 6))
        shouldLoad = true
        loadJobs()
    }

    fun dismissDialog() {
        if (dialog != null) dialog!!.dismissAllowingStateLoss()
    }

    fun loadJobs() {
        val drarolinParameters = DrarolinParameters().apply {
            setLimit(pageSize)
            setOffset(pageOffset)
            setJobGroupId(jobGroupItem.id)
        }
        val request = DrarolinDetailsRequest().apply {
            setParameters(drarolinParameters)
            setController("job")
            setAction("list")
        }

        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and above, the device counts as connected only if the active network has a
        // cellular or Wi-Fi transport, so an Ethernet-only network counts as offline. Older
        // versions accept any network that is connected or connecting.
        val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                        || capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
            } else {
                false
            }
        } else {
            val info = connectivityManager.activeNetworkInfo
            info != null && info.isConnectedOrConnecting
        }
        if (isConnected) {
            hasNetwork = true
            // The whole request object, including its paging parameters, is sent as one JSON
            // string.
            val json = Gson().toJson(request)
            val dataSource = drarolinJobGroupListVM.drarolinDetailsDataSource
            // Mark the request as loading, then fetch the group's jobs off the main thread
            (dataSource.requestStatus as SingleLiveEvent<RequestStatus>).value = RequestStatus.RUNNING
            val emptyAction = Functions.EMPTY_ACTION
            // The subscription is handed to the view model, which keeps it alongside its other
            // disposables.
            drarolinJobGroupListVM.addDisposable(
                    DrarolinClient.api.fetchJobs(json)
                            .doOnNext(CallbackDispatcher(dataSource, 13))
                            .doOnError { error -> onJobsFailed(error) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ResultConsumer(drarolinJobGroupListVM, 15), Functions.emptyConsumer<Throwable>(),
                                    emptyAction, FlowableInternalHelper.RequestMax.INSTANCE)
            )
            // Successful responses reach onJobsLoaded through this LiveData, on the main thread
            // and only while the activity is started.
            drarolinJobGroupListVM.favorites.observe(this) { response -> onJobsLoaded(response) }
            drarolinJobGroupListVM.primary.observe(this, app.ui.callbacks.CallbackDispatcher(this, 13))
            drarolinJobGroupListVM.secondary.observe(this, CallbackDispatcher(this, 15))
        } else {
            // When offline, no request is sent and no observers are registered; the sheet has only
            // an OK button and an empty second label.
            ConfirmBottomSheet.newInstance(
                    getString(R.string.check_internet_connectivity),
                    getResources().getString(R.string.ok), "", false, CloseActivityAction(this), null
            ).show(supportFragmentManager, "ERROR_MESSAGE")
        }
    }

    override fun onJobClicked(jobItem: JobItem) {
        // The job's id travels in the extra named "job_group_id" for all three screens; any other
        // jobType ignores the tap.
        when (jobType) {
            1 -> {
                val intent = Intent(this, MyNaqlasScheduledActivity::class.java)
                intent.putExtra("job_group_id", jobItem.jobId)
                intent.putExtra("job_code", jobItem.jobCode)
                startActivity(intent)
            }
            2 -> {
                val intent = Intent(this, MyNaqlasInProgressActivity::class.java)
                intent.putExtra("job_group_id", jobItem.jobId)
                intent.putExtra("job_code", jobItem.jobCode)
                startActivity(intent)
            }
            3 -> {
                val intent = Intent(this, MyNaqlasFinishedActivity::class.java)
                intent.putExtra("job_group_id", jobItem.jobId)
                intent.putExtra("job_code", jobItem.jobCode)
                startActivity(intent)
            }
        }
    }

    override fun onBackPressed() {
        // Finishes directly, without calling the superclass handler.
        finish()
    }

    fun hideLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        // Cleared after dismissing, so a second call does nothing.
        loadingDialog = null
    }

    /** A page of the group's jobs: appended to the list, with the count of all. */
    fun onJobsLoaded(response: app.driver.DrarolinDetailsResponse) {
        // A null result or status counts as a failure, and the toast shows whatever message came
        // back, which may be null.
        if (response.responseResult?.status == true) {
            val data = response.responseData
            // A new list: the differ holds the previous one and compares the two.
            jobItems = ArrayList(jobItems).apply { addAll(data?.job.orEmpty()) }
            adapter.differ.submitList(jobItems)
            // The server's total is preferred: with 10 jobs loaded and a count of "37", the label
            // shows 37. With no count, it shows 10.
            allItemsCountText.text = data?.count ?: jobItems.size.toString()
            // The counter is set to "1" only when it is still blank, so later pages leave the
            // current position unchanged.
            if (jobItems.isNotEmpty() && currentItemText.text.isNullOrEmpty()) currentItemText.text = "1"
            isLoaded = true
        } else {
            toast.ToastUtils.error(this, response.responseResult?.message).show()
        }
    }

    /** The job page failed: the store reports it to the screen's observers. */
    fun onJobsFailed(error: Throwable) {
        val store = drarolinJobGroupListVM.drarolinDetailsDataSource
        // The message is posted before the FAILURE status, so it is queued first and is already
        // set when the status update arrives.
        store.secondary.postValue(util.ViewBindingUtil.getErrorMessage(error))
        store.primary.postValue(RequestStatus.FAILURE)
    }
}
