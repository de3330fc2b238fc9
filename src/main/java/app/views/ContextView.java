/*
 * Subclass of BaseView that only forwards its Context to BaseView's constructor.
 */
package app.views;

import android.content.Context;

public class ContextView extends BaseView {
    public ContextView(Context context) {
        super(context);
    }
}
