/*
 * Builds a five-star rating bar as the answer view of a survey question. It restores a stored
 * answer, then reports each change through QuestionFragment.answer as a whole-number string, which
 * the parent pager or the next-screen logic then handles.
 */
package starrating;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.drarolin.nca.R;

import survey.fragment.QuestionFragment;

/**
 * A question answered with one to five stars.
 */
public class StarRatingQuestionFragment extends QuestionFragment {

    public static int id;

    @Override
    public View answerView(ViewGroup container) {
        RatingBar stars = new RatingBar(container.getContext());
        stars.setId(R.id.instabug_rating_bar_answer);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only a non-empty stored answer is parsed and shown; for example, "4" restores four
        // filled stars.
        if (question.answer != null && !question.answer.isEmpty()) stars.setRating(Float.parseFloat(question.answer));
        // With a step size of 1 the rating is whole, and the cast drops the ".0", so 3.0 is sent
        // as "3", the same form that the restore step parses back.
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> answer(String.valueOf((int) rating)));
        return stars;
    }
}
