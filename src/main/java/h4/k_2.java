/*
 * Bundles several unrelated callbacks behind one class that holds two captured objects and an
 * integer kind. apply loads a transport context's events from SQLite in two queries. The first
 * fills a list through r_2. The second fetches the metadata of every loaded event at once, and
 * each event that has metadata is rebuilt to include it. f ignores kind and registers a listener
 * built from an executor and a handler. onChanged picks its body by kind: 2 handles a save result
 * for the company profile screen, and any other value handles a config response that leads to
 * starting another activity.
 */
package h4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.drarolin.nca.DrarolinApp;
import org.drarolin.nca.R;
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity;
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity;
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.NewDrarolinConfigResponse;
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.ResponseData;
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.ResponseResult;

import app.bottomsheet.ConfirmBottomSheet;
import common.AppGlobals;
import net.sydalor.ResponseResult2;
import net.sydalor.SaveResponse;
import listener.CompanyProfileConfirmListener;
import app.callbacks3.RequestState;
import app.signin.response.SignInResponse;
import util.ToastUtils;
import q8.l0_2;

// Several lambda bodies share this class; kind selects the observer body.
public final class k_2 implements y.b_2, k9.a_2.a_3, androidx.lifecycle.Observer {
    /**
     * Only onChanged reads this: 2 runs the save-result branch and every other value runs the
     * config-response branch.
     */
    public final int kind;
    /**
     * The meaning of first and second depends on which method runs: store and context, executor
     * and handler, title id and activity, or activity and intent.
     */
    public final Object first;
    public final Object second;

    /**
     * Arguments come in the order (first, second, kind), not the order in which the fields are
     * declared.
     */
    public k_2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Loads the events of a transport context and attaches their metadata.
    @Override
    public Object apply(Object o) {
        y store = (y) first;
        a4.r_2 transportContext = (a4.r_2) second;
        SQLiteDatabase database = (SQLiteDatabase) o;
        ArrayList list = new ArrayList<>();
        // D resolves the context to its row id; a null id skips the event query, so the list stays
        // empty.
        Long contextId = store.D(database, transportContext);
        // The counter is declared here and reused as the index of the loop that builds the id
        // list.
        int i = 0;
        if (contextId != null) {
            // The last argument is the row LIMIT, taken from store.t.c(), so at most that many
            // events are read; r_2 appends one b_2 per row to list.
            y.N(database.query("events",
                    new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                    "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null,
                    String.valueOf(store.t.c())), new r_2(store, list, transportContext));
        }
        HashMap map = new HashMap<>();
        // Puts every loaded event id in one IN list, so all metadata comes back in a single query;
        // ids 4, 7 and 9 give event_id IN (4,7,9), with commas only between entries.
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (; i < list.size(); i++) {
            builder.append(((i_2) list.get(i)).b());
            if (i < list.size() - 1) {
                builder.append(',');
            }
        }
        StringBuilder selection = builder.append(')');
        // The y3.c_2 handler fills map, which is then read as event id to a Set of y.c_2
        // name/value entries.
        y.N(database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null,
                null, null), new y3.c_2(map, 1));
        // A ListIterator lets each event be replaced in place with set(), keeping the list order.
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            i_2 event = (i_2) iterator.next();
            // Events with no metadata rows are left unchanged.
            if (!map.containsKey(event.b())) {
                continue;
            }
            // Starts a builder from the event's stored value and adds each metadata pair through
            // a(...).
            a4.n_2.a_2 eventBuilder = event.a().j();
            for (y.c_2 metadata : (Set<y.c_2>) map.get(event.b())) {
                eventBuilder.a(metadata.a, metadata.b);
            }
            long id = event.b();
            a4.r_2 eventContext = event.c();
            a4.n_2 updatedEvent = eventBuilder.b();
            // The replacement keeps the original id and context and swaps in only the rebuilt
            // event.
            iterator.set(new b_2(id, eventContext, updatedEvent));
        }
        return list;
    }

    @Override
    public void f(k9.b_2 provider) {
        // first and second must be the executor and the handler; the provider's value is cast to
        // t7.a_2 before b is called on it.
        ExecutorService executor = (ExecutorService) first;
        l0_2.b_2 handler = (l0_2.b_2) second;
        ((t7.a_2) provider.get()).b(new m8.a_2(executor, handler));
    }

    @Override
    public void onChanged(Object data) {
        switch (kind) {
            case 2: {
                String fileTitleId = (String) first;
                CompanyProfileActivity view = (CompanyProfileActivity) second;
                SaveResponse response = (SaveResponse) data;
                ResponseResult2 result = response.getResponseResult();
                // A missing result counts as failure; otherwise success holds only when the status
                // equals Boolean.TRUE.
                boolean success = result != null ? io.g_2.a(result.getStatus(), Boolean.TRUE) : false;
                if (success) {
                    // Only ids "27" and "28" change the cached user; on success any other id goes
                    // straight to the message sheet.
                    if (io.g_2.a(fileTitleId, "27")) {
                        Boolean value = true;
                        // Reads the cached signed-in user as JSON; if the key is absent, data2
                        // stays null.
                        SharedPreferences sharedpreferences = view.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE);
                        Gson gson = androidx.fragment.app.n_2.m(sharedpreferences);
                        String response1 = sharedpreferences.getString("drarolin_client_user_data", null);
                        SignInResponse data2 = response1 != null ? (SignInResponse)gson.fromJson(response1, SignInResponse.class) : null;
                        // Every level is null-checked, so a partial cached object skips the flag
                        // update instead of throwing.
                        if (data2 != null && data2.getResponseData() != null && data2.getResponseData().getClient() != null && data2.getResponseData().getClient().getClientVerification() != null)
                            data2.getResponseData().getClient().getClientVerification().setCompanyRegister(value);
                        // commit() writes the updated object back under the same key
                        // synchronously, and the object is then placed in
                        // AppGlobals.clientUserData.
                        view.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE).edit().putString("drarolin_client_user_data", new
                                GsonBuilder().create().toJson(data2)).commit();
                        io.g_2.c(data2);
                        AppGlobals.clientUserData = data2;
                        // Since value was set to true, the confirmed view becomes visible and the
                        // confirm button invisible.
                        if (io.g_2.a(value, Boolean.TRUE)) {
                            view.registerConfirmed.setVisibility(View.VISIBLE);
                            view.registerConfirmBtn.setVisibility(View.INVISIBLE);
                        } else if (io.g_2.a(value, Boolean.FALSE)) {
                            view.registerConfirmed.setVisibility(View.INVISIBLE);
                            view.registerConfirmBtn.setVisibility(View.VISIBLE);
                        }
                    } else if (io.g_2.a(fileTitleId, "28")) {
                        Boolean value = true;
                        SharedPreferences sharedpreferences = view.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE);
                        Gson gson = androidx.fragment.app.n_2.m(sharedpreferences);
                        String response1 = sharedpreferences.getString("drarolin_client_user_data", null);
                        SignInResponse data2 = response1 != null ? (SignInResponse)gson.fromJson(response1, SignInResponse.class) : null;
                        if (data2 != null && data2.getResponseData() != null && data2.getResponseData().getClient() != null && data2.getResponseData().getClient().getClientVerification() != null)
                            data2.getResponseData().getClient().getClientVerification().setTaxCard(value);
                        view.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE).edit().putString("drarolin_client_user_data", new
                                GsonBuilder().create().toJson(data2)).commit();
                        io.g_2.c(data2);
                        AppGlobals.clientUserData = data2;
                        if (io.g_2.a(value, Boolean.TRUE)) {
                            view.taxConfirmed.setVisibility(View.VISIBLE);
                            view.taxConfirmBtn.setVisibility(View.INVISIBLE);
                        } else if (io.g_2.a(value, Boolean.FALSE)) {
                            view.taxConfirmed.setVisibility(View.INVISIBLE);
                            view.taxConfirmBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    // The server message becomes the sheet title, with an OK label, an empty
                    // cancel label and isDownloadable false.
                    String title = response.getResponseResult().getMessage();
                    io.g_2.c(title);
                    String confirmButtonName = view.getResources().getString(R.string.ok);
                    String cancelButtonName = "";
                    boolean isDownloadable = false;

                    ConfirmBottomSheet setupBS1 = ConfirmBottomSheet.newInstance(title, confirmButtonName, cancelButtonName,
                            isDownloadable, new CompanyProfileConfirmListener(view), null);
                    // The sheet gets the activity's support fragment manager and the tag
                    // SUCCESS_MESSAGE.
                    setupBS1.v0(view.getSupportFragmentManager(), "SUCCESS_MESSAGE");
                } else {
                    ResponseResult2 failedResult = response.getResponseResult();
                    // On failure the result message is shown as a toast, with 1 passed as the
                    // duration argument.
                    ToastUtils.createWithDuration(view,
                            String.valueOf(failedResult != null ? failedResult.getMessage() : null), 1).show();
                }
                break;
            }

            default: {
                // Every kind other than 2 lands here; first must be the activity and second the
                // intent to start.
                DrarolinTypeActivity view = (DrarolinTypeActivity) first;
                Intent intent = (Intent) second;
                NewDrarolinConfigResponse response = (NewDrarolinConfigResponse) data;

                // A null response shows the loading-error string instead.
                if (response != null) {
                    ResponseResult responseResult = response.getResponseResult();
                    io.g_2.c(responseResult);
                    // On status TRUE, the response data and the request type "distribution" are
                    // stored in static RequestState fields before startActivity is called.
                    if (io.g_2.a(responseResult.getStatus(), Boolean.TRUE)) {
                        ResponseData responseData = response.getResponseData();
                        io.g_2.c(responseData);
                        RequestState.config = responseData;
                        RequestState.requestType = "distribution";
                        view.startActivity(intent);
                    } else {
                        // A non-TRUE status toasts the server message using the application
                        // context.
                        Context context = DrarolinApp.getAppContext();
                        String message = response.getResponseResult().getMessage();
                        io.g_2.c(message);
                        ToastUtils.create(context, message).show();
                    }
                } else {
                    ToastUtils.create(DrarolinApp.getAppContext(), view.getResources().getString(R.string.loading_error)).show();
                }
            }
        }
    }
}
