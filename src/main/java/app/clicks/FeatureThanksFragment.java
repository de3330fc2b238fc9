/*
 * Shows a short-lived thanks dialog. onCreateView drops the window title and inflates the layout.
 * onViewCreated then fills the message text, tints the image with the primary color and schedules
 * the dialog to close after 3000 ms.
 */
package app.clicks;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.sdk.AppContextHolder;
import app.sdk.CustomTextPlaceholder;
import util.LocaleUtils;
import sdkutil.PlaceholderUtils;

import org.drarolin.nca.R;

public class FeatureThanksFragment extends androidx.fragment.app.DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Requests FEATURE_NO_TITLE (1) before inflating, since window features must be
            // requested before content is set; a null dialog or window skips this.
            getDialog().getWindow().requestFeature(1);
        }
        return inflater.inflate(R.layout.ib_fr_thanks_dialog, container);
    }

    @SuppressLint({"ERADICATE_PARAMETER_NOT_NULLABLE", "STARVATION"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView messageView = view.findViewById(R.id.feature_request_add_feature_thanks_msg);
        // A missing message view returns before the image is tinted and before the auto-dismiss is
        // scheduled, so the dialog then stays open until closed another way.
        if (messageView == null) {
            return;
        }
        // The localized thanks string for the app's locale is passed with the placeholder key to
        // PlaceholderUtils.resolve, whose result becomes the text.
        messageView.setText(PlaceholderUtils.resolve(CustomTextPlaceholder.Key.FEATURES_REQUEST_ADD_FEATURE_THANKS_MESSAGE, LocaleUtils.getLocalizedString(AppContextHolder.getLocale(getContext()), R.string.feature_request_str_thanks_msg, getContext())));
        ImageView thanksImage = view.findViewById(R.id.instabug_img_thanks);
        if (thanksImage == null) {
            return;
        }
        thanksImage.setColorFilter(AppContextHolder.getPrimaryColor());
        // After 3000 ms, dismiss runs only if the fragment is still resumed and added. A fragment that
        // has already left the screen is left alone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed() && isAdded()) {
                    dismiss();
                }
            }
        }, 3000);
    }
}
