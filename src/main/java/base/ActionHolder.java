package base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

import app.state.FeatureStateReader;
import listing.ItemCounter;
import ui.BasePresenter;

/**
 * The base of the SDK's presenters: holds its view weakly, so a closed screen can be collected.
 * {@link #isRtl} tells whether the SDK's screens lay out right to left in the SDK's locale.
 */
public class ActionHolder implements BasePresenter {

    public final WeakReference<Object> viewRef;

    /** A list presenter's counter of its items (app.tabs.TabPresenter), and the flag it was given. */
    public ItemCounter counter;
    public boolean flag;

    public ActionHolder(Object view) {
        this.viewRef = new WeakReference<>(view);
    }

    public ActionHolder(Object view, ItemCounter counter, boolean flag) {
        this(view);
        this.counter = counter;
        this.flag = flag;
    }

    public static boolean isRtl(Context context) {
        return TextUtils.getLayoutDirectionFromLocale(FeatureStateReader.getLocale(context)) == View.LAYOUT_DIRECTION_RTL;
    }
}
