/*
 * Holds one immutable configuration record: a key and value with its path, an encrypted flag and a
 * priority, all fixed at construction.
 */
package core.model;

public class ConfigEntry {
    public final String key;
    public final String value;
    public final String path;
    public final boolean encrypted;
    public final int priority;

    public ConfigEntry(String key, String value, String path, boolean encrypted, int priority) {
        this.key = key;
        this.value = value;
        this.path = path;
        this.encrypted = encrypted;
        this.priority = priority;
    }


}
