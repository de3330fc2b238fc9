package app.announcements;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.instabug.library.util.f_2;

import java.util.ArrayList;

import app.database.Database;
import app.database.DatabaseManager;

import logging.Logger2;

import models.AnnouncementAsset;
import models.AnnouncementItem;

import org.drarolin.nca.R;

import app.valralin.ValraLin;

/**
 * Shows one row per asset of a single announcement; a null announcement or asset list gives zero
 * rows.
 */
public class AnnouncementFeaturesAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public AnnouncementItem announcement;

    public class AnnouncementFeatureViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descriptionView;
        public ImageView imageView;
        public AnnouncementFeatureViewHolder(View itemView)
        {

            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.new_feature_title);
            descriptionView = (TextView) itemView.findViewById(R.id.new_feature_description);
            imageView = (ImageView) itemView.findViewById(R.id.new_feature_img);
        }
    }

    public AnnouncementFeaturesAdapter(Activity context, AnnouncementItem announcement) {
        this.inflater = LayoutInflater.from(context);
        this.announcement = announcement;
    }

    /**
     * Returns null when the announcement has no asset list; the position must be below
     * getItemCount.
     */
    public final AnnouncementAsset getItem(int position) {
        ArrayList<AnnouncementAsset> assets = announcement.assets;
        if (assets == null) {
            return null;
        }
        return assets.get(position);
    }

    @Override
    public int getItemCount() {
        return announcement == null || announcement.assets == null ? 0 : announcement.assets.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are list positions, not asset ids.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnnouncementFeatureViewHolder viewHolder = (AnnouncementFeatureViewHolder) holder;
        // A missing title or description becomes empty text, so a recycled row never keeps text
        // from an earlier asset.
        if (getItem(position) != null) {
            //populate views
            if (viewHolder.titleView != null)
                viewHolder.titleView.setText(getItem(position).title != null ? getItem(position).title : "");
            if (viewHolder.descriptionView != null)
                viewHolder.descriptionView.setText(getItem(position).description != null ? getItem(position).description : "");
        }
        if (getItem(position) != null && announcement != null) {
            // With assetsHidden set, the image is hidden and the database is not queried.
            if (announcement.assetsHidden) {
                if (viewHolder.imageView != null) viewHolder.imageView.setVisibility(View.GONE);
            } else {
                long announcementId = announcement.id;
                long assetId = getItem(position).id;
                Database database = DatabaseManager.getInstance().openDatabase();
                String[] selectionArgs = {String.valueOf(assetId), String.valueOf(announcementId)};
                Cursor cursor = null;
                String assetPath = null;
                try {
                    // The lookup matches both the asset id and the announcement id, and only the
                    // first matching row's path is used.
                    cursor = database.query("announcement_assets_table", null,
                            "asset_id=?  AND announcement_item_id=? ", selectionArgs, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        assetPath = cursor.getString(cursor.getColumnIndex("asset_path"));
                        if (assetPath != null) {
                            Logger2.debug("AnnouncementAssetsDBHelper",
                                    "Feature with id: " + assetId + " assets retrieved from announcement_table");
                        }
                    }
                } catch (Exception e) {
                    // Query failures are logged and reported, not thrown, so the row falls back to
                    // the placeholder image.
                    Logger2.error("AnnouncementAssetsDBHelper", e.getMessage(), e);
                    ValraLin.reportException(e,
                            "Retrieving assets path for announcement failed due to: " + e.getMessage());
                } finally {
                    if (cursor != null) {
                        // The cursor is closed in finally, so it is released even when the query
                        // throws.
                        cursor.close();
                    }
                    // waits for any concurrent holder of the database lock
                    synchronized (database) {
                    }
                }
                if (viewHolder.imageView != null) {
                    // Both branches use the same placeholder drawable; only a found path is passed
                    // on.
                    if (assetPath != null) {
                        new f_2(viewHolder.imageView, R.drawable.ibg_survey_ic_star_icon_placholder).execute(new String[]{assetPath});
                    } else {
                        viewHolder.imageView.setImageResource(R.drawable.ibg_survey_ic_star_icon_placholder);
                    }
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnnouncementFeatureViewHolder(inflater.inflate(R.layout.instabug_announcement_new_feature_item, parent, false));
    }
}
