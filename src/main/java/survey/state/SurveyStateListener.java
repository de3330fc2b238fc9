/*
 * Forwards action events to a state handler: START calls onStart, FINISH calls onFinish, and any
 * other event is ignored.
 */
package survey.state;

import events.EventListener;

import actions.ActionEvent;

public class SurveyStateListener implements EventListener
{

    public final SurveyStateHandler target;

    @Override
    public void onEvent(final Object o) throws Exception
    {
        // Anything that is not an ActionEvent makes this cast throw, and onEvent passes that
        // exception to its caller.
        final ActionEvent event = (ActionEvent) o;
        if (event == ActionEvent.START)
        {
            target.onStart();
        }
        else if (event == ActionEvent.FINISH)
        {
            target.onFinish();
        }
    }

    public SurveyStateListener(final SurveyStateHandler target)
    {
        this.target = target;
    }

}
