/*
 * Holds the report sessions for the tabs as one shared list. TabProvider creates the instance
 * lazily, and the constructor refuses to build a second one once instance is set.
 */
package app.tabs;

import java.util.ArrayList;
import java.util.List;

import sessions.ReportSession;

import listing.ItemList;

/**
 * Singleton list of report sessions.
 */
public class TabList extends ItemList {

    public static volatile TabList instance;
    public List<ReportSession> items;

    public TabList() {
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class");
        }
        items = new ArrayList<>();
    }

    @Override
    public ReportSession getItem(int position) {
        return items.get(position);
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public void setItems(List<ReportSession> items) {
        // Appends to the current sessions rather than replacing them, so call clear() first to
        // replace the contents.
        this.items.addAll(items);
    }

    @Override
    public List<ReportSession> getItems() {
        return items;
    }

    @Override
    public int size() {
        return items.size();
    }
}
