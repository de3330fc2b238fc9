package app.dispatch;

/* Left out: DataTransport Uploader internals merged here (see README): the task writes through the
   Uploader's private client-health-metrics store, which has no public equivalent.
import e4.c_2;
import app.dispatch.s_2;
import i4.b_2;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Executing reports every map entry through the reporter's i, as an INVALID_PAYLOD error with the
 * key as text. Keys must be String and values non-null Integer, or the casts or unboxing throw. An
 * empty map reports nothing.
 */
/* (left out, continued)
public final class ErrorReportTask implements b_2.a_2 {

    public final s_2 reporter;
    public final Map errors;

    public ErrorReportTask(s_2 reporter, Map errors) {
        this.reporter = reporter;
        this.errors = errors;
    }

    @Override
    public Object execute() {
        s_2 reporter = this.reporter;
        Map errors = this.errors;

        Iterator it = errors.entrySet().iterator();
        while (it.hasNext()) {
            Entry entry = (Entry) it.next();
            reporter.i.c(
                    ((Integer) entry.getValue()).intValue(), c_2.a_2.INVALID_PAYLOD, (String) entry.getKey());
        }

        return null;

    }
}
*/
