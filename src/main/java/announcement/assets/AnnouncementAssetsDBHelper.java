/*
 * Records the local path of a downloaded announcement asset. It updates asset_path in the row
 * matching both the asset id and the item id. Nothing is inserted when no row matches.
 */
package announcement.assets;

import android.content.ContentValues;

import app.database.DatabaseManager;

/**
 * announcement_assets_table: where each feature image of an announcement item was downloaded to.
 */
public final class AnnouncementAssetsDBHelper {

    private AnnouncementAssetsDBHelper() {
    }

    public static void updateAsset(long itemId, long assetId, String assetPath) {
        ContentValues values = new ContentValues();
        values.put("asset_path", assetPath);
        DatabaseManager.getInstance().openDatabase().update("announcement_assets_table", values,
                "asset_id=? AND announcement_item_id=? ", new String[]{String.valueOf(assetId), String.valueOf(itemId)});
    }
}
