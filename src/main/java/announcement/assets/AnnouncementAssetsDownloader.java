/*
 * Downloads the assets of an announcement's first item and reports the combined outcome. Each
 * asset with a non-empty URL becomes one AnnouncementAssetSaver observable. These are merged, so
 * completion comes only after every source completes, and the first error ends the whole batch. On
 * completion, assetsStatus is set to 1 and status 1 is posted through TaskRunner; on error, status
 * 2 is posted.
 */
package announcement.assets;

import java.util.ArrayList;
import java.util.List;

import surveys.AnnouncementRequests;
import core.model.Attachment;
import logging.Logger2;
import app.task.TaskRunner;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import models.Announcement;
import models.AnnouncementAsset;
import models.AnnouncementItem;

public class AnnouncementAssetsDownloader {

    public static void download(Announcement announcement) {
        Logger2.log("INSTABUG", "downloading announcement assets for: " + announcement.id);
        AnnouncementItem item = null;
        // Only the first item is used; assets of later items are not downloaded.
        if (announcement.items != null && !announcement.items.isEmpty()) {
            item = announcement.items.get(0);
        }

        List<Observable<Attachment>> sources = null;
        if (item != null && item.assets != null) {
            sources = new ArrayList<>(item.assets.size());
            for (int i = 0; i < item.assets.size(); i++) {
                AnnouncementAsset asset = item.assets.get(i);
                // Null or empty URLs are skipped. An item whose assets all lack URLs yields an
                // empty list, not null.
                if (asset.url != null && !asset.url.equals("")) {
                    long itemId = item.id;
                    sources.add(Observable.create(new AnnouncementAssetSaver(asset, itemId)));
                }
            }
        }
        // Returns only when there is no item or no asset list. An empty list is still subscribed,
        // and merging no sources completes at once, which sets status 1.
        if (sources == null)
            return;

        Observable.merge(sources).subscribe(new DisposableObserver<Attachment>() {

            @Override
            public void onNext(Attachment value) {
                // Called once per asset, after its row has been saved.
                Logger2.log(this, "downloading announcement " + announcement.id + " asset started");
            }

            @Override
            public void onError(Throwable e) {
                Logger2.log(this, "downloading announcement " + announcement.id + " assets failed");
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        AnnouncementRequests.updateStatus(announcement.id, 2);
                    }
                });
            }

            @Override
            public void onComplete() {
                Logger2.log(this, "downloading announcement " + announcement.id + " assets completed");
                // Set on the passed announcement object itself, before the status update is
                // posted.
                announcement.assetsStatus = 1;
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        AnnouncementRequests.updateStatus(announcement.id, 1);
                    }
                });
            }
        });
    }
}
