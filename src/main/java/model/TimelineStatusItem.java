package model;

/**
 * A status change in a feature request's timeline: the status it moved to (Feature's values).
 */
public class TimelineStatusItem extends TimelineItem {
    public int status;
    public String statusString;
}
