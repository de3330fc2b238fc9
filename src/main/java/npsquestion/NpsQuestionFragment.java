/*
 * Builds the answer row for a 0 to 10 score question: eleven equally wide TextViews in one
 * horizontal LinearLayout, with the score matching the stored answer drawn in the primary color.
 * Clicking a score turns the whole row back to dark grey, colors the clicked score and passes its
 * text to answer.
 */
package npsquestion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.state.FeatureStateReader;
import survey.fragment.QuestionFragment;

/**
 * A question answered with a score from 0 to 10 (net promoter score).
 */
public class NpsQuestionFragment extends QuestionFragment {

    public static int id;

    @Override
    public View answerView(ViewGroup container) {
        LinearLayout scores = new LinearLayout(container.getContext());
        scores.setOrientation(LinearLayout.HORIZONTAL);
        // The bound is inclusive, so the loop makes eleven views, one for each score from 0 to 10.
        for (int score = 0; score <= 10; score++) {
            TextView scoreView = new TextView(container.getContext());
            String value = String.valueOf(score);
            scoreView.setText(value);
            scoreView.setPadding(12, 12, 12, 12);
            // The stored answer is compared as text, so an answer of "7" selects the eighth view,
            // and a null answer selects none.
            scoreView.setSelected(value.equals(question.answer));
            if (scoreView.isSelected()) scoreView.setTextColor(FeatureStateReader.getPrimaryColor());
            scoreView.setOnClickListener(view -> {
                // Every child is reset first, so only the clicked score keeps the primary color.
                for (int i = 0; i < scores.getChildCount(); i++) {
                    ((TextView) scores.getChildAt(i)).setTextColor(0xFF333333);
                }
                scoreView.setTextColor(FeatureStateReader.getPrimaryColor());
                answer(value);
            });
            // Width 0 with weight 1 splits the row width evenly among the eleven scores.
            scores.addView(scoreView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return scores;
    }
}
