package screenrecording.fab;

/** Whether the SDK's session has started since it was made (StartEventHandler sets it on START). */
public class CalendarLimits {
    public boolean started;
}
