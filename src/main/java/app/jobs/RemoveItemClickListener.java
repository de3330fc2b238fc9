/*
 * Dispatches a click to one of three callbacks, chosen by the integer type, using two objects
 * stored at construction and cast per branch. Type 0 passes a job group item to a job item
 * listener. Type 1 passes a job location and the holder's adapter position to the holder's edit
 * listener. Any other type unselects a commodity and reports it as a removed tag.
 */
package app.jobs;

import android.view.View;

import app.commodity2.ShipmentTypeTagAdapter;
import app.job.model.JobGroupItem;
import app.model3.JobLocation;

import drarolin.ui.adapters.JobItemViewHolder;

import org.drarolin.nca.requestnaqla.entity.Commodity;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveItemClickListener implements View.OnClickListener {
    // Selects which click action runs.
    public final int type;
    public final Object first;
    public final Object second;

    public RemoveItemClickListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                JobListAdapter2.JobItemListener jobItemListener = (JobListAdapter2.JobItemListener) this.first;
                JobGroupItem jobGroupItem = (JobGroupItem) this.second;
                Intrinsics.checkNotNullParameter(jobItemListener, "$listener");
                Intrinsics.checkNotNullParameter(jobGroupItem, "$item");
                jobItemListener.onJobClick(jobGroupItem);
                return;
            case 1:
                JobItemViewHolder jobItemViewHolder = (JobItemViewHolder) this.first;
                JobLocation jobLocation = (JobLocation) this.second;
                int viewHolderInit = JobItemViewHolder.DEFAULT_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(jobItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(jobLocation, "$item");
                // The position is read when the click happens, so it reflects where the row sits
                // at tap time rather than when it was bound.
                jobItemViewHolder.editListener.onItemClick(jobLocation, jobItemViewHolder.getAdapterPosition());
                return;
            default:
                Commodity commodity = (Commodity) this.first;
                ShipmentTypeTagAdapter.TagRemoveListener tagRemoveListener = (ShipmentTypeTagAdapter.TagRemoveListener) this.second;
                int tagInit = ShipmentTypeTagAdapter.TagViewHolder.STATIC_INIT;
                Intrinsics.checkNotNullParameter(commodity, "$commodity");
                Intrinsics.checkNotNullParameter(tagRemoveListener, "$onCommodityTagRemoved");
                // The commodity is unselected before the listener runs, so the listener already
                // sees it as deselected.
                commodity.setSelected(false);
                tagRemoveListener.onTagRemoved(commodity);
                return;
        }
    }
}
