package com.instabug.featuresrequest.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.drarolin.nca.R;

/**
 * The view of the feature requests' snackbar (Snackbar): its message q and its action button r. The
 * project's own class; the served class of this name is kept off the class path.
 */
public class SnackbarLayout extends LinearLayout {
    public TextView q;
    public Button r;

    public SnackbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        q = findViewById(R.id.ib_fr_snackbar_text);
        r = findViewById(R.id.ib_fr_snackbar_action);
    }
}
