/*
 * Lists the client's job groups for one status tab at a time, a page per request. Every reload
 * runs loadJobs, then resetPaging (offset "0", list emptied), then fetchPage. fetchPage builds a
 * JobGroupRequest from the tab, sort, type filter, date and search text and hands its JSON to
 * ListViewModel. Pages come back through liveEvents and go on to a CallbackRouter. Tab changes,
 * date picks, search and refresh all end in loadJobs, so the filter fields must be set before that
 * call.
 */
package org.drarolin.nca.mynaqlas.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.bottomsheet.LoadingDialogFragment
import app.callbacks.ActivityCallback
import app.clicks2.DatePickerDialog2
import app.clicks3.MultiActionClickListener
import app.dispatch.CallbackRouter
import app.job.model.JobGroupItem
import app.jobs.JobListAdapter2
import app.notifications.JobGroupNavigator
import app.request.jobgroup.JobGroupRequest
import app.request.jobgroup.Parameters
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.drarolin.nca.R
import org.drarolin.nca.databinding.ActivityMyNaqlasListBinding
import viewmodel.ListViewModel

/**
 * My bookings: job groups by tab (requests, scheduled, in progress, finished), filtered by type,
 * sorted, searched by code and by date, paged as the list scrolls. A tap opens the group.
 */
class MyNaqlasListActivity : BaseActivity(), DatePickerDialog2.OnDateSetListener, JobListAdapter2.JobItemListener {

    companion object {
        const val defaultValue: Int = 0
        const val requestCode: Int = 0
        /**
         * Indexed directly by tab position with no clamping, so the tab title array may have at
         * most four entries; the last tab sends two statuses, "finished" and "canceled".
         */
        private val tabStatuses = listOf(listOf("request", "tender"), listOf("scheduled"), listOf("in_progress"), listOf("finished", "canceled"))
        /**
         * Looked up with filterIndex clamped into 0..3, so an index past the end sends the last
         * entry rather than failing.
         */
        private val typeNamespaces = listOf("", "domestic", "container", "towing")
        /**
         * sortIndex 0 sends "desc" and 1 sends "asc"; other values are clamped to one of these.
         */
        private val sortOrders = listOf("desc", "asc")
    }

    lateinit var binding: ActivityMyNaqlasListBinding
    lateinit var adapter: JobListAdapter2
    lateinit var tabTitles: List<String>
    lateinit var filterOptions: List<String>
    lateinit var drarolinTypes: List<String>
    private lateinit var listViewModel: ListViewModel
    private var searchDisposable: Disposable? = null
    @JvmField var loadingDialog: LoadingDialogFragment? = null
    /**
     * Shared with the adapter: resetPaging clears it and submits the same instance, and the
     * liveEvents observer strips loading rows from it before each page is handled.
     */
    @JvmField var items = ArrayList<JobGroupItem>()
    @JvmField var isLoading = false
    @JvmField var isLoadingMore = false
    /**
     * Cleared whenever a page arrives and on every reset.
     */
    @JvmField var loadRequested = false
    var hasMore = true
    var currentTab = 0
    var filterIndex = 0
    var sortIndex = 0
    var searchText = ""
    var dateFilter: String? = null
    /**
     * Kept as a string for Parameters; "0" marks the first page, and fetchPage treats any other
     * offset as loading more.
     */
    var pageOffset = "0"
    val pageSize = "10"

    /** The loaded job groups, under the name the page handler uses. */
    val jobsList: ArrayList<JobGroupItem>
        get() = items

    /** Whether the server has a further page, under the name the page handler uses. */
    var hasNext: Boolean
        get() = hasMore
        set(value) {
            hasMore = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyNaqlasListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tabTitles = resources.getStringArray(R.array.my_bookings_tabs).toList()
        filterOptions = resources.getStringArray(R.array.my_bookings_types).toList()
        // A separate copy, so changes to it leave filterOptions untouched.
        drarolinTypes = ArrayList(filterOptions)
        adapter = JobListAdapter2(this, this, ArrayList(), this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Tabs are added before the listener is attached, so TabLayout's automatic selection of
        // the first tab does not start a load; the first load comes at the end of onCreate.
        for (title in tabTitles) binding.tabs.addTab(binding.tabs.newTab().setText(title))
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentTab = tab.position
                // A new tab drops the search text but keeps the date filter, then reloads from the
                // first page.
                searchText = ""
                updateSearchView()
                loadJobs()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.toolbar.backButton.setOnClickListener(app.clicks3.ActionClickListener(this, 8))
        binding.includedBinding.filterText.setOnClickListener(app.clicks4.ActionClickListener(this, 5))
        binding.includedBinding.sortText.setOnClickListener(app.clicks3.ActionClickListener(this, 7))
        binding.includedBinding.dateText.setOnClickListener(app.clicks2.ActionClickListener(this, 4))
        binding.searchLayout.clearButton.setOnClickListener(MultiActionClickListener(this, 7))
        binding.swipeRefresh.setOnRefreshListener(ActivityCallback(this, 0))

        listViewModel = ViewModelProvider(this)[ListViewModel::class.java]
        // A page first drops the loading-more row and opens paging again, then the page handler
        // appends it (a single-event stream reaches one observer only).
        val pageHandler = CallbackRouter(this, 0xD)
        listViewModel.liveEvents.observe(this) {
            items.removeAll { item -> item.isLoadingItem }
            loadRequested = false
            pageHandler.onChanged(it)
        }
        listViewModel.primary.observe(this, app.callbacks2.CallbackDispatcher(this, 17))
        listViewModel.secondary.observe(this, app.callback3.CallbackDispatcher(this, 20))
        // Typing searches once the text has rested for half a second.
        searchDisposable = Observable.create(app.ui.callbacks.CallbackDispatcher(this, 0))
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { query -> app.dispatch3.CallbackDispatcher(this, 16).onEvent(query) }
        // Loads the first tab (currentTab 0), first page.
        loadJobs()
    }

    /** Reloads the current tab from its first page. */
    fun loadJobs() {
        // The list is emptied before the request so the incoming page is not appended to an
        // earlier result.
        resetPaging()
        loadItems()
    }

    fun loadItems() {
        fetchPage(pageSize, pageOffset)
    }

    fun fetchPage(limit: String, offset: String) {
        // For example, offset "10" marks a load-more request, and "0" a fresh list.
        isLoadingMore = offset != "0"
        // For example, tab 1, sortIndex 0, filterIndex 2, no date and no search send status
        // ["scheduled"], order "desc", statusFilter "container" and a null date range.
        val parameters = Parameters(
            offset = offset,
            jobStatusGroupId = tabStatuses[currentTab],
            order = sortOrders[sortIndex.coerceIn(0, sortOrders.size - 1)],
            statusFilter = typeNamespaces[filterIndex.coerceIn(0, typeNamespaces.size - 1)],
            jobRangeDate = dateFilter,
            search = searchText,
            limit = limit
        )
        listViewModel.loadJobGroups(Gson().toJson(JobGroupRequest("jobgroup", "list", parameters)))
    }

    fun resetPaging() {
        pageOffset = "0"
        // hasMore goes back to true so paging can continue after a reload that had reached the
        // end.
        hasMore = true
        isLoading = false
        loadRequested = false
        items.clear()
        adapter.submitList(items)
    }

    fun searchList() {
        // Reads searchText as it stands, so the caller sets it first.
        loadJobs()
    }

    /** Clears the search and the date, and reloads. */
    fun refreshList() {
        searchText = ""
        dateFilter = null
        // State is cleared before updateSearchView so that the clear button hides.
        updateSearchView()
        loadJobs()
    }

    fun updateSearchView() {
        // setText notifies text watchers and moves the cursor, so it runs only when the field
        // differs from searchText.
        if (binding.searchBar.searchEditText.text.toString() != searchText) {
            binding.searchBar.searchEditText.setText(searchText)
        }
        // The clear button shows while either a search or a date is in force.
        binding.searchLayout.clearButton.visibility =
            if (searchText.isEmpty() && dateFilter == null) android.view.View.GONE else android.view.View.VISIBLE
    }

    fun stopRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    fun hideLoadingDialog() {
        // Allows dismissal after the state is saved; nulling the field makes a second call do
        // nothing.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    fun hideLoading() {
        hideLoadingDialog()
        stopRefreshing()
    }

    override fun onDateSet(dialog: DatePickerDialog2, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The month is shifted by one before formatting, so month 0 and day 5 become "-01-05"
        // after the zero-padded year; Locale.US keeps ASCII digits.
        dateFilter = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
        updateSearchView()
        loadJobs()
    }

    /**
     * Requests open their details; scheduled, in-progress and finished groups open the list of
     * their jobs.
     */
    override fun onJobClick(job: JobGroupItem) {
        // Tab 0 holds requests and tenders, which open their details instead of a job list.
        if (currentTab == 0) {
            JobGroupNavigator(
                this, job.id.orEmpty(), job.jobId.orEmpty(), job.jobGroupCode.orEmpty(), job.jobTypeName.orEmpty(),
                "0", "job_group", job.jobStatusGroupNamespace.orEmpty(), false
            ).openJobGroupDetails()
        } else {
            val intent = Intent(this, MyNaqlasJobListActivity::class.java)
            // The tab index goes along as a string, for example "2" for in progress.
            intent.putExtra("chosenType", currentTab.toString())
            intent.putExtra("JOB_GROUP_ITEM", Gson().toJson(job))
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Disposing stops the debounce from delivering a search to a destroyed activity.
        searchDisposable?.dispose()
        super.onDestroy()
    }
}
