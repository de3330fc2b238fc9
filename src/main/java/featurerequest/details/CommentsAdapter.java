/*
 * Turns a list of timeline items into list rows: every row comes from one layout and shows either
 * its text body or, for a status item, its status label, while the name and date are filled for
 * both kinds.
 */
package featurerequest.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.error.TransportLog;
import app.ui.util.FeatureRequestStatusBinder;
import model.TimelineItem;
import model.TimelineStatusItem;
import org.drarolin.nca.R;

/**
 * The rows of a feature request's timeline: a comment (its author, text and date) or a status
 * change (the status it moved to).
 */
public class CommentsAdapter extends BaseAdapter {
    public final ArrayList<TimelineItem> items;
    public final FeatureDetailsFragment fragment;

    public CommentsAdapter(ArrayList<TimelineItem> items, FeatureDetailsFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TimelineItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own id, not its position.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one and inflates a new row only otherwise,
        // so a row may arrive set up for the other kind of item.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.ib_fr_comment_item, parent, false);
        TimelineItem item = items.get(position);
        TextView name = view.findViewById(R.id.ib_fr_comment_name);
        TextView body = view.findViewById(R.id.ib_fr_comment_body);
        TextView status = view.findViewById(R.id.instabug_txt_feature_request_status);
        name.setText(item.name);
        ((TextView) view.findViewById(R.id.ib_fr_comment_date)).setText(TransportLog.formatDate(parent.getContext(), item.date));
        // Both branches set the visibility of the status and the body views, because a recycled
        // row keeps whatever its previous item left visible.
        if (item instanceof TimelineStatusItem) {
            TimelineStatusItem statusItem = (TimelineStatusItem) item;
            status.setVisibility(View.VISIBLE);
            body.setVisibility(View.GONE);
            FeatureRequestStatusBinder.setFeatureStatus(statusItem.status, statusItem.statusString, status, parent.getContext());
        } else {
            status.setVisibility(View.GONE);
            body.setVisibility(View.VISIBLE);
            body.setText(item.body);
        }
        return view;
    }
}
