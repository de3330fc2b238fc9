package core.model;

import java.io.File;
import java.io.Serializable;

/**
 * @hide
 */
public class Attachment implements Serializable {

    /**
     * Attachment name
     */
    public String name;

    /**
     * Attachment type
     */
    public String type;

    /**
     * Attachment file on disk
     */
    public File file;

    /**
     * Fields are stored as given, with no null checks on name, type or file.
     */
    public Attachment(String name, int id, String type, File file) {
        this.name = name;
        this.type = type;
        this.file = file;
    }

}
