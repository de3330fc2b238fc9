/*
 * Abstract action bar contract: subclasses must implement the layout, title, display-option and
 * popup methods, while optional features such as icons, menu keys, action modes and expanded views
 * default to no support. The nested LayoutParams adds a gravity field to margin layout params,
 * read from the ActionBarLayout styleable when inflated from XML.
 */
package app.ui.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.view.ActionMode;

public abstract class ActionBarBase {
    public abstract void onConfigurationChanged(Configuration configuration);

    public void onDestroy() {}

    public abstract boolean performKeyShortcut(int keycode, KeyEvent keyEvent);

    /**
     * Returns false by default, meaning the menu key event was not consumed.
     */
    public boolean onMenuKeyEvent(KeyEvent event) {
        return false;
    }

    public abstract void setBackgroundDrawable(Drawable drawable);

    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract void setHideOnContentScroll(boolean hideOnContentScroll);

    public abstract void setDisplayShowHomeEnabled(boolean showHome);

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract void setHomeButtonEnabled(boolean enabled);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract boolean isShowing();

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();

    public abstract void dismissPopups();

    public boolean hasIcon() {
        return false;
    }

    /**
     * Default returns null, so no action mode is started unless a subclass overrides this.
     */
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }

    public boolean hasExpandedActionView() { return false; }

    public boolean isTitleTruncated() {
        return false;
    }

    public abstract void openOptionsMenu();
    public abstract void setTitle(CharSequence title);

    public static class LayoutParams extends ViewGroup.MarginLayoutParams
    {
        public int gravity = 0;


        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Reads index 0 of the ActionBarLayout styleable as gravity, falling back to 0 when
            // unset; the TypedArray is recycled right after, as Android requires.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
            this.gravity = array.getInt(0, 0);
            array.recycle();
        }


        public LayoutParams(int width, int height) {
            super(width, height);
            this.gravity = 8388627;
        }


        /**
         * Copy constructor keeps the source gravity on top of the copied margins.
         */
        public LayoutParams(LayoutParams source) {
            super(source);
            this.gravity = source.gravity;
        }


        /**
         * Plain layout params carry no gravity, so gravity stays at its initializer value of 0.
         */
        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
        }
    }


    public interface OnMenuVisibilityListener {
        void onMenuVisibilityChanged(boolean isVisible);
    }


    @Deprecated
    public abstract static class ActionBarTab {
        public abstract void select();
    }
}
