package app.assets;

import android.content.Context;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import java.io.File;

import core.model.Attachment;

/**
 * Fetches a chat attachment the server holds (its file is its url) into the cache directory; an
 * attachment already there is answered at once.
 */
public final class AssetDownloader {
    private AssetDownloader() {
    }

    public static void download(Context context, Attachment attachment, AssetDownloadListener listener) {
        File local = new File(context.getCacheDir(), "chat-" + Math.abs(attachment.file.getPath().hashCode()) + "-" + attachment.name);
        if (local.exists()) {
            listener.onDownloaded(new Attachment(attachment.name, 0, attachment.type, local));
            return;
        }
        Request request = new Request.Builder().url(attachment.file.getPath()).method("GET").type(3).fileToDownload(local).build();
        new NetworkManager().doRequest("CHATS", 3, request, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                listener.onDownloaded(new Attachment(attachment.name, 0, attachment.type, local));
            }

            @Override
            public void onFailed(Throwable error) {
                listener.onError(error);
            }
        });
    }

    /** Hears that an attachment is on the device, or why not. */
    public interface AssetDownloadListener {
        void onDownloaded(Attachment attachment);

        void onError(Throwable t);
    }
}
