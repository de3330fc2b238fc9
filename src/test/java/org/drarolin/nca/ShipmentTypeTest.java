/*
 * Walks the shipment-type part of a request. The request details screen opens the all-types
 * screen, where one type is picked inside its group and another is found through the search
 * screen, and both picks return to the details screen as commodities in RequestState. Each screen
 * is launched on its own, so activity results are passed back by hand through Robolectric shadows.
 * row measures and lays out a list so its view holders exist before a click. The second test
 * checks that Next with nothing picked returns an empty list.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.RequestState;
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity;
import org.drarolin.nca.requestnaqla.components.shipment.ShipmentActivity;
import org.drarolin.nca.requestnaqla.components.shipment.ShipmentTypeSearchActivity;
import org.drarolin.nca.requestnaqla.entity.Commodity;
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.ResponseData;

/** J13: all shipment types: one picked in its group, one found by the search screen, both handed back. */
@RunWith(RobolectricTestRunner.class)
public class ShipmentTypeTest {
    /**
     * A RecyclerView binds no view holders until it is measured and laid out; this forces a pass
     * 1000 pixels wide and up to 3000 high so the row at position exists and can be clicked.
     */
    private static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTypeFromItsGroupAndOneFromSearchGoBackToTheRequest() {
        JsonObject level = new JsonObject();
        level.addProperty("namespace", "home");
        // Loads the home level config from the backend call's response_data into RequestState
        // before the details screen reads it.
        RequestState.setConfig(new Gson().fromJson(AppDriver.call("joblevel", "details", level).get("response_data"), ResponseData.class));
        RequestState.setRequestType("home");
        RequestDrarolinDetailsActivity details = AppDriver.launch(RequestDrarolinDetailsActivity.class, new Intent()).get();
        details.findViewById(R.id.all_types_btn).performClick();
        // Waits up to 3000 ms for the activity the button starts.
        Intent all = AppDriver.nextScreen(details, 3000);
        assertEquals(ShipmentActivity.class.getName(), all.getComponent().getClassName());

        ShipmentActivity shipment = AppDriver.launch(ShipmentActivity.class, all).get();
        // The header counts groups and types: 2 groups and 4 types in the home config.
        assertEquals("2 " + shipment.getString(R.string.category) + " 4 " + shipment.getString(R.string.type),
                ((TextView) shipment.findViewById(R.id.category_amount_tv)).getText().toString());
        row(shipment, R.id.shipment_type_rv, 0).performClick();
        // The name of the first group decides the rest: with Food the search term and expected
        // names are the Food ones, otherwise those of the other group.
        boolean food = "Food".equals(((TextView) shipment.findViewById(R.id.shipment_group_type_tv)).getText().toString());
        // Clicking the commodity layout in the first row picks that type.
        row(shipment, R.id.shipment_type_rv, 0).findViewById(R.id.commodity_layout).performClick();

        shipment.findViewById(R.id.search_tv).performClick();
        Intent searchIntent = AppDriver.nextScreen(shipment, 3000);
        ShipmentTypeSearchActivity search = AppDriver.launch(ShipmentTypeSearchActivity.class, searchIntent).get();
        ((EditText) search.findViewById(R.id.search_et)).setText(food ? "Tabl" : "Veg");
        // Gives the filter 300 ms to apply before counting rows.
        AppDriver.settle(300);
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.search_rv)).getAdapter().getItemCount());
        row(search, R.id.search_rv, 0).performClick();
        // Delivers the search screen's result to the all-types screen by hand, with the intent
        // that started the search.
        shadowOf(shipment).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shipment.findViewById(R.id.next_shipment_type_btn).performClick();

        // Passes the all-types screen's result back to the details screen in the same way.
        shadowOf(details).receiveResult(all, shadowOf(shipment).getResultCode(), shadowOf(shipment).getResultIntent());
        List<String> names = new ArrayList<>();
        for (Commodity commodity : RequestState.INSTANCE.getCommodities()) names.add(commodity.getName());
        // Expected names list the type picked in its group first and the searched one second, for
        // example Rice then Tables.
        assertEquals(food ? List.of("Rice", "Tables") : List.of("Chairs", "Vegetables"), names);
    }

    @Test
    public void nextWithNoTypePickedHandsBackAnEmptyList() {
        JsonObject level = new JsonObject();
        level.addProperty("namespace", "home");
        RequestState.setConfig(new Gson().fromJson(AppDriver.call("joblevel", "details", level).get("response_data"), ResponseData.class));
        RequestState.setRequestType("home");
        RequestDrarolinDetailsActivity details = AppDriver.launch(RequestDrarolinDetailsActivity.class, new Intent()).get();
        details.findViewById(R.id.all_types_btn).performClick();
        ShipmentActivity shipment = AppDriver.launch(ShipmentActivity.class, AppDriver.nextScreen(details, 3000)).get();
        shipment.findViewById(R.id.next_shipment_type_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(shipment).getResultCode());
        // Next with nothing picked still returns RESULT_OK, with a commodityMap list of size 0.
        assertEquals(0, ((ArrayList<?>) shadowOf(shipment).getResultIntent().getSerializableExtra("commodityMap")).size());
    }
}
