package mvp;

import ui.BasePresenter;

/** A screen that creates its own presenter (app.tabs.TabProvider). */
public abstract class BasePresenterView implements BaseView {

    public abstract BasePresenter createPresenter();
}
