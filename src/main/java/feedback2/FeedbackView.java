package feedback2;

import java.util.ArrayList;

import ui.FinishableHost;

/**
 * View contract for the feedback list, hosted by an androidx.appcompat.app.b_2.
 */
public interface FeedbackView extends FinishableHost<androidx.appcompat.app.b_2> {
    int getPosition();

    int getListPosition();

    void showFeedback(String reason, boolean skip, ArrayList<FeedbackItem> items);

    int getCount();

    void refresh();

    int getSelectedIndex();
}
