/*
 * Posts a comment on a feature request from a toolbar screen with three text fields. The send
 * action checks the comment, shows a progress dialog and hands a FeatureRequestEvent plus the name
 * to FeedbackService. Both callbacks move their UI work to the main thread through TaskRunner. On
 * failure they dismiss the dialog and mark the comment field. On success they pop this screen and
 * start a timeline fetch for each added FeatureDetailsFragment.
 */
package addcomment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import app.clicks.ActionHolder;
import app.clicks.ProgressDialogFragment;
import app.task.TaskRunner;
import featurerequest.details.FeatureDetailsFragment;
import featurerequest.details.FeatureDetailsPresenter;
import featurerequest.details.FeatureTimelineFetcher;
import instabug.util.FeatureRequestEvent;
import logging.Logger2;
import network.FeedbackService;
import org.drarolin.nca.R;
import toolbar.ToolbarFragment;
import ui.BasePresenter;

/**
 * Adds a comment to a feature request (argument "featureId"): the comment is required, the name
 * and e-mail are optional. An empty comment is refused with an error on its field and nothing is
 * sent; a sent comment closes the screen and the details reload their timeline.
 */
public class AddCommentFragment extends ToolbarFragment<BasePresenter> {
    public EditText commentView;
    public EditText nameView;
    public EditText emailView;
    /**
     * A new dialog is made for each send, and both callbacks dismiss it through this field. The
     * field must therefore be set before addComment starts the request, as it is here.
     */
    public ProgressDialogFragment progressDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.ib_fr_add_comment_fragment;
    }

    @Override
    public String getToolbarTitle() {
        return getLocalizedString(R.string.feature_request_str_add_comment);
    }

    @Override
    public ActionHolder getNavigationAction() {
        return new ActionHolder(R.drawable.ibg_core_ic_back, R.string.feature_request_go_back, this::onCloseButtonClicked, 1);
    }

    @Override
    public void addToolbarActions() {
        actions.add(new ActionHolder(R.drawable.ibg_fr_ic_send, R.string.feature_request_str_post_comment, this::postComment, 2));
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        commentView = view.findViewById(R.id.ib_fr_input_comment);
        nameView = view.findViewById(R.id.ib_fr_input_name);
        emailView = view.findViewById(R.id.ib_fr_input_email);
    }

    public void onCloseButtonClicked() {
        if (getActivity() != null) getActivity().getSupportFragmentManager().popBackStack();
    }

    public void postComment() {
        // The text is trimmed first, so a comment of only spaces counts as empty.
        String comment = commentView.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            commentView.setError(getLocalizedString(R.string.feature_request_str_comment_required));
            return;
        }
        // featureId is read with Bundle.getLong, so a missing entry gives 0. getArguments() must
        // not be null here.
        long featureId = getArguments().getLong("featureId");
        String email = emailView.getText().toString().trim();
        // A blank e-mail is passed as null rather than as an empty string, while the name is
        // always sent trimmed.
        FeatureRequestEvent event = new FeatureRequestEvent(featureId, "comment", comment, email.isEmpty() ? null : email);
        progressDialog = new ProgressDialogFragment();
        progressDialog.show(getParentFragmentManager(), "progress_dialog_fragment");
        FeedbackService.getInstance().addComment(event, nameView.getText().toString().trim(), new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                // The UI work is posted to the main thread through TaskRunner before it touches
                // the dialog or the fragment manager.
                TaskRunner.runOnMainThread(() -> onCommentSent(featureId));
            }

            @Override
            public void onFailed(Throwable error) {
                Logger2.w("AddCommentFragment", "comment not sent: " + error.getMessage());
                TaskRunner.runOnMainThread(() -> {
                    progressDialog.dismissAllowingStateLoss();
                    commentView.setError(getLocalizedString(R.string.feature_request_str_not_sent));
                });
            }
        });
    }

    /**
     * The dismiss allows state loss because the result can arrive after the fragment's state was
     * saved. Without an activity the method stops after the dismiss. Otherwise it pops this
     * screen, then reloads in the background the timeline of every added FeatureDetailsFragment
     * for the same featureId.
     */
    private void onCommentSent(long featureId) {
        progressDialog.dismissAllowingStateLoss();
        if (getActivity() == null) return;
        getActivity().getSupportFragmentManager().popBackStack();
        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeatureDetailsFragment && fragment.isAdded()) {
                TaskRunner.runInBackground(new FeatureTimelineFetcher((FeatureDetailsPresenter) ((FeatureDetailsFragment) fragment).presenter, featureId));
            }
        }
    }
}
