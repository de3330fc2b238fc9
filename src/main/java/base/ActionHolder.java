package base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

import app.state.FeatureStateReader;
import ui.BasePresenter;

/**
 * The base of the SDK's presenters: holds its view weakly, so a closed screen can be collected.
 * {@link #isRtl} tells whether the SDK's screens lay out right to left in the SDK's locale.
 */
public class ActionHolder implements BasePresenter {

    public final WeakReference<Object> viewRef;

    public ActionHolder(Object view) {
        this.viewRef = new WeakReference<>(view);
    }

    public static boolean isRtl(Context context) {
        return TextUtils.getLayoutDirectionFromLocale(FeatureStateReader.getLocale(context)) == View.LAYOUT_DIRECTION_RTL;
    }
}
