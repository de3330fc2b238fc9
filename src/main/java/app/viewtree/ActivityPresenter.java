package app.viewtree;

import ui.BasePresenter;

/**
 * The presenter of an SDK screen that hosts fragments (the survey screen's pager presenter).
 */
public interface ActivityPresenter extends BasePresenter {
}
