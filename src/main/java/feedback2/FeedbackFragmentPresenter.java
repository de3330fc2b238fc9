/*
 * Presenter that only passes its feedback fragment view on to the ActionHolder constructor.
 */
package feedback2;

import base.ActionHolder;

public class FeedbackFragmentPresenter extends ActionHolder {
    public FeedbackFragmentPresenter(FeedbackFragmentView view) {
        super(view);
    }
}
