package ui;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import logging.Logger2;

import org.drarolin.nca.R;

import app.sdk.AppContextHolder;
import survey.dialog.SurveyConfirmDialog;

/**
 * Base dialog fragment that logs its lifecycle steps and builds a yes/no alert view. onCreateView
 * binds the message view and both buttons onto the SurveyConfirmDialog subclass, so only that
 * subclass can use this base. Both buttons take the primary color and send clicks to that dialog.
 * The message text can be restored from saved state under "message". rootView holds the inflated
 * view from onCreateView until onDestroyView.
 */
public abstract class BaseDialogFragment<P extends BasePresenter> extends DialogFragment implements FinishableHost {
    public View rootView;

    @Override
    public void close() {
        // Finishes the hosting activity; unlike BaseFragment.close, this does not check for a null
        // activity.
        getActivity().finish();
    }

    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.debug(this, "onCreate called");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed before the layout is inflated, because Android only accepts
        // requestFeature before content is added to the window; the check skips fragments shown
        // without a dialog window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        Logger2.debug(this, "onCreateView called");
        View view = inflater.inflate(R.layout.instabug_alert_dialog, container, false);
        rootView = view;
        // Binds the alert layout's views to the confirm dialog subclass
        SurveyConfirmDialog confirmDialog = (SurveyConfirmDialog) this;
        confirmDialog.messageView = (TextView) view.findViewById(R.id.tvMessage);
        confirmDialog.yesButton = (TextView) view.findViewById(R.id.btnYes);
        confirmDialog.noButton = (TextView) view.findViewById(R.id.btnNo);
        TextView yesButton = confirmDialog.yesButton;
        if (yesButton != null) {
            yesButton.setTextColor(AppContextHolder.getPrimaryColor());
            confirmDialog.yesButton.setOnClickListener(confirmDialog);
        }
        TextView noButton = confirmDialog.noButton;
        if (noButton != null) {
            noButton.setTextColor(AppContextHolder.getPrimaryColor());
            confirmDialog.noButton.setOnClickListener(confirmDialog);
        }
        if (savedInstanceState != null) {
            // After recreation, the saved "message" string replaces the current one; when the key
            // is absent, the current message stays.
            confirmDialog.message = savedInstanceState.getString("message", confirmDialog.message);
        }
        TextView messageView = confirmDialog.messageView;
        if (messageView != null) {
            messageView.setText(confirmDialog.message);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        Logger2.debug(this, "onDestroyView called");
        // Drops the view reference so the fragment does not hold the destroyed view tree.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        Logger2.debug(this, "onStart called");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger2.debug(this, "onStop called");
        super.onStop();
    }

    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger2.debug(this, "onViewCreated called");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Object getHostInstance() {
        return this;
    }
}
