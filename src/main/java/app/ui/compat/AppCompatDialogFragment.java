/*
 * Dialog fragment that creates an AppCompatDialog with its own theme and, in setupDialog, maps the
 * style to window flags and a requested window feature for AppCompatDialog instances only.
 */
package app.ui.compat;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AppCompatDialog(getContext(), getTheme());
	}

	@Override
	public void setupDialog(Dialog dialog, int style) {
		if (dialog instanceof AppCompatDialog) {
			AppCompatDialog appCompatDialog = (AppCompatDialog)dialog;
			// Styles 1 and 2 request feature 1 only; style 3 also adds flags 24 first; any other
			// style returns with the dialog unchanged.
			if (style != 1 && style != 2) {
				if (style == 3) {
					dialog.getWindow().addFlags(24);
				} else {
					return;
				}
			}

			appCompatDialog.supportRequestWindowFeature(1);
		} else {
			super.setupDialog(dialog, style);
		}
	}}
