/*
 * Handles a picked date for DestinationMapActivity by writing it to the activity's dateTime as
 * year-month-day. It then opens a 12-hour time picker, and that picker's listener appends the
 * time.
 */
package app.listeners2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity;

public final class DestinationDateListener implements DatePickerDialog.OnDateSetListener {
    public final DestinationMapActivity activity;

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        var host = activity;
        // The picker's month is zero-based, so it is shifted by one, and month and day are
        // zero-padded; month 0 and day 5 give "-01-05" after the year.
        host.dateTime = year + "-" + (month < 9 ? "0" + (month + 1) : String.valueOf(1 + month)) + '-' + (day < 10 ? "0" + day : String.valueOf(day));
        //adding time picker dialog to this date picker dialog
        String tag = String.valueOf(view != null ? view.getTag() : null);
        TimePickerDialog timePickerDialog;
        (timePickerDialog = new TimePickerDialog(host, new DestinationTimeListener(host, tag), 11, 12, false)).show();
    }

    public DestinationDateListener(DestinationMapActivity activity) {
        this.activity = activity;
    }
}
