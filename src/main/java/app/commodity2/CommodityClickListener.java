/*
 * Handles a tap on one commodity row. Whether the commodity is in the adapter's shared
 * selectedCommodities list decides if the tap selects or deselects it. The tap then updates the
 * commodity's flag, the row image, the adapter row and the list, and notifies one adapter
 * listener.
 */
package app.commodity2;

import android.view.View;

import com.bumptech.glide.Glide;

import org.drarolin.nca.DrarolinApp;
import org.drarolin.nca.requestnaqla.entity.Commodity;

public final class CommodityClickListener implements View.OnClickListener {
    public final Commodity commodity;

    public final CommodityAdapter adapter;

    public final CommodityAdapter.CommodityViewHolder viewHolder;
    public final int position;
 /**
  * The position stored here is the one passed to notifyItemChanged on every tap.
  */
 public   CommodityClickListener(CommodityAdapter adapter,Commodity commodity, CommodityAdapter.CommodityViewHolder commodityViewHolder, int position) {
        this.adapter=adapter;
        this.commodity = commodity;
        this.viewHolder = commodityViewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CommodityAdapter adapter = this.adapter;
        Commodity commodity = this.commodity;
        CommodityAdapter.CommodityViewHolder commodityViewHolder = this.viewHolder;
        int position = this.position;
        // Toggle the selection and show the matching image
        if (!adapter.selectedCommodities.contains(commodity)) {
            // Selecting sets the flag and the selected image, refreshes the row, adds the
            // commodity to the shared list, then calls clickListener.onTagAdded.
            commodity.setSelected(true);
            Glide.with(DrarolinApp.getInstance()).load(commodity.getImageSelected()).into(commodityViewHolder.commodityImage);
            adapter.notifyItemChanged(position);
            adapter.selectedCommodities.add(commodity);
            adapter.clickListener.onTagAdded(commodity);
        } else {
            // Deselecting follows the same steps but reports to selectListener.onCommodityChanged.
            commodity.setSelected(false);
            Glide.with(DrarolinApp.getInstance()).load(commodity.getImage()).into(commodityViewHolder.commodityImage);
            adapter.notifyItemChanged(position);
            adapter.selectedCommodities.remove(commodity);
            adapter.selectListener.onCommodityChanged(commodity);
        }

    }
}
