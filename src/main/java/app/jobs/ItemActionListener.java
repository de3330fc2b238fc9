/*
 * Routes a view click to one of five actions chosen by the integer type, so one listener class
 * serves several adapters and a bottom sheet. The constructor stores two objects whose meaning
 * depends on type, and onClick casts them to the classes that branch expects, so objects that do
 * not match the type fail with ClassCastException when the view is clicked. Branches 0, 1 and 3
 * forward an item to a callback. Branch 2 lowers an accessory amount field by one. Any other type
 * reports a row position to a bottom sheet's listener and then closes the sheet.
 */
package app.jobs;

import android.view.View;

import java.util.ArrayList;

import org.drarolin.nca.requestnaqla.entity.Accessory;
import org.drarolin.nca.requestnaqla.entity.Commodity;

import adapters.TruckTypeAdapter;

import app.bottomsheet.ShipmentTypeAdapter;
import app.bottomsheet.StringListBottomSheet;
import app.commodity2.SearchAdapter;
import app.dispatch.SwitchCallback;
import app.driver.JobItem;
import org.drarolin.nca.requestnaqla.entity.TruckType;
import app.shipment.accessories.ShipmentAccessoryInputAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ItemActionListener implements View.OnClickListener {
    // Selects which click action runs.
    public final int type;
    /**
     * The payload depends on type: for 0 the job adapter then the job item, for 1 the truck type
     * listener then the truck type, for 2 the accessory view holder then the size listener, for 3
     * the commodity then the search listener.
     */
    public final Object first;
    public final Object second;

    public ItemActionListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Stays null unless the accessory list exists, so the non-null check further down turns a
        // missing list into an exception instead of a silent call.
        Integer amount = null;
        // Used as a flag in branch 2: it starts at 1 and becomes 0 when the amount field is empty.
        int i = 1;
        switch (this.type) {
            case 0:
                JobListAdapter jobAdapter = (JobListAdapter) this.first;
                JobItem jobItem = (JobItem) this.second;
                Intrinsics.checkNotNullParameter(jobAdapter, "this$0");
                Intrinsics.checkNotNullParameter(jobItem, "$item");
                jobAdapter.getListener().onJobClicked(jobItem);
                return;
            case 1:
                TruckTypeAdapter.TruckTypeListener truckTypeListener = (TruckTypeAdapter.TruckTypeListener) this.first;
                TruckType truckType = (TruckType) this.second;
                int truckTypeInit = TruckTypeAdapter.TruckTypeViewHolder.STATIC_INIT;
                Intrinsics.checkNotNullParameter(truckTypeListener, "$listener");
                truckTypeListener.onTruckTypeClick(truckType);
                return;
            case 2:
                ShipmentAccessoryInputAdapter.AccessoryInputViewHolder accessoryInputViewHolder = (ShipmentAccessoryInputAdapter.AccessoryInputViewHolder) this.first;
                ShipmentAccessoryInputAdapter.OnAccessoriesSizeSelectedListener onAccessoriesSizeSelectedListener = (ShipmentAccessoryInputAdapter.OnAccessoriesSizeSelectedListener) this.second;
                int accessoryInit = ShipmentAccessoryInputAdapter.AccessoryInputViewHolder.defaultCount;
                Intrinsics.checkNotNullParameter(accessoryInputViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(onAccessoriesSizeSelectedListener, "$onAccessoriesSizeSelectedListener");
                boolean hasText = !(accessoryInputViewHolder.getAmountInput().getText().toString().length() == 0);
                if (!hasText) {
                    i = 0;
                }
                // The decrease stops at zero, so this button never drives the field negative. An
                // empty field is skipped before parsing, but non-numeric text still makes parseInt
                // throw NumberFormatException. Example: a field reading "3" becomes "2".
                if (i != 0 && Integer.parseInt(accessoryInputViewHolder.getAmountInput().getText().toString()) != 0) {
                    int parseInt = Integer.parseInt(accessoryInputViewHolder.getAmountInput().getText().toString()) - 1;
                    accessoryInputViewHolder.getAmountInput().setText(String.valueOf(parseInt));
                    ArrayList<Accessory> accessoriesWithAmount = accessoryInputViewHolder.getAccessoriesWithAmount();
                    if (accessoriesWithAmount != null) {
                        amount = Integer.valueOf(accessoriesWithAmount.size());
                    }
                    Intrinsics.checkNotNull(amount);
                    // The listener gets the size of the accessories-with-amount list, not the new
                    // field value. With a list of 4 accessories it receives 4, whatever the field
                    // shows.
                    onAccessoriesSizeSelectedListener.onSizeSelected(amount.intValue());
                    return;
                }
                return;
            case 3:
                Commodity commodity = (Commodity) this.first;
                SearchAdapter.SearchResultClickListener searchResultClickListener = (SearchAdapter.SearchResultClickListener) this.second;
                int searchInit = SearchAdapter.SearchViewHolder.DEFAULT_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(searchResultClickListener, "$searchResult");
                // A null commodity is ignored, so the search listener only ever receives a real
                // result.
                if (commodity != null) {
                    searchResultClickListener.onSearchResultClicked(commodity);
                    return;
                }
                return;
            default:
                ShipmentTypeAdapter.RowHolder shipmentTypeViewHolder = (ShipmentTypeAdapter.RowHolder) this.first;
                Object shipmentTypeListener = this.second;
                int shipmentTypeInit = ShipmentTypeAdapter.RowHolder.STATIC_INIT;
                int adapterPosition = shipmentTypeViewHolder.getAdapterPosition();
                // second must be a SwitchCallback whose target is the StringListBottomSheet that
                // owns this row.
                StringListBottomSheet stringListBottomSheet = (StringListBottomSheet) ((SwitchCallback) shipmentTypeListener).getTarget();
                int bottomSheetInit = StringListBottomSheet.STATIC_INIT;
                Intrinsics.checkNotNullParameter(stringListBottomSheet, "this$0");
                // The sheet's listener is told the clicked row's position first, and only then is
                // the sheet dismissed.
                stringListBottomSheet.listener.onItemSelected(adapterPosition);
                stringListBottomSheet.dismiss();
                return;
        }
    }
}
