package audience;

import java.io.Serializable;

import settings.AudienceTargeting;

/**
 * The audience an announcement was sent for: a state (0 once its answers were sent) and the
 * segment of users it covers.
 */
public class Audience implements Serializable {

    public final int state;
    public AudienceTargeting segment = new AudienceTargeting();

    public Audience(int state) {
        this.state = state;
    }
}
