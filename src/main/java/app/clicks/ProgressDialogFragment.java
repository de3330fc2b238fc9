/*
 * Shows a progress dialog styled from app-wide color settings. onCreateView requests window
 * feature 1 on the dialog and inflates the layout. onViewCreated then finds the message text and
 * the progress bar, tints the spinner with the primary color, and applies dark background and text
 * colors under the dark theme. The message view is kept in a public field that stays null until
 * onViewCreated runs.
 */
package app.clicks;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.drarolin.nca.R;

import app.sdk.AppContextHolder;
import app.sdk.ColorTheme;

public class ProgressDialogFragment extends androidx.fragment.app.DialogFragment {
    public TextView messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!(getDialog() == null || getDialog().getWindow() == null)) {
            // The platform only accepts feature requests before content is added, so this runs
            // ahead of inflation.
            getDialog().getWindow().requestFeature(1);
        }
        return inflater.inflate(R.layout.ib_fr_progress_dialog_layout, container);
    }

    @Override
    @SuppressLint({"STARVATION"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = (TextView) view.findViewById(R.id.textView);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // If either view is missing, nothing is tinted or recolored, though messageView has
        // already been assigned.
        if (messageView != null && progressBar != null) {
            Drawable indeterminateProgressDrawable = progressBar.getIndeterminateDrawable();
            if (indeterminateProgressDrawable != null) {
                // SRC_IN keeps the spinner's shape and alpha but replaces its color with the
                // primary color.
                indeterminateProgressDrawable.setColorFilter(AppContextHolder.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
            }
            if (AppContextHolder.getColorTheme() == ColorTheme.InstabugColorThemeDark) {
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.progressDialogLayout);
                if (layout != null) {
                    layout.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.instabug_dialog_dark_bg_color));
                }
                messageView.setTextColor(ContextCompat.getColor(view.getContext(), 17170443));
                messageView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.instabug_dialog_dark_bg_color));
            }
        }
    }
}
