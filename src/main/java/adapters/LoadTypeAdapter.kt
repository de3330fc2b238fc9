/*
 * Shows load types as text rows and reports taps to a LoadTypeListener. The row whose id matches
 * selectedLoadType is coloured pink and the rest black. The adapter never changes selectedLoadType
 * itself, so after a tap the caller must set it and refresh the rows for the highlight to move.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model3.LoadType2
import androidx.core.content.ContextCompat
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R

class LoadTypeAdapter(var loadTypes: List<LoadType2>, val listener: LoadTypeListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Compared by id, not by reference, so a different LoadType2 instance with the same id still
     * highlights that row.
     */
    var selectedLoadType: LoadType2? = null

    internal class LoadTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.loadType_tv)
        val loadTypeImg = view.findViewById<ImageView>(R.id.loadType_img)
    }

    override fun getItemCount(): Int {
        return loadTypes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var loadViewHolder = holder as LoadTypeViewHolder
        var loadType = loadTypes[position]

        // Both branches set a colour, so a recycled row never keeps the highlight from its earlier
        // item.
        if (loadType!!.id == selectedLoadType?.id) {
            loadViewHolder.label.setTextColor(ContextCompat.getColor(DrarolinApp.getInstance(), R.color.color_pink))
        } else {
            loadViewHolder.label.setTextColor(ContextCompat.getColor(DrarolinApp.getInstance(), R.color.black))
        }
        loadViewHolder.label.setText(loadType!!.loadType)
        loadViewHolder.itemView.setOnClickListener {
            listener.onLoadTypeSelected(loadType)
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_load_type, group, false)
        return LoadTypeViewHolder(view)
    }


    interface LoadTypeListener {

        fun onLoadTypeSelected(loadType: LoadType2)
    }
}
