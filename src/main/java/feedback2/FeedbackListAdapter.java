/*
 * Backs a list with FeedbackItem rows. getView inflates or reuses a row, caches its child views
 * and original margins in a ViewHolder, and binds the title and description. It then either shows
 * a tinted icon or hides the icon and collapses the margins. When accessibility is enabled and the
 * parent is an AbsListView, taps on the title or description are forwarded as item clicks. The
 * public items list is read directly by getCount, getItem and getView, so any change to it shows
 * up on the next call.
 */
package feedback2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;

import org.drarolin.nca.R;

import app.bugreport.core.CoreUtils;
import util.ViewInflater;
import app.sdk.AppContextHolder;

public class FeedbackListAdapter extends BaseAdapter {
    public ArrayList<FeedbackItem> items = new ArrayList<>();

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so an id follows the slot rather than the item when
        // items is reordered.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so a holder is only created
        // when a row is freshly inflated.
        if (view == null) {
            view = ViewInflater.inflate(parent, R.layout.ib_dialog_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Own click listeners on the title and description make accessibility taps on them reach
        // the list's item-click handling, passing position as both position and id to match
        // getItemId.
        if (parent instanceof AbsListView && CoreUtils.isAccessibilityEnabled()) {
            final View itemView = view;
            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AbsListView) parent).performItemClick(itemView, position, position);
                }
            };
            if (holder.titleView != null) {
                holder.titleView.setOnClickListener(itemClickListener);
            }
            if (holder.descriptionView != null) {
                holder.descriptionView.setOnClickListener(itemClickListener);
            }
        }

        FeedbackItem item = items.get(position);

        if (holder.titleView != null) {
            holder.titleView.setText(item.title);
        }
        if (holder.descriptionView != null) {
            // A null or empty description hides the view with GONE, so it leaves no blank space.
            if (TextUtils.isEmpty(item.description)) {
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(item.description);
                // Supplies a content description matching the item type
                ViewCompat.setAccessibilityDelegate(holder.descriptionView, new ItemAccessibilityDelegate(this, item));
            }
        }

        ImageView iconView = holder.icon;
        if (iconView != null) {
            // An iconRes of 0 means no icon. The icon is hidden and the margins are set to 0, with
            // a top of 4 pixels on the description, closing the gap the icon would leave.
            if (item.iconRes == 0) {
                iconView.setVisibility(View.GONE);
                setViewMargins(holder.titleView, 0, 0, 0, 0);
                setViewMargins(holder.descriptionView, 0, 4, 0, 0);
            } else {
                iconView.setImageResource(item.iconRes);
                holder.icon.setVisibility(View.VISIBLE);
                // Rows recycled from the no-icon case get back the margins captured when the row
                // was inflated.
                restoreMargins(holder.titleView, holder.titleMargins);
                restoreMargins(holder.descriptionView, holder.descriptionMargins);

                // SRC_IN keeps the icon's alpha shape while filling every visible pixel with the
                // app's primary color.
                holder.icon.getDrawable().setColorFilter(AppContextHolder.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
            }
        }

        return view;
    }

    /**
     * Margins change only when the layout params support them; a null view or other params are
     * ignored, and requestLayout makes the change take effect.
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Copies the params so later setViewMargins calls cannot alter the saved original; returns
     * null when the view is missing or has no margin params.
     */
    private static ViewGroup.MarginLayoutParams copyMargins(View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) view.getLayoutParams());
        }
        return null;
    }

    /**
     * A null snapshot leaves the view's current margins as they are.
     */
    private static void restoreMargins(View view, ViewGroup.MarginLayoutParams margins) {
        if (margins != null) {
            setViewMargins(view, margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
    }


    /**
     * Returns the application's label, or an empty string while no application context is set; the
     * accessibility delegate uses it inside content descriptions.
     */
    public final String getAppName() {
        Context context = AppContextHolder.applicationContext;

        if (context == null) {
            return "";
        }

        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Holds the three child views and the title and description margins as inflated, so getView
     * can restore them after a no-icon row collapsed them; any child is null if the layout lacks
     * its id.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView titleView;
        public TextView descriptionView;
        private ViewGroup.MarginLayoutParams titleMargins;
        private ViewGroup.MarginLayoutParams descriptionMargins;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.instabug_prompt_option_icon);
            titleView = (TextView) view.findViewById(R.id.instabug_prompt_option_title);
            descriptionView = (TextView) view.findViewById(R.id.instabug_prompt_option_description);
            titleMargins = copyMargins(titleView);
            descriptionMargins = copyMargins(descriptionView);
        }
    }
}
