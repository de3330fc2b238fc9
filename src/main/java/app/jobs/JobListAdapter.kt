/*
 * Shows a list of jobs, each row with a small map of its next destination. The list lives in an
 * AsyncListDiffer that matches jobs by jobId and compares them with ==. onBindViewHolder reads the
 * current list and fills the truck, driver and destination views. It then stores the row's
 * coordinates and asks the holder to redraw its map. Each JobViewHolder starts its MapView once
 * and receives the map asynchronously. refreshMap draws only after the map has arrived, and
 * onMapReady calls it again at that point.
 */
package app.jobs

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.driver.JobItem
import app.driver.JobLocationItem2
import com.bumptech.glide.Glide
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Locale
import org.drarolin.nca.R

class JobListAdapter(val activity: Activity, val listener: JobActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val INITIAL_FLAG = 0
    }

    /**
     * New lists go in through differ.submitList. The diff is computed off the main thread with
     * JobDiffCallback. getItemCount and onBindViewHolder read only differ.currentList.
     */
    var differ: AsyncListDiffer<JobItem> = AsyncListDiffer(this, JobDiffCallback())

    override fun getItemCount(): Int = differ.currentList.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as JobViewHolder
        val itemData: JobItem = differ.currentList[position]

        // Only a status group of exactly "finished" enables the rate button with a white
        // background. Every other status disables it and gives it the darker gray background.
        if (itemData.jobStatusGroupNamespace == "finished") {
            viewHolder.rateButton.isEnabled = true
            viewHolder.rateButton.setBackgroundColor(activity.resources.getColor(R.color.colorWhite))
            viewHolder.rateButton.setOnClickListener(NoOpClickListener.INSTANCE)
        } else {
            viewHolder.rateButton.isEnabled = false
            viewHolder.rateButton.setBackgroundColor(activity.resources.getColor(R.color.colorGrayDarkerBg))

        }

        val itemUnit = itemData.unit
        if (itemUnit == null) {
            // INVISIBLE rather than GONE keeps the details area's space when the job has no unit.
            viewHolder.detailsLayout.visibility = View.INVISIBLE

        } else {
            viewHolder.detailsLayout.visibility = View.VISIBLE
            // A unit without a tail hides both the tail title and the tail plate number.
            if (itemUnit.tail == null) {
                viewHolder.truckTailTitleView.visibility = View.GONE
                viewHolder.truckTailView.visibility = View.GONE
            } else {
                viewHolder.truckTailTitleView.visibility = View.VISIBLE
                viewHolder.truckTailView.visibility = View.VISIBLE
                viewHolder.truckTailView.text = itemUnit.tail?.tailPlatesNumber
            }
            Glide.with(activity)
                .load(itemUnit.driver?.profileImage)
                .into(viewHolder.driverImageView)

            Glide.with(activity)
                .load(itemUnit.truck?.image)
                .into(viewHolder.truckImageView)

            // Any job that has a unit must have a truck, or the !! throws.
            viewHolder.truckHeadView.text = itemUnit.truck!!.licenseNumber
            // Missing names are formatted as the text "null". For example, firstName "Ana" with
            // lastName null shows "Ana null".
            viewHolder.driverNameView.text =
                String.format(
                    Locale.getDefault(), "%s %s",
                    itemUnit.driver?.firstName,
                    itemUnit.driver?.lastName
                )

            viewHolder.callDriverButton.setOnClickListener(
                QuantityDialClickListener(
                    itemData,
                    this,
                    0
                )
            )
        }

        /** find the latLng for location status  **/
        var resultLatLng: LatLng? = null

        // Takes the first location whose status is "pending". It shows that location's type, its
        // gate name or else its address, and its coordinates. jobLocation and each entry's status
        // must be non-null.
        for (locationIndex in itemData.jobLocation!!) {
            if (locationIndex?.jobLocationStatus!! == "pending") {
                viewHolder.destTypeView.text = locationIndex.locationType
                viewHolder.destView.text = locationIndex.gateName ?: locationIndex.address
                resultLatLng = LatLng(locationIndex.latitude!!.toDouble(), locationIndex.longitude!!.toDouble())
                break
            }

        }

        // When no location is pending, the last one is shown instead. With three locations and
        // none pending, index 2 is used. The list must hold at least one entry, and that entry
        // needs latitude and longitude.
        if (resultLatLng == null) {
            val lastLocation: JobLocationItem2? = itemData.jobLocation[itemData.jobLocation.size - 1]
            viewHolder.destTypeView.text = lastLocation?.locationType
            viewHolder.destView.text = lastLocation?.gateName ?: lastLocation?.address
            viewHolder.latLng = LatLng(lastLocation?.latitude!!.toDouble(), lastLocation?.longitude!!.toDouble())
        } else {
            viewHolder.latLng = resultLatLng
        }

        // latLng must be set before this call. Until the map has arrived, the call returns early,
        // and onMapReady then calls it again with the stored latLng.
        viewHolder.refreshMap()


        // A click anywhere on the row goes through ItemActionListener with this row's job.
        viewHolder.itemView.setOnClickListener(ItemActionListener(this, itemData, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_drarolin_job_list_item, parent, false)
        return JobViewHolder(view)
    }

    /**
     * The class is inner so that onMapReady can reach the adapter's activity for initialising the
     * map and loading its style.
     */
    inner class JobViewHolder(view: View) : RecyclerView.ViewHolder(view), OnMapReadyCallback {

        val mapView: MapView = itemView.findViewById(R.id.itemMap)
        val destTypeView: TextView =
            itemView.findViewById(R.id.destTypeTitle)
        val destView: TextView =
            itemView.findViewById(R.id.destTitle)
        val detailsLayout: ConstraintLayout = itemView.findViewById(R.id.constraintLayout7)
        val driverNameView: TextView = itemView.findViewById(R.id.driverName)
        val truckHeadView: TextView = itemView.findViewById(R.id.truckHead)
        val truckTailTitleView: TextView = itemView.findViewById(R.id.truckTailTitle)
        val truckTailView: TextView = itemView.findViewById(R.id.truckTail)
        val truckImageView: ImageView = itemView.findViewById(R.id.truckImage)
        val driverImageView: ImageView = itemView.findViewById(R.id.driverImage)
        val callDriverButton: FloatingActionButton =
            itemView.findViewById(R.id.fabCallDriver)
        val rateButton: Button =
            itemView.findViewById(R.id.btnRate)
        var googleMap: GoogleMap? = null
        /**
         * onBindViewHolder must assign this before refreshMap reads it.
         */
        lateinit var latLng: LatLng

        /**
         * Runs once per holder. This holder is handed to mapView as the callback that onMapReady
         * implements.
         */
        init {
            mapView.onCreate(null)
            mapView.getMapAsync(this)
        }

        override fun onMapReady(googleMap: GoogleMap) {
            // The map style is loaded from a raw resource after MapsInitializer has run.
            MapsInitializer.initialize(activity)
            this.googleMap = googleMap
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.map_details_json))
            refreshMap()
        }

        fun refreshMap(){
            if(googleMap==null) return
            // clear removes the marker left by the job this recycled row showed before.
            googleMap!!.clear()
            // Centres on the destination at zoom 16 and marks it with a single marker.
            googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
            MarkerOptions().apply { position(latLng) }.also {
                googleMap!!.addMarker(it)
            }
            // With all gestures off, the map cannot be panned or zoomed and works only as a still
            // preview.
            googleMap!!.uiSettings.setAllGesturesEnabled(false)
            googleMap!!.uiSettings.isIndoorLevelPickerEnabled = false
        }

    }

    interface JobActionListener {

        fun onJobClicked(jobItem: JobItem)
    }

    class JobDiffCallback : DiffUtil.ItemCallback<JobItem>() {
        /**
         * Two jobs count as the same row when their jobId is equal, which lets the differ detect
         * moves and updates.
         */
        override fun areItemsTheSame(oldItem: JobItem, newItem: JobItem): Boolean {
            val oldData = oldItem
            val newData = newItem
            return newData.jobId == oldData.jobId

        }

        override fun areContentsTheSame(oldItem: JobItem, newItem: JobItem): Boolean {
            val oldData = oldItem
            val newData = newItem
            // A row is rebound when JobItem's equals reports any difference.
            return newData == oldData

        }
    }
}
