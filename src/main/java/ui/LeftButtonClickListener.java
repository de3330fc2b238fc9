package ui;

import android.view.View;

/**
 * Sends a toolbar left-button tap to the fragment's close handling, which hides the keyboard and
 * goes back.
 */
public class LeftButtonClickListener implements View.OnClickListener {
    public final ToolbarFragment host;

    public LeftButtonClickListener(ToolbarFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.onCloseButtonClicked();
    }
}
