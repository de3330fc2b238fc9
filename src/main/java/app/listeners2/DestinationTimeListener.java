/*
 * Completes the date-then-time pick for DestinationMapActivity. It appends the chosen time to the
 * activity's dateTime and shows the combined text in the bottom sheet's dateTimeText.
 */
package app.listeners2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.GregorianCalendar;

import app.ui.binding.ItemNewCasualLocationBinding;
import mapbinding.DestinationContactBinding;

import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity;

public final class DestinationTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final DestinationMapActivity activity;
    public final String tag;


    @Override
    public final void onTimeSet(TimePicker timePicker, int h, int m) {
        var host = activity;
        // 11 = HOUR_OF_DAY, 12 = MINUTE
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(11, h);
        calendar.set(12, m);

        // Only minutes are padded: hour 9 and minute 5 append " 9:05:00", so hours below ten keep
        // one digit.
        String dateStr = host.dateTime + (m <= 9 ? " " + h + ":0" + m + ":00" : " " + h + ":" + m + ":00");
        host.dateTime = dateStr;

        // The bottom sheet binding is cast to DestinationContactBinding; if it holds any other
        // binding type, this throws ClassCastException.
        DestinationContactBinding binding = (DestinationContactBinding) host.binding.bottomSheet;

        binding.dateTimeText.setText(dateStr);
    }

    public DestinationTimeListener(DestinationMapActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }
}
