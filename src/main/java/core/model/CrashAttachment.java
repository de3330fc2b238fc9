package core.model;

import java.io.Serializable;

/**
 * A file sent with a report (a crash's or a bug's), as the attachments table keeps it: its row id
 * (-1 when it has none), name, local copy, url once uploaded and type.
 */
public class CrashAttachment implements Serializable {

    public enum Type {
        ATTACHMENT_FILE,
        VISUAL_USER_STEPS
    }

    public long id = -1;
    public String name;
    public String localPath;
    public String url;
    public Type type;

    @Override
    public String toString() {
        return "Name: " + name + ", Local Path: " + localPath + ", Type: " + type + ", Url: " + url;
    }
}
