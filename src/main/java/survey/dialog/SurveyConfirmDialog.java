/*
 * Confirmation dialog that saves its message under the "message" key and handles two buttons. No
 * simply dismisses it; yes treats the listener as a ConfirmHost, presses back on that host's
 * activity, then dismisses and clears the dialog the host holds.
 */
package survey.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import host.ConfirmHost;
import ui.BaseDialogFragment;

import org.drarolin.nca.R;

public class SurveyConfirmDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView titleView;
    public TextView messageView;
    public TextView confirmView;
    public TextView yesButton;
    public TextView noButton;
    public String message;
    public ConfirmListener listener;


    public interface ConfirmListener {
    }

    @Override
    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("message", message);
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnYes) {
            ConfirmListener confirmListener = this.listener;
            if (confirmListener != null) {
                // The listener must be a ConfirmHost, because any other ConfirmListener makes this
                // cast throw ClassCastException.
                ConfirmHost confirmHost = (ConfirmHost) confirmListener;
                SurveyConfirmDialog dialog = confirmHost.confirmDialog;
                if (dialog != null) {
                    if (confirmHost.getHostActivity() != null) {
                        confirmHost.getHostActivity().onBackPressed();
                        dialog.dismiss();
                        // Clearing the host's reference means a second yes tap stops at the null
                        // check above.
                        confirmHost.confirmDialog = null;
                    }
                }
            }
        } else if (id == R.id.btnNo) {
            dismiss();
        }
    }
}
