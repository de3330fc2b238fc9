package model;

import java.io.Serializable;

/**
 * One entry of a feature request's timeline: a comment (body, by name, at date in ms).
 */
public class TimelineItem implements Serializable {
    public long id;
    public String body;
    public String name;
    public long date;
}
