/*
 * Builds the tab presenter by creating the shared TabList on first use under a class lock. It
 * wraps that list in a new ItemCounter and passes the view and counter to TabPresenter.
 */
package app.tabs;

import mvp.BasePresenterView;

import listing.ItemCounter;
import ui.BasePresenter;

/**
 * Creates a TabPresenter backed by the shared TabList instance.
 */
public class TabProvider extends BasePresenterView {

    @Override
    public BasePresenter createPresenter() {
        if (TabList.instance == null) {
            synchronized (TabList.class) {
                // This second check inside the lock stops a waiting thread from constructing
                // again, since TabList's constructor throws once instance is set.
                if (TabList.instance == null) {
                    TabList.instance = new TabList();
                }
            }
        }
        TabList list = TabList.instance;
        ItemCounter counter = new ItemCounter(list);
        return new TabPresenter(this, counter);
    }
}
