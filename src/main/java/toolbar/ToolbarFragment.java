/*
 * Assembles a screen inside a shared toolbar frame. onCreateView inflates the frame, then fills in
 * the title and navigation button from the subclass. It asks the subclass to fill actions and
 * turns each action into a button. Finally it inflates the subclass's content layout into the
 * frame and passes it to initViews. Subclasses supply the four abstract hooks, and getLayoutId
 * always returns the toolbar frame.
 */
package toolbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.clicks.ActionHolder;
import org.drarolin.nca.R;
import ui.BasePresenter;
import ui.BaseFragment;

/**
 * A screen of the feature requests under a toolbar: the navigation action, the title and the
 * actions the screen adds (an action of kind 3 is the vote button, the others are icon buttons),
 * over the content layout getLayoutResId, which initViews gets.
 */
public abstract class ToolbarFragment<P extends BasePresenter> extends BaseFragment<P> implements View.OnClickListener {
    public RelativeLayout rootView;
    public final ArrayList<ActionHolder> actions = new ArrayList<>();

    public abstract int getLayoutResId();

    public abstract String getToolbarTitle();

    public abstract ActionHolder getNavigationAction();

    public abstract void addToolbarActions();

    @Override
    public int getLayoutId() {
        return R.layout.ib_fr_toolbar_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is stored in this class's rootView and also, through the cast, in
        // BaseFragment's field of the same name, which this one hides.
        rootView = (RelativeLayout) inflater.inflate(getLayoutId(), container, false);
        ((BaseFragment<P>) this).rootView = rootView;
        ((TextView) rootView.findViewById(R.id.ib_fr_toolbar_title)).setText(getToolbarTitle());
        ActionHolder navigation = getNavigationAction();
        ImageButton navigationButton = rootView.findViewById(R.id.ib_fr_toolbar_navigation);
        // A null navigation action hides the button entirely. Otherwise start supplies the image
        // resource and end the string resource used as its content description.
        if (navigation != null) {
            navigationButton.setImageResource(navigation.start);
            navigationButton.setContentDescription(getLocalizedString(navigation.end));
            navigationButton.setOnClickListener(v -> navigation.listener.onAction());
        } else {
            navigationButton.setVisibility(View.GONE);
        }
        // Clearing first means the list holds only what addToolbarActions adds during this call,
        // even when the view is created again.
        actions.clear();
        addToolbarActions();
        LinearLayout actionsLayout = rootView.findViewById(R.id.ib_fr_toolbar_actions);
        for (ActionHolder action : actions) {
            View actionView;
            // An action whose count is 3 gets the vote layout, which takes no image from start.
            // Any other count becomes a plain image button.
            if (action.count == 3) {
                actionView = inflater.inflate(R.layout.ib_fr_toolbar_vote_action, actionsLayout, false);
            } else {
                ImageButton button = new ImageButton(inflater.getContext());
                button.setImageResource(action.start);
                actionView = button;
            }
            actionView.setContentDescription(getLocalizedString(action.end));
            actionView.setOnClickListener(v -> action.listener.onAction());
            actionsLayout.addView(actionView);
        }
        FrameLayout content = rootView.findViewById(R.id.ib_fr_toolbar_content);
        // The content frame is passed as parent so layout parameters resolve, but the view is
        // added by hand. initViews runs only after the toolbar is complete.
        View contentView = inflater.inflate(getLayoutResId(), content, false);
        content.addView(contentView);
        initViews(contentView, savedInstanceState);
        return rootView;
    }

    public String getLocalizedFormattedString(int resId, Object... formatArgs) {
        return getFormattedString(resId, formatArgs);
    }

    @Override
    public void onClick(View view) {
    }
}
