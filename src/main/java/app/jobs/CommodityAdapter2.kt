/*
 * Shows a job's commodities as rows of image plus name, with one layout and one holder type for
 * every position. Every item counts toward the adapter's size, but rows from the third position on
 * are blanked, and the second row's name gets the caller's hiddenCount appended when more than two
 * items exist. Images load through Glide straight into each holder's ImageView.
 */
package app.jobs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.ArrayList

import app.job.model.CommodityItem

import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R

/**
 * hiddenCount is printed exactly as passed in; the adapter never derives it from commodityItems.
 */
class CommodityAdapter2(
    private val commodityItems: ArrayList<CommodityItem>,
    private val hiddenCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CommodityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image = view.findViewById<ImageView>(R.id.commodity_img)
        val name = view.findViewById<TextView>(R.id.commodity_tv)
    }

    override fun getItemCount(): Int {
        return commodityItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val commodityViewHolder = holder as CommodityViewHolder
        val jobCommodities = commodityItems
        // Only the first two commodities are shown; the second one carries the count of the rest
        if (commodityViewHolder.bindingAdapterPosition >= 2) {
            commodityViewHolder.image.visibility = View.GONE
            commodityViewHolder.name.visibility = View.GONE
        } else {
            // Both views are made visible again because a recycled holder may arrive blanked from
            // a position of 2 or more.
            commodityViewHolder.image.visibility = View.VISIBLE
            commodityViewHolder.name.visibility = View.VISIBLE
            Glide.with(DrarolinApp.getInstance())
                .load(jobCommodities[commodityViewHolder.bindingAdapterPosition].imageUrl)
                .into(commodityViewHolder.image)
            commodityViewHolder.name.text = jobCommodities[commodityViewHolder.bindingAdapterPosition].name
            // With five items and a hiddenCount of 3, position 1 shows its name followed by " +3".
            // With two items, the plain name stays.
            if (commodityViewHolder.bindingAdapterPosition == 1 && jobCommodities.size > 2) {
                commodityViewHolder.name.text =
                    jobCommodities[commodityViewHolder.bindingAdapterPosition].name + " +" + hiddenCount
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CommodityViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.my_drarolin_list_commodity_item,
                parent,
                false
            )
        )
    }
}
