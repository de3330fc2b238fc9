/*
 * Collects a new feature request from four text fields and posts it when the toolbar's send action
 * fires. postFeature checks the trimmed title first, then shows a progress dialog and sends the
 * request with the trimmed name and e-mail. The result callbacks switch to the main thread,
 * dismiss the dialog, and then either close the form or mark the title field.
 */
package featureslist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import app.clicks.ActionHolder;
import app.clicks.FeatureThanksFragment;
import app.clicks.ProgressDialogFragment;
import app.task.TaskRunner;
import logging.Logger2;
import model.Feature;
import network.FeedbackService;
import org.drarolin.nca.R;
import toolbar.ToolbarFragment;
import ui.BasePresenter;

/**
 * A new feature request: the title is required, the description, name and e-mail are optional.
 * An empty title is refused with an error on its field and nothing is sent; a sent request goes
 * back to the list and shows the thanks dialog.
 */
public class AddFeatureFragment extends ToolbarFragment<BasePresenter> {
    public EditText titleView;
    public EditText descriptionView;
    public EditText nameView;
    public EditText emailView;
    public ProgressDialogFragment progressDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.ib_fr_add_feature_fragment;
    }

    @Override
    public String getToolbarTitle() {
        return getLocalizedString(R.string.feature_request_str_add_feature);
    }

    @Override
    public ActionHolder getNavigationAction() {
        // Going back just pops this form off the parent's back stack, so nothing is sent.
        return new ActionHolder(R.drawable.ibg_core_ic_back, R.string.feature_request_go_back, () -> getParentFragmentManager().popBackStack(), 1);
    }

    @Override
    public void addToolbarActions() {
        actions.add(new ActionHolder(R.drawable.ibg_fr_ic_send, R.string.feature_request_str_post_feature, this::postFeature, 2));
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.ib_fr_input_title);
        descriptionView = view.findViewById(R.id.ib_fr_input_description);
        nameView = view.findViewById(R.id.ib_fr_input_name);
        emailView = view.findViewById(R.id.ib_fr_input_email);
    }

    public void postFeature() {
        Feature feature = new Feature();
        // A whitespace-only title trims to empty, so "   " gets the required error like an empty
        // field; the check returns before any dialog or request.
        feature.title = titleView.getText().toString().trim();
        if (TextUtils.isEmpty(feature.title)) {
            titleView.setError(getLocalizedString(R.string.feature_request_str_title_required));
            return;
        }
        feature.description = descriptionView.getText().toString().trim();
        // The manager is taken now, while the fragment is attached, and the callbacks use this
        // same reference later.
        FragmentManager fragmentManager = getParentFragmentManager();
        progressDialog = new ProgressDialogFragment();
        progressDialog.show(fragmentManager, "progress_dialog_fragment");
        FeedbackService.getInstance().addFeature(feature, nameView.getText().toString().trim(), emailView.getText().toString().trim(), new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                // The work moves to the main thread before it touches the dialog or the fragments;
                // the pop closes this form, so the thanks dialog appears over the screen beneath
                // it.
                TaskRunner.runOnMainThread(() -> {
                    progressDialog.dismissAllowingStateLoss();
                    fragmentManager.popBackStack();
                    new FeatureThanksFragment().show(fragmentManager, "thanks_dialog_fragment");
                });
            }

            @Override
            public void onFailed(Throwable error) {
                Logger2.w("AddFeatureFragment", "feature request not sent: " + error.getMessage());
                TaskRunner.runOnMainThread(() -> {
                    // On failure the form stays open with the typed values, and the not-sent
                    // message is shown as the title field's error.
                    progressDialog.dismissAllowingStateLoss();
                    titleView.setError(getLocalizedString(R.string.feature_request_str_not_sent));
                });
            }
        });
    }
}
