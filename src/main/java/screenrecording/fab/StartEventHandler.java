/*
 * Marks the CalendarLimits object as started when a START action event arrives; any other action
 * leaves it unchanged.
 */
package screenrecording.fab;

import events.EventListener;
import actions.ActionEvent;

public class StartEventHandler implements EventListener<ActionEvent> {
    public final CalendarLimits recorder;

    public StartEventHandler(CalendarLimits calendarLimits) {
        this.recorder = calendarLimits;
    }

    @Override
    public void onEvent(ActionEvent e) throws Exception {
        if (e.equals(ActionEvent.START))
            recorder.started = true;
    }
}
