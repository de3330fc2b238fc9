/*
 * Lets the signed-in user pick a domestic, import or export request, enabling each choice from the
 * truck types in the user record cached as JSON in shared preferences. Import and export store the
 * choice in the static drarolinType field and open GateOutListActivity;
 * GateInAndClientDestinationListActivity later reads that field for its subtitle. Domestic instead
 * sends a config request through RequestDrarolinViewModel and hands the prepared pick-up location
 * intent to its observers. Back clears the task and returns to RecentNaqlasActivity.
 */
package org.drarolin.nca.newnaqla.business

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import app.base2.BaseActivity
import app.callbacks.ActivityCallback
import app.bottomsheet.LoadingDialogFragment
import app.dispatch.ObserverDispatcher as ResponseHandler
import app.dispatch.CallbackRouter
import app.signin.response.SignInResponse
import app.callbacks3.RequestDrarolinViewModel

import com.google.gson.Gson

import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity
import org.drarolin.nca.newnaqla.business.marine.ui.GateOutListActivity
import org.drarolin.nca.requestnaqla.RequestDrarolinLocationActivity
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.request.NewDrarolinConfigRequest
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.request.Parameters

/**
 * Screen for choosing a domestic, import or export drarolin. A category can only be tapped when the
 * signed-in user's matching truck type group has truck types.
 */
class DrarolinTypeActivity : BaseActivity(), View.OnClickListener {
    lateinit var domesticTitle: TextView
    lateinit var importTitle: TextView
    lateinit var exportTitle: TextView
    lateinit var importLayout: ConstraintLayout
    lateinit var domesticLayout: ConstraintLayout
    lateinit var exportLayout: ConstraintLayout

    /**
     * Parsed in onCreate from the cached sign-in JSON; onCreate expects that JSON to be stored,
     * because the !! throws when the preference is absent.
     */
    var userData: SignInResponse? = null

    lateinit var viewModel: RequestDrarolinViewModel
    lateinit var loadingDialog: LoadingDialogFragment
    /**
     * Guards observer registration in the domestic branch, so repeated taps call loadPrice again
     * without adding a second set of observers to the same LiveData.
     */
    private var configObserved = false


    /**
     * NEW_TASK with CLEAR_TASK drops every activity in the task, this one included, so back never
     * returns to an earlier screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this, RecentNaqlasActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drarolin_type)

        bindViews()
        viewModel = ViewModelProvider(this).get(RequestDrarolinViewModel::class.java)

        val mPrefs = getSharedPreferences("drarolin_client_shared", 0)
        val gson = Gson()
        val userDataJson = mPrefs.getString("drarolin_client_user_data", null)
        userData = userDataJson?.let { gson.fromJson(userDataJson, SignInResponse::class.java) }!!

        // Group 0 controls domestic and group 1 controls both import and export; a null or empty
        // truckType list greys the title and leaves the layout without a listener. For example,
        // groups [{truckType: []}, {truckType: [one type]}] leave domestic untappable while import
        // and export open the gate list.
        if (userData?.responseData?.truckTypeGroup!![0]?.truckType.isNullOrEmpty()) {
            domesticTitle.setTextColor(resources.getColor(R.color.colorHintEditText))
        } else {
            domesticLayout.setOnClickListener(this)
        }

        if (userData?.responseData?.truckTypeGroup!![1]?.truckType.isNullOrEmpty()) {
            importTitle.setTextColor(resources.getColor(R.color.colorHintEditText))
            exportTitle.setTextColor(resources.getColor(R.color.colorHintEditText))
        } else {
            importLayout.setOnClickListener(this)
            exportLayout.setOnClickListener(this)
        }
    }

    private fun bindViews() {
        domesticTitle = findViewById(R.id.domestic_title)
        importTitle = findViewById(R.id.import_title)
        exportTitle = findViewById(R.id.export_title)
        importLayout = findViewById(R.id.importLayout)
        domesticLayout = findViewById(R.id.domesticLayout)
        exportLayout = findViewById(R.id.exportLayout)
    }

    override fun onClick(clickedView: View) {
        when (clickedView.id) {
            R.id.btnExit -> onBackPressed()
            R.id.importLayout -> {
                // drarolinType is read by the gate screens to choose their subtitle, so it must be
                // set before they start.
                drarolinType = "import"
                startActivity(Intent(this, GateOutListActivity::class.java))
            }
            R.id.domesticLayout -> {
                // This intent is built here but not started; it goes to the ResponseHandler
                // registered below.
                val newDrarolinLocation = Intent(this, RequestDrarolinLocationActivity::class.java)
                DrarolinApp.getInstance().logEvent("Domestic new nalqa")
                newDrarolinLocation.putExtra(
                    "LOCATION_TYPE_EXTRA",
                    "PICK_UP"
                )
                // The request has a fixed namespace, action and controller and is sent to the view
                // model as a Gson JSON string.
                val configRequest = NewDrarolinConfigRequest()
                val parameters = Parameters()
                parameters.namespace = "distribution"
                configRequest.apply {
                    action = "details"
                    controller = "joblevel"
                    this.parameters = parameters
                }

                val newDrarolinConfigRequestJson = Gson().toJson(configRequest)

                viewModel.loadPrice(newDrarolinConfigRequestJson)
                if (!configObserved) {
                    configObserved = true
                    viewModel.configResult.observe(this, ResponseHandler(this@DrarolinTypeActivity, newDrarolinLocation, 3))
                    viewModel.statusLiveData.observe(this, ActivityCallback(this@DrarolinTypeActivity, 17))
                    viewModel.messageLiveData.observe(this, CallbackRouter(this@DrarolinTypeActivity, 18))
                }


            }
            R.id.exportLayout -> {
                // Same as import except for the stored type, which switches the downstream
                // subtitle to the export string.
                drarolinType = "export"
                startActivity(Intent(this, GateOutListActivity::class.java))
            }
        }
    }

    fun dismissLoadingDialog() {
        loadingDialog.dismissAllowingStateLoss()
    }

    companion object {
        @JvmField
        var drarolinType: String? = null
    }
}
