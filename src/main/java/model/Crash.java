package model;

import java.util.ArrayList;
import java.util.List;

import core.model.CrashAttachment;
import core.model.StatefulModel;

/**
 * A crash the SDK recorded (crashes_table): the exception as JSON, the state of the app when it
 * happened, the files attached, and how far its upload got (the server's token once created).
 */
public class Crash extends StatefulModel {

    /** The upload steps, in order: the crash, its state logs, its attachments. */
    public enum CrashState {
        READY_TO_BE_SENT,
        LOGS_READY_TO_BE_UPLOADED,
        ATTACHMENTS_READY_TO_BE_UPLOADED
    }

    public String id;
    public String token;
    public String message;
    public CrashState crashState = CrashState.READY_TO_BE_SENT;
    public boolean handled;
    /** The file the state is kept in. */
    public String stateFile;
    public List<CrashAttachment> attachments = new ArrayList<>();
}
