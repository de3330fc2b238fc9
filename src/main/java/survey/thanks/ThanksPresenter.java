/*
 * Presenter for the thanks screen that passes its view to ActionHolder.
 */
package survey.thanks;

import base.ActionHolder;

public class ThanksPresenter extends ActionHolder
{

    public ThanksPresenter(ThanksView view)
    {
        super(view);
    }
}
