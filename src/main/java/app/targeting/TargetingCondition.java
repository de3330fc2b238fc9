package app.targeting;

/** One condition of a survey's targeting, named by its key ("app_version", "email", ...). */
public class TargetingCondition {
    public String key;
}
