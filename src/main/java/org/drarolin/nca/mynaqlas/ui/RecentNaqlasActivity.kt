/*
 * Builds the home screen: a three-page booking slider and a horizontal list of the client's latest
 * job groups. onCreate first restores the saved sign-in into SessionHolder, then wires the slider,
 * the arrows and the buttons, and finally calls loadRecentJobs. loadRecentJobs posts a
 * jobgroup/list request through ApiClient and publishes the outcome into three LiveData
 * (jobGroups, loadState, loadError), each observed by a dispatcher. Slider taps go through
 * BookNowHandler, which hands an intent and a request type back to launch, where a casual booking
 * waits on a config request first.
 */
package org.drarolin.nca.mynaqlas.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.booking.BookNowHandler
import app.callbacks.ActivityCallback
import app.callbacks3.RequestDrarolinViewModel
import app.dispatch.CallbackDispatcher2
import app.dispatch.ObserverDispatcher
import app.job.model.JobGroupItem
import app.job.model.JobGroupResponse
import app.jobs.JobClickListener
import app.location.details.HomeSliderAdapter
import app.location.details.JobListAdapter
import app.notifications.JobGroupNavigator
import app.request.jobgroup.JobGroupRequest
import app.request.jobgroup.Parameters
import app.signin.response.SignInResponse
import app.ui.binding.CarouselBinding
import com.google.gson.Gson
import com.huanhailiuxin.coolviewpager.CoolViewPager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import network2.ApiClient
import network2.RequestStatus
import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.request.NewDrarolinConfigRequest
import session.SessionHolder

/**
 * Home: the "book now" slider (towing, business, casual) and the carousel of recent bookings, with
 * the way to notifications, the More menu and the full bookings list.
 */
class RecentNaqlasActivity : BaseActivity(), HomeSliderAdapter.SliderListener, JobClickListener {

    /**
     * Null before onCreate; showEmptyView reads it with safe calls.
     */
    @JvmField var binding: CarouselBinding? = null
    /**
     * Submitted to the adapter by onLoadingFinished; loading rows are stripped from it on both
     * success and failure.
     */
    @JvmField var items = ArrayList<JobGroupItem>()
    lateinit var adapter: JobListAdapter
    @JvmField var isLoading = false
    @JvmField var loadingDialog: DialogFragment? = null

    private lateinit var bookNowHandler: BookNowHandler
    private lateinit var configVM: RequestDrarolinViewModel
    /**
     * These LiveData belong to the activity; their observers are attached in onCreate before the
     * first load sets LOADING.
     */
    private val jobGroups = MutableLiveData<JobGroupResponse?>()
    private val loadState = MutableLiveData<RequestStatus>()
    private val loadError = MutableLiveData<String>()
    private var reportsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recent_naqlas)
        // Positional arguments: each null is a slot this layout does not fill, so the order must
        // follow the CarouselBinding constructor.
        val carousel = CarouselBinding(
            null, null, findViewById<CardView>(R.id.topCard),
            findViewById<AppCompatButton>(R.id.showAllBtn), null, null, findViewById<ImageView>(R.id.notificationsBtn),
            findViewById<RecyclerView>(R.id.recentList), findViewById<CardView>(R.id.bottomCard),
            findViewById<TextView>(R.id.recentTitle), findViewById<ImageView>(R.id.moreBtn),
            findViewById<MotionLayout>(R.id.motionContent), null, null,
            findViewById<ImageView>(R.id.arrowLeft), findViewById<ImageView>(R.id.arrowRight),
            null, findViewById<TextView>(R.id.emptyText), null, null, null,
            findViewById<CoolViewPager>(R.id.sliderPager)
        )
        binding = carousel
        // Runs before loadRecentJobs, which reads the JWT from SessionHolder; with no saved user
        // data SessionHolder is left as it was.
        getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
            .getString("drarolin_client_user_data", null)
            ?.let { SessionHolder.signInResponse = Gson().fromJson(it, SignInResponse::class.java) }

        // Three pages, positions 0 to 2, which come back to onSliderClick and from there to
        // bookNow.
        carousel.pager.adapter = HomeSliderAdapter(arrayListOf(0, 1, 2), this, this)
        carousel.arrowLeft.setOnClickListener(app.clicks.SwitchClickListener(this, 7))
        carousel.arrowRight.setOnClickListener(app.clicks.ViewClickListener(this, 9))
        carousel.icon.setOnClickListener(app.clicks2.ActionClickListener(this, 6))
        carousel.image.setOnClickListener(app.clicks2.SwitchClickListener(this, 6))
        carousel.button.setOnClickListener(app.clicks4.ActionClickListener(this, 6))

        adapter = JobListAdapter(this, ArrayList(), this)
        carousel.list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        carousel.list.adapter = adapter

        configVM = ViewModelProvider(this).get(RequestDrarolinViewModel::class.java)
        // Every intent BookNowHandler builds goes through launch, which decides whether it can
        // start at once.
        bookNowHandler = BookNowHandler(this) { intent, requestType -> launch(intent, requestType) }

        jobGroups.observe(this, ActivityCallback(this, 15))
        loadState.observe(this, CallbackDispatcher2(this, 22))
        loadError.observe(this, app.callbacks2.CallbackDispatcher(this, 20))
        loadRecentJobs()
    }

    /** Loads the latest job groups of the signed-in client into the carousel. */
    private fun loadRecentJobs() {
        val parameters = Parameters()
        parameters.offset = "0"
        parameters.limit = "10"
        parameters.order = "desc"
        // Null when the session has no responseData; the request is still sent.
        parameters.jwtToken = SessionHolder.signInResponse.responseData?.jwtToken
        val request = JobGroupRequest()
        request.controller = "jobgroup"
        request.action = "list"
        request.parameters = parameters
        // LOADING is published before the request starts, so observers see it ahead of the result.
        loadState.value = RequestStatus.LOADING
        // Kept so onDestroy can cancel a request still in flight.
        reportsDisposable = ApiClient.service.fetchReports(Gson().toJson(request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Loading rows go before jobGroups is set, so observers of the result find no
                // placeholders in items.
                items.removeAll { item -> item.isLoadingItem }
                jobGroups.value = it
                loadState.value = RequestStatus.SUCCESS
            }, {
                // On failure the state is published before the error text.
                items.removeAll { item -> item.isLoadingItem }
                loadState.value = RequestStatus.FAILURE
                loadError.value = it.message
            })
    }

    /** Towing and business start at once; casual first loads the "home" job-level config. */
    private fun launch(intent: Intent, requestType: String) {
        // Every type other than "home" starts at once.
        if (requestType != "home") {
            startActivity(intent)
            return
        }
        val parameters = org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.request.Parameters()
        parameters.namespace = "home"
        val configRequest = NewDrarolinConfigRequest()
        configRequest.controller = "joblevel"
        configRequest.action = "details"
        configRequest.parameters = parameters
        // Each casual tap asks again for the "home" config.
        configVM.loadPrice(Gson().toJson(configRequest))
        // Old observers go first, so repeated taps do not stack observers that would each act on
        // one result; the new one carries this tap's intent.
        configVM.configResult.removeObservers(this)
        configVM.configResult.observe(this, ObserverDispatcher(this, intent, 4))
    }

    override fun onSliderClick(position: Int) {
        bookNowHandler.bookNow(position)
    }

    override fun onJobClick(job: JobGroupItem) {
        // Unlike the full list, this always opens the details and passes the job type namespace in
        // the slot where the list passes "job_group".
        JobGroupNavigator(
            this, job.id.orEmpty(), job.jobId.orEmpty(), job.jobGroupCode.orEmpty(),
            job.jobTypeName.orEmpty(), "0", job.jobTypeNamespace.orEmpty(),
            job.jobStatusGroupNamespace.orEmpty(), false
        ).openJobGroupDetails()
    }

    override fun onMoreClicked() {
        startActivity(Intent(this, MyNaqlasListActivity::class.java))
    }

    override fun onDestroy() {
        reportsDisposable?.dispose()
        super.onDestroy()
    }

    /** No recent bookings: the carousel gives way to the empty text. */
    fun showEmptyView() {
        binding?.list?.visibility = View.GONE
        binding?.subtitle?.visibility = View.VISIBLE
    }

    fun onLoadingFinished() {
        // The whole list is submitted before the empty check, so an empty result also clears the
        // carousel.
        adapter.submitList(items)
        if (items.isEmpty()) showEmptyView()
    }

    fun hideLoading() {
        hideLoadingDialog()
    }

    fun hideLoadingDialog() {
        // The reference is kept after dismissal.
        loadingDialog?.dismissAllowingStateLoss()
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val defaultValue = 0
        const val zeroCode = 0
        const val classInit = 0
        const val requestCode = 0
    }
}
