/*
 * Completes the gate-in date-time pick. It appends the chosen time to the activity's savedText and
 * shows the combined text as the payment hint subtitle.
 */
package app.listeners2;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.ui.binding.PaymentHintBinding;

import java.util.GregorianCalendar;

import org.drarolin.nca.newnaqla.business.marine.ui.GateInMapActivity;

public final class GateInTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final GateInMapActivity activity;
    public final String tag;

    @Override
    public final void onTimeSet(TimePicker timePicker, int h, int m) {
        var host = activity;
        // 11 = HOUR_OF_DAY, 12 = MINUTE
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(11, h);
        calendar.set(12, m);

        // Only minutes are padded: hour 14 and minute 7 append " 14:07:00", and hour 8 stays as
        // "8".
        String dateStr = host.savedText + (m <= 9 ? " " + h + ":0" + m + ":00" : " " + h + ":" + m + ":00");
        host.savedText = dateStr;

        // paymentHint must hold a PaymentHintBinding; otherwise this cast throws
        // ClassCastException.
        PaymentHintBinding binding = (PaymentHintBinding) host.binding.paymentHint;

        binding.subtitle.setText(dateStr);
    }

    public GateInTimeListener(GateInMapActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }
}
