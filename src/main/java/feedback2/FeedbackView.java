package feedback2;

import java.util.ArrayList;

import ui.FinishableHost;

/**
 * View contract for the feedback list, hosted by an AppCompatActivity.
 */
public interface FeedbackView extends FinishableHost<androidx.appcompat.app.AppCompatActivity> {
    int getPosition();

    int getListPosition();

    void showFeedback(String reason, boolean skip, ArrayList<FeedbackItem> items);

    int getCount();

    void refresh();

    int getSelectedIndex();
}
