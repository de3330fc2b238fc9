/*
 * Shows a list of commodities, each with a name and an image, and tracks one selected row. Binding
 * loads the commodity's selected image only for the row at selectedPosition and its normal image
 * for every other row. A tap on a row stores its position and rebinds both the old and the new
 * row, so the highlight moves. selectedCommodity reads that state back for the caller.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model3.Commodity2
import com.bumptech.glide.Glide
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R

class CommodityAdapter2(val commodities:List<Commodity2>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means nothing is selected; any other value is an index into commodities.
     */
    var selectedPosition = -1

    override fun getItemCount() = commodities.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CommodityViewHolder
        val model = commodities[position]

        if(selectedPosition == -1){
            Glide.with(DrarolinApp.getInstance()).load(model.image).into(vh.image)
        } else if(selectedPosition == position) {
            Glide.with(DrarolinApp.getInstance()).load(model.imageSelected).into(vh.image)
        } else {
            Glide.with(DrarolinApp.getInstance()).load(model.image).into(vh.image)
        }

        vh.name.text = model.name
        // Tapping row 5 while row 2 is selected sets selectedPosition to 5 and rebinds rows 2 and
        // 5, so row 2 goes back to image and row 5 shows imageSelected.
        vh.layout.setOnClickListener {
            val prevSelectedPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(prevSelectedPosition)
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_commodity,parent,false)
        return CommodityViewHolder(view)
    }

    fun selectedCommodity():Commodity2? {
        if(selectedPosition != -1) return commodities[selectedPosition]
        return null
    }

    class CommodityViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val image = view.findViewById<ImageView>(R.id.commodity_img)
        val name = view.findViewById<TextView>(R.id.commodity_tv)
        val layout = view.findViewById<ConstraintLayout>(R.id.commodity_layout)
    }
}
