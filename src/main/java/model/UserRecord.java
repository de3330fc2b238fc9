package model;

/** A row of the SDK's user table: the sessions a user (by uuid) has had and when last seen. */
public class UserRecord {

    public final String uuid;
    public final int sessionCount;
    public final long lastSeen;

    public UserRecord(String uuid, int sessionCount, long lastSeen) {
        this.uuid = uuid;
        this.sessionCount = sessionCount;
        this.lastSeen = lastSeen;
    }
}
