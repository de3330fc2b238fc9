/*
 * Builds a dialog with no window title entirely in code. It is a vertical layout padded by 16dp,
 * holding a title, a message and an OK button. A click dismisses the dialog first, then calls
 * clickListener as it stands at click time.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A titled message with an OK button (hidden until a caller shows it). OK closes the dialog and
 * then tells clickListener, when one is set.
 */
public class InfoDialog extends Dialog {
    public final TextView titleTextView;
    public final TextView messageTextView;
    public final Button okButton;
    public View.OnClickListener clickListener;

    public InfoDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android accepts window features only
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is 16dp converted to pixels, for example 32 at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        titleTextView = new TextView(context);
        titleTextView.setTextSize(18);
        messageTextView = new TextView(context);
        messageTextView.setPadding(0, padding, 0, padding);
        okButton = new Button(context);
        // The button gets no label here; callers set its text and make it visible.
        okButton.setVisibility(View.GONE);
        okButton.setOnClickListener(v -> {
            dismiss();
            if (clickListener != null) clickListener.onClick(v);
        });
        content.addView(titleTextView);
        content.addView(messageTextView);
        content.addView(okButton);
        setContentView(content);
    }
}
