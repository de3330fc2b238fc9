/*
 * Handles three kinds of click, chosen by the integer type passed to the constructor along with
 * two objects that onClick casts per branch. Type 0 opens the phone dialer for the driver of a
 * job's unit. Type 1 raises an accessory amount field by one, up to 10, and then reports the
 * accessory list size. Any other type passes a commodity group to a group-click listener. Objects
 * that do not match the type cause ClassCastException when the view is clicked.
 */
package app.jobs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

import org.drarolin.nca.requestnaqla.entity.Accessory;
import org.drarolin.nca.requestnaqla.entity.CommodityGroup;

import app.commodity2.ShipmentTypeAdapter;
import app.driver.Driver;
import app.driver.JobItem;
import app.shipment.accessories.ShipmentAccessoryInputAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class QuantityDialClickListener implements View.OnClickListener {
    // Selects which click action runs.
    public final int type;
    /**
     * For type 0 these hold the job item then the job adapter. For type 1 they hold the accessory
     * view holder then the size listener. For any other type they hold the group listener then the
     * commodity group.
     */
    public final Object first;
    public final Object second;

    public QuantityDialClickListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        Driver driver;
        Integer amount = null;
        int i = 1;
        switch (this.type) {
            case 0:
                JobItem jobItem = (JobItem) this.first;
                JobListAdapter jobAdapter = (JobListAdapter) this.second;
                Intrinsics.checkNotNullParameter(jobItem, "$item");
                Intrinsics.checkNotNullParameter(jobAdapter, "this$0");
                // getUnit() must be non-null. With no driver or number, the dialer is not
                // opened.
                driver = jobItem.getUnit().getDriver();
                String mobile = driver != null ? driver.getMobile() : null;
                if (mobile == null) {
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // has to place the call. Example: a mobile of 12345 gives the URI tel:12345.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mobile));
                // The adapter's activity starts the dialer, so getActivity() must return a usable
                // activity at click time.
                jobAdapter.getActivity().startActivity(intent);
                return;
            case 1:
                ShipmentAccessoryInputAdapter.AccessoryInputViewHolder accessoryInputViewHolder = (ShipmentAccessoryInputAdapter.AccessoryInputViewHolder) this.first;
                ShipmentAccessoryInputAdapter.OnAccessoriesSizeSelectedListener onAccessoriesSizeSelectedListener = (ShipmentAccessoryInputAdapter.OnAccessoriesSizeSelectedListener) this.second;
                int accessoryInit = ShipmentAccessoryInputAdapter.AccessoryInputViewHolder.defaultCount;
                Intrinsics.checkNotNullParameter(accessoryInputViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(onAccessoriesSizeSelectedListener, "$onAccessoriesSizeSelectedListener");
                boolean hasText = !(accessoryInputViewHolder.getAmountInput().getText().toString().length() == 0);
                if (!hasText) {
                    i = 0;
                }
                // The increase stops once the field reads exactly 10. An empty field is skipped,
                // and non-numeric text makes parseInt throw. Example: "9" becomes "10", and a
                // further click then does nothing.
                if (i != 0 && Integer.parseInt(accessoryInputViewHolder.getAmountInput().getText().toString()) != 10) {
                    int parseInt = Integer.parseInt(accessoryInputViewHolder.getAmountInput().getText().toString()) + 1;
                    accessoryInputViewHolder.getAmountInput().setText(String.valueOf(parseInt));
                    ArrayList<Accessory> accessoriesWithAmount = accessoryInputViewHolder.getAccessoriesWithAmount();
                    if (accessoriesWithAmount != null) {
                        amount = Integer.valueOf(accessoriesWithAmount.size());
                    }
                    Intrinsics.checkNotNull(amount);
                    // As with the decrease branch of ItemActionListener, the listener receives the
                    // accessory list size rather than the field value, and a null list fails the
                    // non-null check.
                    onAccessoriesSizeSelectedListener.onSizeSelected(amount.intValue());
                    return;
                }
                return;
            default:
                ShipmentTypeAdapter.ShipmentTypeClickListener shipmentTypeClickListener = (ShipmentTypeAdapter.ShipmentTypeClickListener) this.first;
                CommodityGroup commodityGroup = (CommodityGroup) this.second;
                int groupInit = ShipmentTypeAdapter.ShipmentTypeViewHolder.STATIC_INIT;
                Intrinsics.checkNotNullParameter(shipmentTypeClickListener, "$onShipmentTypeGroupItemClickListener");
                shipmentTypeClickListener.onGroupClicked(commodityGroup);
                return;
        }
    }
}
