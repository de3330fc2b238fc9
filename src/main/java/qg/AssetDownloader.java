package qg;

import android.content.Context;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import java.io.File;

import core.model.Attachment;

/**
 * Downloads an SDK asset (an announcement's feature image) to the app's cache, named after its
 * url, and hands it back as an attachment.
 */
public final class AssetDownloader {

    public interface AssetDownloadListener {
        void onSuccess(Attachment attachment);

        void onError(Throwable throwable);
    }

    private static final NetworkManager networkManager = new NetworkManager();

    private AssetDownloader() {
    }

    /** A download request of the url into the SDK's asset folder (type 1: an image). */
    public static Request newRequest(Context context, String url, int type) {
        File folder = new File(context.getCacheDir(), "instabug_assets");
        folder.mkdirs();
        File file = new File(folder, Integer.toHexString(url.hashCode()) + (type == 1 ? ".png" : ""));
        return new Request.Builder().url(url).method("GET").type(3).fileToDownload(file).build();
    }

    public static void download(final Request request, final AssetDownloadListener listener) {
        networkManager.doRequest("ANNOUNCEMENTS", 3, request, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                File file = request.getDownloadedFile();
                listener.onSuccess(new Attachment(file.getName(), 0, "image", file));
            }

            @Override
            public void onFailed(Throwable error) {
                listener.onError(error);
            }
        });
    }
}
