/*
 * Downloads one announcement asset and records where its file was saved, as an RxJava source that
 * emits the downloaded attachment. subscribe starts the download. On success, the database write
 * is wrapped in a runnable and run through an actions orchestrator. That write inserts a row
 * linking asset id, item id and file path, and falls back to
 * AnnouncementAssetsDBHelper.updateAsset when the insert returns -1. The emitter receives the
 * attachment and completion only after the transaction has ended. Download or database errors go
 * to onError unless the subscriber has already disposed.
 */
package announcement.assets;

import android.content.ContentValues;
import android.content.Context;

import df.RunnableAction;
import app.actions.ActionsOrchestrator;
import core.model.Attachment;
import logging.Logger2;
import qg.AssetDownloader;
import app.sdk.AppContextHolder;
import app.database.Database;
import app.database.DatabaseManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import models.AnnouncementAsset;

/**
 * Holds one asset and the id of the item it belongs to; each subscription starts its own download.
 */
public class AnnouncementAssetSaver implements ObservableOnSubscribe<Attachment> {

    public final AnnouncementAsset asset;
    public final long announcementItemId;

    public AnnouncementAssetSaver(AnnouncementAsset asset, long announcementItemId) {
        this.asset = asset;
        this.announcementItemId = announcementItemId;
    }

    @Override
    public void subscribe(final ObservableEmitter<Attachment> emitter) {
        final Context context = AppContextHolder.appContext;
        // Without an application context, subscribe returns at once, and the emitter gets no item,
        // error or completion.
        if (context == null) {
            return;
        }

        if (asset.url == null) {
            return;
        }

        AssetDownloader.download(AssetDownloader.newRequest(context, asset.url, 1), new AssetDownloader.AssetDownloadListener() {

            @Override
            public void onSuccess(final Attachment attachment) {
                Runnable saveAsset = new Runnable() {
                    @Override
                    public void run() {
                        long itemId = announcementItemId;
                        long assetId = asset.id;
                        String assetPath = attachment.file.getPath();

                        // Locking on the helper class keeps this insert-or-update pair from
                        // interleaving with any other code that locks the same class.
                        synchronized (AnnouncementAssetsDBHelper.class) {
                            Database database = DatabaseManager.getInstance().openDatabase();
                            // The transaction is marked successful only if the insert or update
                            // finishes without throwing; endTransaction in the finally block
                            // closes it on both paths.
                            database.beginTransaction();
                            try {
                                ContentValues values = new ContentValues();
                                values.put("asset_id", Long.valueOf(assetId));
                                values.put("announcement_item_id", Long.valueOf(itemId));
                                values.put("asset_path", assetPath);
                                // insert failed, so the record already exists: update it instead
                                if (database.insert("announcement_assets_table", null, values) == -1L) {
                                    AnnouncementAssetsDBHelper.updateAsset(itemId, assetId, assetPath);
                                }
                                database.setTransactionSuccessful();
                                Logger2.log("AnnouncementAssetsDBHelper",
                                        "asset of id: " + assetId + " has been added to announcement_assets_table");
                            } catch (RuntimeException e) {
                                // A RuntimeException from the insert, update or commit is passed
                                // to a still-subscribed observer. The return skips onNext and
                                // onComplete, so the stream ends with the error alone.
                                if (!emitter.isDisposed()) {
                                    emitter.onError(e);
                                }
                                return;
                            } finally {
                                database.endTransaction();
                            }
                            synchronized (database) {}
                        }

                        // Emitted outside the class lock and after the transaction has ended, so
                        // subscriber callbacks never run while the lock is held.
                        emitter.onNext(attachment);
                        emitter.onComplete();
                    }
                };
                // A new orchestrator is created for each successful download, queued with only the
                // save action, then told to run its queued actions.
                ActionsOrchestrator orchestrator = ActionsOrchestrator.create();
                orchestrator.queuedActions.add(new RunnableAction(saveAsset));
                orchestrator.runAll();
            }

            @Override
            public void onError(Throwable throwable) {
                // Download failures reach the subscriber while it is still subscribed; once it has
                // disposed, they are only logged.
                if (!emitter.isDisposed()) {
                    emitter.onError(throwable);
                } else {
                    Logger2.error(AnnouncementAssetsDownloader.class, "Assets Request got error: " + throwable);
                }
            }
        });
    }
}
