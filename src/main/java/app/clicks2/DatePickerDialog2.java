package app.clicks2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The material date picker as the app uses it: its listener receives this dialog, and the version
 * can be chosen through {@link #version} before the dialog is shown.
 */
public class DatePickerDialog2 extends DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog2 dialog, int year, int monthOfYear, int dayOfMonth);
    }

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public Version version;
    public Dialog dialog;
    /** The selectable range; setting a bound applies it to the picker at once. */
    public final Limits limits = new Limits();
    /**
     * The day list, for callers that refresh it after changing the limits; the picker refreshes
     * its own list when a limit is set, so this stays null.
     */
    public RecyclerView datePickerView;

    public final class Limits {
        public Calendar getMinDate() {
            return DatePickerDialog2.this.getMinDate();
        }

        public void setMinDate(Calendar calendar) {
            DatePickerDialog2.this.setMinDate(calendar);
        }

        public Calendar getMaxDate() {
            return DatePickerDialog2.this.getMaxDate();
        }

        public void setMaxDate(Calendar calendar) {
            DatePickerDialog2.this.setMaxDate(calendar);
        }
    }

    public static DatePickerDialog2 newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog2 picker = new DatePickerDialog2();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        picker.setup(listener, calendar);
        return picker;
    }

    public void setup(final OnDateSetListener listener, Calendar calendar) {
        initialize((view, year, monthOfYear, dayOfMonth) -> {
            if (listener != null) {
                listener.onDateSet(DatePickerDialog2.this, year, monthOfYear, dayOfMonth);
            }
        }, calendar);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (version != null) {
            setVersion(version);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Runs before the dialog is cancelled: the button's haptic feedback. */
    public void beforeCancel() {
        tryVibrate();
    }

    /** First step of the OK button: the haptic feedback. */
    public void resetPicker() {
        tryVibrate();
    }

    /** Second step of the OK button: hands the chosen date to the listener. */
    public void refreshDisplay() {
        notifyOnDateListener();
    }
}
