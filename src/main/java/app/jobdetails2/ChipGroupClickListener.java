/*
 * Turns a click into a callback, and its two Object fields are cast differently by kind. Kind 0
 * treats them as a ChipGroup and a JobDetailsViewBuilder and reports the texts of the checked
 * chips. Any other kind treats them as a commodity listener and a CommodityGroup2 and reports that
 * commodity as selected.
 */
package app.jobdetails2;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import adapters.CommodityGroupAdapter;

import app.model3.CommodityGroup2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ChipGroupClickListener implements View.OnClickListener {


    public final int kind;
    /**
     * Holds a ChipGroup for kind 0 and a CommodityGroupAdapter.CommodityListener otherwise; a
     * mismatched pair fails with ClassCastException on click.
     */
    public final Object chipGroup;
    public final Object target;



    @Override
    public final void onClick(View v) {
    switch(this.kind){
        case 0: {
            ChipGroup chipsGroup = (ChipGroup)this.chipGroup;
            JobDetailsViewBuilder builder = (JobDetailsViewBuilder)this.target;
            Intrinsics.checkNotNullParameter((Object)builder, "this$0");
            List<Integer> ids = chipsGroup.getCheckedChipIds();
            Intrinsics.checkNotNullExpressionValue((Object)ids, "chipsGroup.checkedChipIds");
            // Reasons follow the order of getCheckedChipIds, and with no chip checked the callback
            // receives an empty list.
            ArrayList<String> reasons = new ArrayList<>();

            for (Integer item : ids) {
               Intrinsics.checkNotNullExpressionValue((Object)item, "item");
               String chipText = ((Chip)chipsGroup.findViewById(item.intValue())).getText().toString();
               reasons.add(chipText);
            }

            JobDetailsViewBuilder.Callbacks callbacks = builder.getCallbacks();
            // Fails on click if the builder has no callbacks set.
            Intrinsics.checkNotNull(callbacks);
            callbacks.onReasonsSelected(reasons);
            break;
        }
        default: {
            CommodityGroupAdapter.CommodityListener listener = (CommodityGroupAdapter.CommodityListener)this.chipGroup;
            CommodityGroup2 unit = (CommodityGroup2)this.target;
            int viewType = CommodityGroupAdapter.CommodityGroupViewHolder.DEFAULT_VIEW_TYPE;
            Intrinsics.checkNotNullParameter((Object)listener, "$listener");
            listener.onCommoditySelected(unit);
        }
    }

     }

   public ChipGroupClickListener(Object chipGroup, Object target, int k) { this.kind=k;
       this.chipGroup=chipGroup;
       this.target=target;
}}
