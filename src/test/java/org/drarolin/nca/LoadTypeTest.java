/*
 * Drives the load-type picker end to end. It fetches the home job level's details from the backend
 * and stores them, with the request type, in RequestState. It then opens the details screen and
 * follows its "all load types" button. It narrows the list with a search and picks the single
 * match. The pick reaches the details screen only when the picker's result is handed over by hand,
 * and the chosen type is then read from RequestState.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.callbacks3.RequestState;
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity;
import org.drarolin.nca.requestnaqla.components.loadtype.LoadTypeActivity;
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.ResponseData;

/** J14: the full load type list, searched; the picked type goes back to the request. */
@RunWith(RobolectricTestRunner.class)
public class LoadTypeTest {
    @Test
    public void aSearchedLoadTypeGoesBackToTheRequest() {
        // Config and request type are put into RequestState before the details screen is launched;
        // the call answers with the level's config under response_data.
        JsonObject level = new JsonObject();
        level.addProperty("namespace", "home");
        RequestState.setConfig(new Gson().fromJson(AppDriver.call("joblevel", "details", level).get("response_data"), ResponseData.class));
        RequestState.setRequestType("home");
        RequestDrarolinDetailsActivity details = AppDriver.launch(RequestDrarolinDetailsActivity.class, new Intent()).get();
        details.findViewById(R.id.all_load_types_btn).performClick();
        // nextScreen only gives back the Intent that the click started. It is checked, then
        // launched by hand, and kept so the result can later be delivered against the same Intent.
        Intent all = AppDriver.nextScreen(details, 3000);
        assertEquals(LoadTypeActivity.class.getName(), all.getComponent().getClassName());

        LoadTypeActivity loadTypes = AppDriver.launch(LoadTypeActivity.class, all).get();
        RecyclerView list = loadTypes.findViewById(R.id.loadType_rv);
        // Six is the unfiltered count for this level; the search must narrow it to one row.
        assertEquals(6, list.getAdapter().getItemCount());
        ((EditText) loadTypes.findViewById(R.id.search_et)).setText("Dru");
        // Gives the filter time to apply to the text change before the count is read.
        AppDriver.settle(300);
        assertEquals(1, list.getAdapter().getItemCount());
        // Under the test runner the list has no layout pass of its own. It is measured 1000 wide
        // and up to 3000 tall and laid out by hand, otherwise findViewHolderForAdapterPosition
        // finds no holder for row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        loadTypes.findViewById(R.id.load_type_next_btn).performClick();

        // receiveResult hands the picker's result code and Intent to the details screen as though
        // the picker had returned to it, keyed by the launching Intent.
        shadowOf(details).receiveResult(all, shadowOf(loadTypes).getResultCode(), shadowOf(loadTypes).getResultIntent());
        assertEquals("Drums", RequestState.INSTANCE.getLoadType().getName());
    }
}
