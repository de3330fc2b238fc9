/*
 * Backs the chat list. For each row, getView binds the sender, the body and a click listener, then
 * goes through the message's attachments. An audio attachment shows a play button, and any other
 * attachment shows as a thumbnail with its name. Files not yet on the device are downloaded, and
 * the audio download redraws the whole list when it finishes. listener is held here and reached by
 * the click listeners through this adapter.
 */
package app.lanvalin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.assets.AssetDownloader;
import app.audio.AudioPlayer;
import app.chat.ChatMessage;
import app.common.BitmapLoader;
import app.task.TaskRunner;
import core.model.Attachment;
import logging.Logger2;
import org.drarolin.nca.R;

/**
 * The messages of the chat screen: who sent each and its text; an image attachment shows as a
 * thumbnail (fetched first when only the server has it), an audio one as a play button that plays
 * it once it is on the device (fetched the same way). listener is the screen (ChatActionHandler),
 * which opens a tapped message's content.
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * Read by getCount, getItem and getView; after changing it, call notifyDataSetChanged so the
     * list redraws.
     */
    public final List<ChatMessage> messages = new ArrayList<>();
    public final Object listener;
    public final AudioPlayer audioPlayer = new AudioPlayer();

    public ChatAdapter(Object listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, otherwise inflates a new one.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.ib_chat_message_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        ChatMessage message = messages.get(position);
        holder.sender.setText(message.senderName);
        holder.body.setText(message.body);
        // Clicking the row hands this message to CallbackClickListener.
        view.setOnClickListener(new CallbackClickListener(this, message));
        // Both are hidden first because a recycled row may still show the previous message's
        // attachment; only this message's attachments make them visible again.
        holder.thumbnailContainer.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.GONE);
        // Every attachment writes to the same views, so with several of one kind the last one
        // wins.
        for (Attachment attachment : message.attachments) {
            if ("audio".equals(attachment.type)) {
                holder.playButton.setVisibility(View.VISIBLE);
                // A playbackState of 1 shows the play icon; any other value shows pause.
                holder.playButton.setImageResource(message.playbackState == 1 ? R.drawable.ibg_core_ic_play : R.drawable.ibg_core_ic_pause);
                // a reply's note is only on the server (its file is its url): fetched, then played from here
                holder.playButton.setOnClickListener(attachment.file.exists() ? new AudioPlayClickListener(this, message, attachment.file.getPath(), holder) : null);
                // Once downloaded, the attachment takes the local file and the list redraws on the
                // main thread; the rebind then finds the file and sets the play listener.
                if (!attachment.file.exists()) AssetDownloader.download(parent.getContext(), attachment, new AssetDownloader.AssetDownloadListener() {
                    @Override
                    public void onDownloaded(Attachment downloaded) {
                        attachment.file = downloaded.file;
                        TaskRunner.runOnMainThread(ChatAdapter.this::notifyDataSetChanged);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger2.logException("ChatAdapter", "audio note not downloaded", t);
                    }
                });
                // A stop listener keyed by the message id as a string is added on every bind of
                // the row.
                audioPlayer.addListener(new AudioStopCallback(String.valueOf(message.id), message, holder));
            } else {
                // Any type other than "audio" is treated as an image.
                holder.thumbnailContainer.setVisibility(View.VISIBLE);
                holder.attachmentName.setText(attachment.name);
                if (attachment.file.exists()) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.thumbnailView.setImageBitmap(BitmapLoader.loadBitmap(attachment.file.getPath()));
                    // Stores the local path as the message's content.
                    message.content = attachment.file.getPath();
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    // The progress bar stays visible until the download callback, which receives
                    // this holder.
                    AssetDownloader.download(parent.getContext(), attachment, new AssetDownloadCallback(this, holder));
                }
            }
        }
        return view;
    }

    /** The views of one message. */
    public static class ViewHolder {
        public final TextView sender;
        public final TextView body;
        public final TextView attachmentName;
        public final View thumbnailContainer;
        public final ImageView thumbnailView;
        public final ImageView mediaIcon;
        public final ProgressBar progressBar;
        public final ImageButton playButton;

        ViewHolder(View view) {
            sender = view.findViewById(R.id.ib_chat_message_sender);
            body = view.findViewById(R.id.ib_chat_message_body);
            attachmentName = view.findViewById(R.id.ib_chat_attachment_name);
            thumbnailContainer = view.findViewById(R.id.ib_chat_thumbnail_container);
            thumbnailView = view.findViewById(R.id.ib_chat_thumbnail);
            mediaIcon = view.findViewById(R.id.ib_chat_media_icon);
            progressBar = view.findViewById(R.id.ib_chat_progress);
            playButton = view.findViewById(R.id.ib_chat_play);
        }
    }
}
