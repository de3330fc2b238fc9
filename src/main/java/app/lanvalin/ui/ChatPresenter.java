/*
 * Holds the chat being shown and the message being composed, and keeps the view in step with them.
 * handleIntent picks the chat named by the intent's "chat_number", else the last cached reply,
 * else a new empty Report, and then starts a SyncHub sync. SyncHub calls showChat through the
 * listener added in the constructor until dismiss removes it. Picked files arrive through
 * handleActivityResult, and any that are not plain files are copied into the cache. They wait in
 * attachments until createReport adds a message with them to the chat and syncs again.
 */
package app.lanvalin.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.ChatMessage;
import app.chat.DraftState;
import app.chat.Report;
import base.ActionHolder;
import core.model.Attachment;
import instabug.util.EnumConverters;
import logging.Logger2;
import replies.ReplyCache;
import sync.SyncHub;

/**
 * The chat screen's presenter: the chat it shows (the intent's "chat_number", else the latest
 * one, else a new one), the message being written with its attachments, and sending it through
 * SyncHub, whose syncs redraw the chat. An empty message without attachments is not sent.
 */
public class ChatPresenter extends ActionHolder implements ReportingPresenter {
    public final ReportingView view;
    public Report chat = new Report();
    public final List<Attachment> attachments = new ArrayList<>();
    public DraftState state = DraftState.DRAFT;
    /**
     * A single Runnable instance, so dismiss removes the same object that the constructor added.
     */
    private final Runnable onSynced = this::showChat;

    public ChatPresenter(ReportingView view) {
        super(view);
        this.view = view;
        SyncHub.getInstance().listeners.add(onSynced);
    }

    @Override
    public void handleIntent(Intent intent) {
        Report shown = ReplyCache.getChat(intent != null ? intent.getStringExtra("chat_number") : null);
        List<Report> replies = ReplyCache.getReplies();
        // With no matching chat, the last element of the cached replies is shown.
        if (shown == null && !replies.isEmpty()) shown = replies.get(replies.size() - 1);
        setReport(shown != null ? shown : new Report());
        view.showLoading();
        SyncHub.getInstance().sync();
    }

    @Override
    public void setReport(Report report) {
        chat = report;
        showChat();
    }

    private void showChat() {
        view.hideProgress();
        // showEmptyState runs before showReports, which then sets the empty view again from the
        // message count.
        if (chat.messages.isEmpty()) view.showEmptyState();
        view.showReports(Collections.singletonList(chat));
    }

    @Override
    public List<ChatMessage> convertReports(List<Report> reports) {
        List<ChatMessage> messages = new ArrayList<>();
        for (Report report : reports) {
            for (ChatMessage message : report.messages) {
                // Converting a message also marks it read.
                message.read = true;
                messages.add(message);
            }
        }
        return messages;
    }

    @Override
    public Report createDraft(String reportTitle, Attachment attachment) {
        // Resets the attachments and the state to DRAFT before adding the given attachment, so
        // only that one waits.
        clearState();
        if (attachment != null) addAttachment(attachment);
        return chat;
    }

    @Override
    public Attachment buildAttachment(Uri attachmentUri, String attachmentType) {
        String name = attachmentUri.getLastPathSegment();
        // A file URI is used in place. Any other scheme is copied into a cache file, so the
        // attachment always has a file path.
        if ("file".equals(attachmentUri.getScheme())) {
            return new Attachment(name, 0, attachmentType, new File(attachmentUri.getPath()));
        }
        Activity activity = ((ChatFragment) view).getActivity();
        // The millisecond prefix keeps two picks with the same last segment apart, as in
        // "chat-attachment-<millis>-photo.jpg".
        File copy = new File(activity.getCacheDir(), "chat-attachment-" + System.currentTimeMillis() + "-" + name);
        try (InputStream in = activity.getContentResolver().openInputStream(attachmentUri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks and stops when read returns 0 or -1.
            for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
        } catch (IOException | RuntimeException e) {
            Logger2.w("ChatPresenter", "attachment not read: " + e.getMessage());
            // Any failure, including a null stream from openInputStream, returns null, and
            // addAttachment ignores null.
            return null;
        }
        return new Attachment(name, 0, attachmentType, copy);
    }

    @Override
    public void addAttachment(Attachment attachment) {
        if (attachment == null) return;
        attachments.add(attachment);
        view.showAttachment(Uri.fromFile(attachment.file), attachment.type);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or a result without a URI, adds nothing.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            addAttachment(buildAttachment(data.getData(), typeOf(data.getData())));
        }
    }

    /** The picked file's type: "image", "audio" or "video" for media (as the chat shows them), else its MIME type. */
    private String typeOf(Uri file) {
        String mime = ((ChatFragment) view).requireActivity().getContentResolver().getType(file);
        // When the resolver knows no type, the type is looked up from the lower-cased extension in
        // the URI text.
        if (mime == null) mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.toString()).toLowerCase());
        if (mime == null) return "application/octet-stream";
        // A media type becomes its category: "image/png" gives "image", while "application/pdf"
        // stays whole.
        return mime.matches("(image|audio|video)/.*") ? mime.substring(0, mime.indexOf('/')) : mime;
    }

    @Override
    public Report createReport(String reportBody, String messageType) {
        // Nothing is sent when the text is empty and no attachment waits, and the caller gets
        // null.
        if (TextUtils.isEmpty(reportBody) && attachments.isEmpty()) return null;
        ChatMessage message = new ChatMessage();
        message.chatId = chat.id;
        message.body = reportBody;
        message.senderName = EnumConverters.senderName(1);
        // The time is kept in whole seconds since the epoch.
        message.messagedAt = System.currentTimeMillis() / 1000;
        message.read = true;
        // The waiting attachments are copied into the message before the list is cleared below.
        message.attachments.addAll(attachments);
        chat.messages.add(message);
        // Adds the chat to ReplyCache.chats only if it is not already there, so repeated sends to
        // one chat do not add it twice.
        if (!ReplyCache.chats.contains(chat)) ReplyCache.chats.add(chat);
        state = DraftState.SENDING;
        attachments.clear();
        // showSuccess clears the input and the attachment names, then showChat redraws with the
        // new message before the sync starts.
        view.showSuccess();
        showChat();
        SyncHub.getInstance().sync();
        return chat;
    }

    @Override
    public void showMessage(String message) {
        Logger2.i("ChatPresenter", message);
        // Every message that reaches this method is shown in the view as a failed send.
        view.showRetry();
    }

    @Override
    public DraftState getCurrentState() {
        return state;
    }

    @Override
    public void clearState() {
        attachments.clear();
        state = DraftState.DRAFT;
    }

    @Override
    public void reset() {
        clearState();
        setReport(new Report());
    }

    @Override
    public void hideProgress() {
        view.hideProgress();
    }

    @Override
    public void dismiss() {
        // Removes the constructor's listener, so later syncs no longer redraw this view.
        SyncHub.getInstance().listeners.remove(onSynced);
    }

    @Override
    public void finish() {
        dismiss();
        // Unregisters from the hub first, then closes the view.
        view.finish();
    }
}
