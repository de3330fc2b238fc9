/*
 * Lists the names of a finished location's log lines, one single-text row per item;
 * LocationDetailsAdapter creates a new one on each bind of a finished row.
 */
package app.location.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.JobLogItem
import org.drarolin.nca.R

class LocationLogAdapter(private val logs: List<JobLogItem?>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // logs must be non-null, since the count dereferences it with !!.
        return logs!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LocationLogViewHolder).apply {
            val logItem = logs?.get(position)
            // A null item leaves the row's previous text in place, since the holder may be
            // recycled.
            if (logItem != null) {
                actionLog.text = logItem.name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_location_details_log, parent, false)
        return LocationLogViewHolder(view)
    }

    class LocationLogViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
        val actionLog: TextView = viewItem.findViewById(R.id.action_log_tv)
    }
}
