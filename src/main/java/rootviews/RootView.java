package rootviews;

import android.view.View;

/**
 * A window's root view of a screen.
 */
public class RootView {
    public final View view;

    public RootView(View view) {
        this.view = view;
    }
}
