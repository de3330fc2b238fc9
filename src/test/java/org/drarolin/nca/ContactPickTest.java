/*
 * Robolectric test of picking a point's contact from the phone book. A fake contacts provider with
 * two phone rows is registered and READ_CONTACTS granted. The home job config is loaded into
 * RequestState before the pick-up point screen starts. The contact icon leads to
 * ContactSelectionActivity, where a search narrows the list, and the picked contact is handed back
 * and must fill the point's name and number fields. The recent contacts screen's all-contacts
 * button must open the same picker with the result forwarded.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.callbacks3.RequestState;
import org.drarolin.nca.contacts.ContactSelectionActivity;
import org.drarolin.nca.contacts.RecentContactActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinLocationActivity;
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.ResponseData;

/** J29: the point's contact from the phone book (searched), and the recent contacts' way to it. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickTest {
    /** The phone book: each phone number with its contact. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Each row holds contact id, display name and number, in the order of the column list used
         * in query.
         */
        private static final Object[][] ROWS = {{1L, "Mona Adel", "0101 234 5678"}, {2L, "Karim Samir", "01098765432"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the requested projection; each is looked up among
            // the three known columns and unknown ones get null. For example, [NUMBER,
            // DISPLAY_NAME] gives ("0101 234 5678", "Mona Adel") for the first row. Selection,
            // arguments and sort order are ignored, so all filtering is left to the app.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    int column = Arrays.asList(ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER).indexOf(projection[i]);
                    values[i] = column < 0 ? null : row[column];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aSearchedPhoneContactFillsThePointsContact() {
        // Registered under the contacts authority, so the app's contact queries reach this
        // provider.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        JsonObject level = new JsonObject();
        level.addProperty("namespace", "home");
        // The config must be in RequestState before the point screen launches.
        RequestState.setConfig(new Gson().fromJson(AppDriver.call("joblevel", "details", level).get("response_data"), ResponseData.class));
        RequestDrarolinLocationActivity point = AppDriver.launch(RequestDrarolinLocationActivity.class,
                new Intent().putExtra("LOCATION_TYPE_EXTRA", "PICK_UP").putExtra("REQUEST_TYPE_EXTRA", "home")).get();
        point.findViewById(R.id.imageView13).performClick();
        Intent pick = AppDriver.nextScreen(point, 3000);
        assertEquals(ContactSelectionActivity.class.getName(), pick.getComponent().getClassName());

        ContactSelectionActivity contacts = AppDriver.launch(ContactSelectionActivity.class, pick).get();
        RecyclerView list = contacts.findViewById(R.id.contacts_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) contacts.findViewById(R.id.contacts_search_et)).setText("2345");
        assertEquals(1, list.getAdapter().getItemCount());
        // Exact width and capped height make the list lay out its rows so the first view holder
        // exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());

        shadowOf(point).receiveResult(pick, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        assertEquals("Mona Adel", ((TextView) point.findViewById(R.id.contact_info_name_et)).getText().toString());
        // The number reaches the field as the phone book stores it, spaces included.
        assertEquals("0101 234 5678", ((TextView) point.findViewById(R.id.contact_no_et)).getText().toString());

        RecentContactActivity recent = AppDriver.launch(RecentContactActivity.class, new Intent()).get();
        recent.findViewById(R.id.all_contacts_btn).performClick();
        Intent all = AppDriver.nextScreen(recent, 3000);
        assertEquals(ContactSelectionActivity.class.getName(), all.getComponent().getClassName());
        // The forward-result flag lets the picker's result go to whoever started the recent
        // contacts screen.
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, all.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    }
}
