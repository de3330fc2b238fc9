package model;

/**
 * The description of what the user touched, as a user step shows it: its label ("the button
 * "Send"") and the picture of an icon, if any.
 */
public class ReportModel {
    public final int type;
    public String label;
    public String imageName;

    public ReportModel(int type) {
        this.type = type;
    }
}
