/*
 * Shows truck types as images only and hands a tapped type to the listener. Each image is loaded
 * by Glide from the type's truckImage. A null list yields no rows. The adapter keeps no selected
 * state of its own.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.drarolin.nca.requestnaqla.entity.TruckType
import com.bumptech.glide.Glide
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R

class TruckTypeAdapter(
    val truckTypes:ArrayList<TruckType>?,
    val listener:TruckTypeAdapter.TruckTypeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = truckTypes?.size ?: 0

    class TruckTypeViewHolder(view:View):RecyclerView.ViewHolder(view){
        companion object {
            const val STATIC_INIT = 0
        }

        val image = view.findViewById<ImageView>(R.id.truck_type_img)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as TruckTypeViewHolder
        val truckType = truckTypes?.get(position)
        // Glide is started with the application instance rather than the view's context, so these
        // loads are not tied to an activity's lifecycle.
        Glide.with(DrarolinApp.getInstance()).load(truckType?.truckImage).into(vh.image)
        vh.itemView.setOnClickListener{
            // Throws if the element at this position is null.
            listener.onTruckTypeClick(truckType!!)
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_new_truck_type,parent,false)
        return TruckTypeViewHolder(view)
    }


    interface TruckTypeListener {
        fun onTruckTypeClick(truckType: TruckType)
    }
}
