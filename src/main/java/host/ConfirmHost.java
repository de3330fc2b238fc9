package host;

import androidx.fragment.app.FragmentActivity;

import survey.dialog.SurveyConfirmDialog;
import ui.BaseFragment;
import ui.BasePresenter;

/**
 * A survey screen that asks before it is left: the confirmation it shows ({@link #confirmDialog})
 * answers it through the host activity's back press.
 */
public abstract class ConfirmHost<P extends BasePresenter> extends BaseFragment<P> implements SurveyConfirmDialog.ConfirmListener {

    public SurveyConfirmDialog confirmDialog;

    /** Shows the confirmation with its message over the host activity. */
    public void showConfirmDialog(String message) {
        FragmentActivity activity = getHostActivity();
        if (activity == null) return;
        confirmDialog = new SurveyConfirmDialog();
        confirmDialog.message = message;
        confirmDialog.listener = this;
        confirmDialog.show(activity.getFragmentManager(), "survey_confirm");
    }
}
