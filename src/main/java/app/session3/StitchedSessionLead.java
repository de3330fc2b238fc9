/*
 * A report sink that can tell whether it is the stitched session lead.
 */
package app.session3;

public interface StitchedSessionLead extends ReportSink {
    boolean isStitchedSessionLead();
}
