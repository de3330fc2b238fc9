package settings;

import java.io.Serializable;

/**
 * What a user did with an announcement (shown, answered, dismissed), with its targeting and its
 * display rules; kept per announcement and user ({@link #announcementId}, {@link #uuid}) until
 * sent.
 */
public class AnnouncementSettings implements Serializable {

    /** How long a simple announcement waits before it shows. */
    public static class DelayRule implements Serializable {
        public int delaySeconds;
    }

    public static class DisplayRules implements Serializable {
        public DelayRule delayRule = new DelayRule();
    }

    public long announcementId;
    public String uuid;
    public boolean answered;
    public boolean cancelled;
    public boolean alreadyShown;
    public long shownAt;
    public long dismissedAt;
    public int eventIndex;
    public AudienceTargeting targeting = new AudienceTargeting();
    public DisplayRules displayRules = new DisplayRules();
}
