package ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import org.drarolin.nca.R;

import surveys.AnnouncementRequests;

/**
 * Base fragment with a toolbar layout. initViews wires the left and right buttons and inflates the
 * subclass's content layout into the stub. It then lets the subclass set up its views and shows
 * the title from getTitleText. The order is fixed: setupViews runs after the content is inflated,
 * so the content views exist when it runs.
 */
public abstract class ToolbarFragment<P extends BasePresenter> extends BaseFragment<P> {

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

        // Each lookup is null-checked, so a layout that lacks a button or the stub just skips that
        // step.
        ImageButton rightButton = findViewById(R.id.instabug_btn_toolbar_right);
        if (rightButton != null) {
            rightButton.setOnClickListener(new RightButtonClickListener(this));
        }

        ImageButton leftButton = findViewById(R.id.instabug_btn_toolbar_left);
        if (leftButton != null) {
            leftButton.setOnClickListener(new LeftButtonClickListener(this));
        }

        ViewStub contentStub = findViewById(R.id.instabug_content);
        if (contentStub != null) {
            contentStub.setLayoutResource(getContentLayoutId());
            contentStub.inflate();
        }

        // Runs after stub inflation, so the subclass can find the views of its content layout.
        setupViews(rootView, savedInstanceState);

        // getTitleText is called even when there is no title view to receive it.
        String titleText = getTitleText();
        if (this.rootView != null) {
            TextView title = findViewById(R.id.instabug_fragment_title);
            if (title != null) {
                title.setText(titleText);
            }
        }
    }

    public void onCloseButtonClicked() {
        // Hides the keyboard before going back, so it does not stay open over the previous screen.
        ComponentActivity activity = getActivity();
        if (activity != null) {
            AnnouncementRequests.hideKeyboard(activity);
            activity.onBackPressed();
        } else {
            // When detached, the tap is only logged and nothing closes.
            Log.w("ToolbarFragment", "onCloseButtonClicked can't be executed due to null getActivity() reference");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.instabug_fragment_toolbar;
    }

    public abstract int getContentLayoutId();

    public abstract void onRightButtonClicked();

    public abstract String getTitleText();

    public abstract void setupViews(View rootView, Bundle savedInstanceState);
}
