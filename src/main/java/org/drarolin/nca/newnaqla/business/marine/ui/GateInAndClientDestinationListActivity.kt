/*
 * Lists addresses the user can choose for a gate-in or client destination step, under an import or
 * export subtitle taken from DrarolinTypeActivity.drarolinType. The isFromDestinationMapActivity
 * extra picks the source: when true the list holds the gates from the cached app config and a pick
 * opens GateInMapActivity; otherwise it holds the client destinations from the cached sign-in data
 * and a pick opens DestinationMapActivity. Views are bound by hand into a CartBinding in onCreate,
 * which every later method uses. Opening the saved-destinations screen sets pendingReload so that
 * onResume rebuilds the destination list on return.
 */
package org.drarolin.nca.newnaqla.business.marine.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base2.BaseActivity
import app.ui.binding.CartBinding
import app.model.AppConfigResponse
import app.location.model.LocationAddress
import app.signin.response.SignInResponse
import util.ViewInflater
import util.ViewBindingUtil as ViewFinder
import adapters.LocationAddressAdapter

import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.drarolin.nca.R
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity

class GateInAndClientDestinationListActivity : BaseActivity(), LocationAddressAdapter.OnLocationSelectedListener {



    /**
     * Read only from the launching intent in onCreate; it decides both which list is shown and
     * where a selection goes.
     */
    @JvmField var fromDestinationMap = false
    /**
     * Set when the saved-destinations screen is opened and cleared in onResume after the list is
     * rebuilt, so the list reloads once per visit rather than on every resume.
     */
    @JvmField var pendingReload = false



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_gate_in, null, false)
        // Looks up every required child view; missingId holds the one being looked up
        var missingId = R.id.assign_layout
        // Each lookup updates missingId before it runs, so when one returns null the run block
        // yields null and the thrown message names that ID; for example, a layout without
        // sub_title_txt fails with that resource's name. The root itself is cast to
        // ConstraintLayout without a null check.
        binding = run bind@{
            val assignLayout = ViewFinder.findChildViewById(view, R.id.assign_layout) as ConstraintLayout?
                ?: return@bind null
            missingId = R.id.assign_map_img
            val assignMapImg = ViewFinder.findChildViewById(view, R.id.assign_map_img) as ImageView?
                ?: return@bind null
            missingId = R.id.assign_map_txt
            val assignMapTxt = ViewFinder.findChildViewById(view, R.id.assign_map_txt) as TextView?
                ?: return@bind null
            missingId = R.id.assign_on_map_layout
            val assignOnMapLayout = ViewFinder.findChildViewById(view, R.id.assign_on_map_layout) as ConstraintLayout?
                ?: return@bind null
            missingId = R.id.back_floatingActionButton
            val backFloatingActionButton =
                ViewFinder.findChildViewById(view, R.id.back_floatingActionButton) as FloatingActionButton?
                    ?: return@bind null
            missingId = R.id.constraintLayout7
            val constraintLayout7 = ViewFinder.findChildViewById(view, R.id.constraintLayout7) as ConstraintLayout?
                ?: return@bind null
            missingId = R.id.location_addresses_rv
            val locationAddressesRv = ViewFinder.findChildViewById(view, R.id.location_addresses_rv) as RecyclerView?
                ?: return@bind null
            missingId = R.id.manage_address_img
            val manageAddressImg = ViewFinder.findChildViewById(view, R.id.manage_address_img) as ImageView?
                ?: return@bind null
            missingId = R.id.manage_address_txt
            val manageAddressTxt = ViewFinder.findChildViewById(view, R.id.manage_address_txt) as TextView?
                ?: return@bind null
            missingId = R.id.manage_addresses_constraintLayout
            val manageAddressesConstraintLayout =
                ViewFinder.findChildViewById(view, R.id.manage_addresses_constraintLayout) as ConstraintLayout?
                    ?: return@bind null
            missingId = R.id.parent_constraintLayout
            val parentConstraintLayout =
                ViewFinder.findChildViewById(view, R.id.parent_constraintLayout) as ConstraintLayout?
                    ?: return@bind null
            missingId = R.id.sub_title_txt
            val subTitleTxt = ViewFinder.findChildViewById(view, R.id.sub_title_txt) as TextView?
                ?: return@bind null
            missingId = R.id.title_txt
            val titleTxt = ViewFinder.findChildViewById(view, R.id.title_txt) as TextView?
                ?: return@bind null
            missingId = R.id.toolbar_layout
            val toolbarLayout = ViewFinder.findChildViewById(view, R.id.toolbar_layout) as ConstraintLayout?
                ?: return@bind null
            CartBinding(
                view as ConstraintLayout, assignLayout, assignMapImg, assignMapTxt,
                assignOnMapLayout, backFloatingActionButton, constraintLayout7, locationAddressesRv,
                manageAddressImg, manageAddressTxt, manageAddressesConstraintLayout,
                parentConstraintLayout, subTitleTxt, titleTxt, toolbarLayout
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
        // The root is set as content only after binding succeeds, so binding is initialised before
        // any listener or loader below touches it.
        setContentView(view)

        // Without extras the flag keeps its default false and the destination list is shown.
        if(intent.extras != null){
            fromDestinationMap = intent.getBooleanExtra("isFromDestinationMapActivity",false)
        }
        // Any value other than export, including null when DrarolinTypeActivity has not set it,
        // shows the import subtitle.
        if (DrarolinTypeActivity.drarolinType == "export")
            binding.subtitle.setText(R.string.export_naqlas)
        else{
            binding.subtitle.setText(R.string.import_naqlas)
        }
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.list.setLayoutManager(manager)
        // The footer ("assign on map") opens the destination map; the "manage addresses" row opens
        // the saved destinations and reloads this list on return.
        binding.footer.setOnClickListener { v: View ->
            startActivity(Intent(
                this,
                DestinationMapActivity::class.java
            ))
        }

        binding.emptyState.setOnClickListener { v: View ->
            pendingReload = true
            startActivity(Intent(
                this,
                ClientDestinationsActivity::class.java
            ))
        }

        // The floating button behaves like the system back button.
        binding.fab.setOnClickListener { v: View ->
            onBackPressed()
}



        // In gate mode the list comes from the app config JSON, which must already be cached
        // because of the !!; each gate keeps its code but no contact fields, and the header view
        // is hidden, unlike in destination mode.
        if(fromDestinationMap) {
            binding.title.text = getString(R.string.gate_in_address)
            val mPrefs = getSharedPreferences("drarolin_client_shared", 0)
            val prefsEditor = mPrefs.edit()
            val gson = ViewInflater.createGson()
            val json = mPrefs.getString("drarolin_client_app_config", null)
            val appConfigResponse =
                json?.let { gson.fromJson(json, AppConfigResponse::class.java) }!!
            val gateInList: ArrayList<LocationAddress> = ArrayList()
            // A null gate list leaves the adapter empty, while a null entry still adds a
            // LocationAddress whose fields are all null.
            appConfigResponse.responseData?.gate?.forEach {
                gateInList.add(
                    LocationAddress(
                        address = it?.address,
                        code = it?.code,
                        latitude = it?.latitude,
                        name = it?.name,
                        id = it?.id,
                        longitude = it?.longitude
                    )
                )
            }

            val adapter = LocationAddressAdapter(gateInList, this)
            binding.list.adapter = adapter
            binding.header.visibility = View.GONE
        }else{
            loadAddresses()
            binding.header.visibility = View.VISIBLE

        }
    }

    /**
     * onResume also runs right after onCreate, but pendingReload is false then, so only a return
     * from the saved-destinations screen reloads; loadAddresses parses the stored sign-in JSON
     * afresh and shows whatever it holds at that moment.
     */
    override fun onResume() {
        super.onResume()
        if (pendingReload) {
            val mPrefs = getSharedPreferences("drarolin_client_shared", 0)
            val gson = ViewInflater.createGson()
            val userDataJson = mPrefs.getString("drarolin_client_user_data", null)
            val userData = userDataJson?.let { gson.fromJson(userDataJson, SignInResponse::class.java) }!!
            loadAddresses()
            pendingReload = false
        }
    }

    /**
     * The chosen address travels as the Client_Destination extra; only the gate branch also
     * forwards the mode flag.
     */
    override fun onLocationSelected(destination: LocationAddress) {

        if(fromDestinationMap) {
            val gateInMapIntent = Intent(this, GateInMapActivity::class.java)

            gateInMapIntent.putExtra(
                "Client_Destination",
                destination
            )
            gateInMapIntent.putExtra("isFromDestinationMapActivity", fromDestinationMap)

            startActivity(gateInMapIntent)
        }
        else{
            val gateInLocationIntent = Intent(this, DestinationMapActivity::class.java)
            gateInLocationIntent.putExtra(
                "Client_Destination",
                destination
            )
            startActivity(gateInLocationIntent)

        }
    }


    /**
     * Rebuilds the destination list from the stored sign-in JSON and replaces the adapter on each
     * call rather than updating the old one; unlike gates, destinations carry contact name,
     * contact number and landmark. It also resets the title, so a reload always leaves the
     * destination title showing.
     */
    fun loadAddresses() {

        binding.title.text = getString(R.string.destination_in_address)
        val userData: SignInResponse
        val destinationList: ArrayList<LocationAddress> = ArrayList()
        val mPrefs = getSharedPreferences("drarolin_client_shared", 0)
        val gson = ViewInflater.createGson()
        val userDataJson = mPrefs.getString("drarolin_client_user_data", null)
        userData =
            userDataJson?.let { gson.fromJson(userDataJson, SignInResponse::class.java) }!!

        userData.responseData?.clientDestination?.forEach {
            destinationList.add(
                LocationAddress(
                    address = it?.address,
                    latitude = it?.latitude,
                    longitude = it?.longitude,
                    name = it?.name,
                    id = it?.id,
                    contactNumber = it?.contactNumber,
                    contactName = it?.contactName,
                    landmark = it?.landmark
                )
            )
        }

        val adapter = LocationAddressAdapter(destinationList, this)
        binding.list.adapter = adapter
    }

    /**
     * Being lateinit, reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CartBinding

    companion object {
        const val defaultValue = 0
    }
}
