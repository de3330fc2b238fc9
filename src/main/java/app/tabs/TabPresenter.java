/*
 * Presenter that joins the tab view to its item counter through ActionHolder.
 */
package app.tabs;

import base.ActionHolder;
import mvp.BaseView;

import listing.ItemCounter;

public class TabPresenter extends ActionHolder {

    public TabPresenter(BaseView view, ItemCounter counter) {
        super(view, counter, false);
    }
}
