package hint;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * The screen recording's hint beside its floating button.
 */
public class HintTextView extends TextView {

    public HintTextView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#CC000000"));
        setTextColor(Color.WHITE);
        setPadding(16, 8, 16, 8);
    }
}
