package app.bugreport.model;

import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import core.model.CrashAttachment;
import core.model.StatefulModel;

/**
 * A bug report, a piece of feedback or a question: its type ("bug", "feedback", "ask a
 * question"), the user's message, the device state (with the user's e-mail), the files sent with
 * it and the screen's view hierarchy. Stored in bugs_table (its files in attachments) until the
 * upload (temporaryServerToken and bugState follow its progress there) has sent it.
 */
public class BugReport extends StatefulModel {

    public static final String READY_TO_BE_SENT = "READY_TO_BE_SENT";
    public static final String LOGS_READY_TO_BE_UPLOADED = "LOGS_READY_TO_BE_UPLOADED";
    public static final String ATTACHMENTS_READY_TO_BE_UPLOADED = "ATTACHMENTS_READY_TO_BE_UPLOADED";

    public String id;
    public String type;
    public String message;
    /** The e-mail typed on the report screen, kept while the screen is left (a screen recording). */
    public String email;
    public String temporaryServerToken;
    public String bugState = READY_TO_BE_SENT;
    public String viewHierarchy;
    public String categories;
    /** 3 once the view hierarchy is captured. */
    public int inspectionState;
    /** 1 while the view hierarchy is being captured, 2 when that failed. */
    public int reportState;
    public final List<CrashAttachment> attachments = new CopyOnWriteArrayList<>();

    public BugReport(String type) {
        this.id = UUID.randomUUID().toString();
        this.type = type;
    }

    /** Adds the file as an attachment of the given type; a file already attached is not added twice. */
    public CrashAttachment addAttachment(Uri uri, CrashAttachment.Type type, boolean encrypted) {
        if (uri == null || uri.getPath() == null) return null;
        for (CrashAttachment attachment : attachments) {
            if (uri.getPath().equals(attachment.localPath)) return attachment;
        }
        CrashAttachment attachment = new CrashAttachment();
        attachment.localPath = uri.getPath();
        attachment.name = new File(uri.getPath()).getName();
        attachment.type = type;
        attachment.encrypted = encrypted;
        attachments.add(attachment);
        return attachment;
    }
}
