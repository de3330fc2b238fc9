/*
 * Abstract list of report sessions with lookup by position, bulk replace, size and clear, plus a
 * mutable selection field that starts at 1.
 */
package listing;

import sessions.ReportSession;

import java.util.List;

public abstract class ItemList
{
	public int selection = 1;
	
	public abstract ReportSession getItem(int item);
	public abstract void setItems(List<ReportSession> items);
	public abstract List<ReportSession> getItems();
	public abstract int size();
	public abstract void clear();
}
