package sessions;

/**
 * An item of the SDK's tab list (app.tabs.TabList, listing.ItemList's items): the lists hold it
 * and count it, and ask nothing more of it.
 */
public class ReportSession {
}
