/*
 * Lists the gates from the app configuration cached in shared preferences and opens
 * GateOutMapActivity for the gate the user taps. onCreate picks the title from the static
 * drarolinType, rebuilds each configured gate as a location address and passes the list to
 * LocationAddressSelectAdapter, with this activity as its click listener. The tapped gate is sent
 * as the "Client_Destination" extra.
 */
package org.drarolin.nca.newnaqla.business.marine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.LocationAddressSelectAdapter
import app.base2.BaseActivity
import app.model.AppConfigResponse
import app.location.model.LocationAddress as Gate
import org.drarolin.nca.R
import org.drarolin.nca.databinding.ActivityGateOutBinding
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity
import util.ViewInflater

class GateOutListActivity : BaseActivity(),   LocationAddressSelectAdapter.LocationClickListener {
    private lateinit var binding: ActivityGateOutBinding
    private lateinit var gates: ArrayList<Gate>



    /**
     * Sends the gate under the same "Client_Destination" key that GateInMapActivity reads; the
     * position argument is not used.
     */
    override fun onLocationClicked(gate: Gate, position: Int) {
val intent= Intent(this,GateOutMapActivity::class.java)
        intent.putExtra("Client_Destination",gate)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGateOutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val gridLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.locationAddressesRv.layoutManager = gridLayoutManager

        // Only the exact string "export" selects the export title; any other value, including
        // null, shows the import one.
        if (DrarolinTypeActivity.drarolinType=="export"){
            binding.titleTxt.text=getString(R.string.export_naqlas)
        }else{
            binding.titleTxt.text=getString(R.string.import_naqlas)}
        binding.subTitleTxt.text = this.getString(R.string.gate_out_address)

        binding.backFloatingActionButton.setOnClickListener {
            finish()
        }

        val sharedPreferences = getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
        sharedPreferences.edit()

        var gson = ViewInflater.createGson()
        // The config must already be stored as JSON under drarolin_client_app_config; if the key
        // is absent, the !! throws and onCreate stops.
        val appConfig = sharedPreferences.getString("drarolin_client_app_config", null)?.let {
            gson.fromJson(it, AppConfigResponse::class.java)
        }!!
       gates= ArrayList<Gate>()
        // If responseData or its gate list is null, the list stays empty; a null item still adds a
        // Gate whose fields are all null.
        appConfig.responseData?.gate?.let {

            for (item in it) {
                gates.add(
                    Gate(
                        item?.address,
                        item?.code,
                        item?.latitude,
                        item?.name,
                        item?.id,
                        item?.longitude
                    )
                )
            }
        }

val adapter= LocationAddressSelectAdapter(gates,this)
        binding.locationAddressesRv.adapter = adapter

    }




}
