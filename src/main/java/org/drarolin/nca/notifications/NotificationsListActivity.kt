package org.drarolin.nca.notifications

import adapters.NotificationsAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import com.google.gson.Gson
import util.ViewInflater
import app.bottomsheet.ConfirmBottomSheet
import app.bottomsheet.ConfirmClickListener
import app.bottomsheet.LoadingDialogFragment
import app.notifications.model.NotificationItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network2.ApiClient
import notificationdetails.NotificationDetailsFilter
import notificationdetails.NotificationDetailsRequest
import app.notifications.JobGroupNavigator
import app.notifications.NotificationsStateViewModel
import app.notifications.NotificationsViewModel
import notificationrequest.NotificationsFilter
import notificationrequest.NotificationsRequest
import org.drarolin.nca.R
import app.notifications2.NotificationRepository
import app.signin.response.SignInResponse
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class NotificationsListActivity : BaseActivity(), NotificationsAdapter.NotificationClickListener {
    private lateinit var viewModel: NotificationsStateViewModel

    private lateinit var notDetailsVM: NotificationsViewModel

    private lateinit var recyclerView: RecyclerView

    lateinit var progressBar: ProgressBar

    lateinit var adapter: NotificationsAdapter

    lateinit var loadingDialog: LoadingDialogFragment

    var pageNumber = "0"
    var pageSize = "50"

    lateinit var notifications: ArrayList<NotificationItem>
    private lateinit var filteredNotifications: ArrayList<NotificationItem>

    private lateinit var layoutManager: LinearLayoutManager

    private var userData: SignInResponse? = null

    @JvmField var selectedPosition: Int = -1

    @JvmField var notificationCount = 0

    lateinit var notificationClickItem: NotificationItem

    internal lateinit var title: TextView
    lateinit var sortText: TextView
    lateinit var todayText: TextView

    var listVisible = true

    var sortMode = 1

    private var detailsObserved = false

    private var listObserved = false

    override fun onNotificationClick(position: Int, item: NotificationItem) {
        selectedPosition = position
        notificationClickItem = item

        if (notificationClickItem.readStatus == "0")
        {
            val notificationId = notificationClickItem.id
            val requestMsg = NotificationDetailsRequest()
            val requestFilter = NotificationDetailsFilter()
            requestFilter.setNotificationId(notificationId)
            requestMsg.setFilter(requestFilter)
            requestMsg.setAction("details")
            requestMsg.setType("notification")

            val gson = Gson()
            val jsonContent: String = gson.toJson(requestMsg)

            notDetailsVM.loadNotifications(jsonContent)

            if (!detailsObserved) {
            notDetailsVM.primaryState.observe(this) { state ->
                when (state) {
                    is States.Primary.Loading -> {
                        loadingDialog = LoadingDialogFragment.instance("")
                        loadingDialog.show(supportFragmentManager, "LOADING")
                    }
                    is States.Primary.Content -> { }
                    is States.Primary.Error -> {
                        hideLoadingDialog()
                    }
                }
            }

            notDetailsVM.secondaryState.observe(this) { state ->
                when (state) {
                    is States.Secondary.Loading -> { }
                    is States.Secondary.Content -> {
                        hideLoadingDialog()
                        adapter.setNotificationReadByPosition(selectedPosition)
                        recyclerView.adapter = adapter
                        recyclerView.invalidate()

                        notificationCount--
                        title.text = resources.getString(R.string.notifications_list_title) + " (" + notificationCount + ")"
                    }
                    is States.Secondary.Error -> {
                        hideLoadingDialog()
                    }
                }
            }

            notDetailsVM.notificationsLiveData.observe(this) { response ->
                hideLoadingDialog()
            }
            detailsObserved = true
            }
        }
        else {
            val jgContractId = notificationClickItem.jobGroupId
            val jgId = notificationClickItem.jobId
            val jgCode = notificationClickItem.jobCode
            val jgActType = notificationClickItem.jobTypeNamespace
            val jgStatus = notificationClickItem.jobStatusGroupNamespace
            val jgClientAppActionCode = notificationClickItem.clientAppAction
            val jgPrevChosenJobType = notificationClickItem.chosenType
            val jobGroupNavigator = JobGroupNavigator(this@NotificationsListActivity, jgContractId, jgId, jgCode, jgActType, jgStatus, jgClientAppActionCode, jgPrevChosenJobType, false)
            jobGroupNavigator.openJobGroupDetails()
        }
    }

    override fun onBackPressed() {
        userData?.responseData?.messageNotRead = notificationCount.toString()
        getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE).edit().putString("drarolin_client_user_data", ViewInflater.createGson().toJson(userData)).commit()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_notifications_list)

        val closeBtn: ImageView = findViewById(R.id.backBtn)
        title = findViewById(R.id.textView19)
        sortText = findViewById(R.id.sortText)
        todayText = findViewById(R.id.todayText)
        sortText.text = " " + resources.getText(R.string.sort_by_title) + "  " + resources.getText(R.string.sort_by_all_only)

        recyclerView = findViewById(R.id.recycler_view)
        progressBar = findViewById(R.id.progress_bar)

        closeBtn.setOnClickListener { finish() }

        getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE).also { sharedPreferences ->
            sharedPreferences.edit()
            val gson = ViewInflater.createGson()
            val userDataSerialized = sharedPreferences.getString("drarolin_client_user_data", null)
            userData = userDataSerialized?.let { gson.fromJson(it, SignInResponse::class.java) }
        }

        viewModel = ViewModelProvider(this).get(NotificationsStateViewModel::class.java)
        notDetailsVM = ViewModelProvider(this).get(NotificationsViewModel::class.java)
        notifications = ArrayList()
        filteredNotifications = ArrayList()

        setupRecyclerView()

        // Check internet connectivity
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var result = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val actNw = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))) {
                    result = true
                }
            }
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                result = true
            }
        }

        if (result) {
            val jsonFields = buildNotificationsRequest(getCurrentDate() + " 00:00:00", getCurrentDate() + " 23:59:59")
            loadNotifications(jsonFields)
        }
        else {
            showMessage(getString(R.string.check_internet_connectivity), true)
        }

        sortText.setOnClickListener {
            sortMode = if(sortMode == 1) {
                filteredNotifications.reverse()
                0
            } else {
                filteredNotifications.reverse()
                1
            }

            refreshList()
        }

        todayText.setOnClickListener {
            filteredNotifications = ArrayList()

            val currentDate = getCurrentDate()
            val jsonFields = buildNotificationsRequest(currentDate + " 00:00:00", currentDate + " 23:59:59")
            loadNotifications(jsonFields)
        }
        // the fuller forms of both: the sort sheet (all, unread first) and the filter sheet (all, today, a date)
        sortText.setOnClickListener(app.clicks.ClickDispatcher2(this, 11))
        todayText.setOnClickListener(app.clicks.ClickDispatcher(this, 10))
    }

    override fun onResume() {
        super.onResume()
    }

    fun buildNotificationsRequest(dateFrom: String, dateTo: String): String {
        val requestMsg = NotificationsRequest()
        val requestFilter = NotificationsFilter()
        requestFilter.setPageSize(pageSize)
        requestFilter.setPageNumber(pageNumber)
        requestFilter.setDateFrom(dateFrom)
        requestFilter.setDateTo(dateTo)
        requestMsg.setFilter(requestFilter)
        requestMsg.setType("notification")
        requestMsg.setAction("list")

        val gson = Gson()
        return gson.toJson(requestMsg)
    }

    fun getCurrentDate(): String {
        val calendar = Calendar.getInstance()
        val date = calendar.time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        Log.e("Current Date", dateFormat.format(date))
        return dateFormat.format(date)
    }

    fun showMessage(msg: String, finishActivity: Boolean) {
        val buttonText = resources.getString(R.string.ok)

        ConfirmBottomSheet.newInstance(
            msg,
            buttonText,
            "",
            false,
            object : ConfirmClickListener {
                override fun onConfirmClick() {
                    if (finishActivity) {
                        finish()
                    }
                }
            },
            null
        ).show(
            supportFragmentManager,
            "SUCCESS_MESSAGE"
        )
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        adapter = NotificationsAdapter(this, notifications, this)
        recyclerView.adapter = adapter
    }

    fun loadNotifications(jsonFields: String) {
        // Fetch the list off the main thread and deliver the result on the main thread
        // The states stay bound to the first repository, so later loads reuse it.
        if (!listObserved) viewModel.notificationsRepo = NotificationRepository(ApiClient.service)
        val repository = viewModel.notificationsRepo
        viewModel.addDisposable(
            repository.fetchSummary(jsonFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> viewModel.notificationsLiveData.value = response },
                    { }
                )
        )

        if(listVisible && !listObserved) {
            listObserved = true
            viewModel.primaryState.observe(this) { state ->
                when (state) {
                    is States.Primary.Loading -> {
                        loadingDialog = LoadingDialogFragment.instance("")
                        loadingDialog.show(supportFragmentManager, "LOADING")
                    }
                    is States.Primary.Content -> {
                        hideLoadingDialog()
                    }
                    is States.Primary.Error -> {
                        hideLoadingDialog()
                        showMessage(state.msg, false)
                    }
                }
            }

            viewModel.secondaryState.observe(this) { state ->
                when (state) {
                    is States.Secondary.Loading -> {
                        hideLoadingDialog()
                    }
                    is States.Secondary.Content -> {
                        hideLoadingDialog()

                        filteredNotifications = ArrayList()
                        for (notif in viewModel.notificationsLiveData.value!!.notificationList) {
                            if(!notif.isHidden && notif.readStatus == "0")
                                filteredNotifications.add(notif)
                        }

                        if(sortMode == 1) {
                            filteredNotifications.reverse()
                        }

                        notifications.clear()
                        notifications.addAll(filteredNotifications)

                        notificationCount = notifications.size

                        refreshList()
                    }
                    is States.Secondary.Error -> {
                        hideLoadingDialog()
                        showMessage(state.msg, false)
                    }
                }
            }

            viewModel.notificationsLiveData.observe(this) { response ->
                hideLoadingDialog()
            }
        }
    }

    fun hideLoadingDialog() {
        loadingDialog.dismiss()
    }

    fun refreshList() {
        title.text = resources.getString(R.string.notifications_list_title) + " (" + notificationCount + ")"

        if(listVisible) {
            recyclerView.visibility = View.VISIBLE
        }

        recyclerView.adapter = adapter
        recyclerView.invalidate()

        recyclerView.scrollToPosition(0)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
