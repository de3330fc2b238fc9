/*
 * Adds touch and click handling to survey question fragments. Taps route to dismissSurvey or
 * showNextFragment. Container touches go to DragResizer and to a lazily created GestureDetector,
 * where swipe down opens the survey and swipe up re-shows it. onResume adjusts the pager mode for
 * text questions and resets DragResizer's shared static state.
 */
package survey.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.gesture2.DragResizer;
import app.gesture2.GestureListener;
import app.pager.PagerPresenter;
import app.survey.Survey;

import com.instabug.survey.ui.SurveyActivity;

import org.drarolin.nca.R;

import app.viewtree.ActivityPresenter;

import announcement.assets.Preconditions;

import textquestion.TextQuestionFragment;
import starrating.StarRatingQuestionFragment;
import choicequestion.ChoiceQuestionFragment;
import partialsurvey.PartialSurveyFragment;
import npsquestion.NpsQuestionFragment;

public abstract class GestureSurveyFragment extends BaseSurveyFragment implements View.OnTouchListener {
    public ImageView closeButton;
    public GestureDetector gestureDetector;

    @Override
    public void onClick(View view) {
        // Every branch below needs a survey, so clicks before one is set are ignored.
        if (super.survey == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.survey_partial_close_btn) {
            dismissSurvey(super.survey);
            return;
        } else if (id != R.id.instabug_survey_dialog_container) {
            if (id == R.id.instabug_text_view_question && getHostActivity() != null) {
                ActivityPresenter activityPresenter = ((SurveyActivity) getHostActivity()).q;
                if ((activityPresenter != null ? ((PagerPresenter) activityPresenter).mode : 3) == 2) {
                    return;
                }
            } else {
                return;
            }
        }
        showNextFragment(super.survey, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (super.survey != null && getHostActivity() != null && (getHostActivity() instanceof SurveyActivity)) {
            // Text questions set mode 3 when the survey is dismissible and mode 1 otherwise; other
            // question types keep their current mode.
            if (this instanceof TextQuestionFragment) {
                if (super.survey.isDismissible()) {
                    ActivityPresenter activityPresenter = ((SurveyActivity) getHostActivity()).q;
                    if (activityPresenter != null) {
                        ((PagerPresenter) activityPresenter).setMode(3, true);
                    }
                } else {
                    ActivityPresenter activityPresenter = ((SurveyActivity) getHostActivity()).q;
                    if (activityPresenter != null) {
                        ((PagerPresenter) activityPresenter).setMode(1, false);
                    }
                }
            }
            // Both DragResizer statics go back to -1 on every resume with a survey, so no height
            // or Y position recorded before the resume survives into the next drag.
            DragResizer.originalHeight = -1;
            DragResizer.lastRawY = -1.0f;
        }
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        super.initViews(view, bundle);
        this.closeButton = (ImageView) findViewById(R.id.survey_partial_close_btn);
        ImageView imageView = this.closeButton;
        // The close button is shown and clickable only for closeable surveys; otherwise it is
        // removed from the layout.
        if (imageView != null && super.survey != null) {
            if (super.survey.closeable) {
                imageView.setVisibility(View.VISIBLE);
                this.closeButton.setOnClickListener(this);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        RelativeLayout relativeLayout = super.dialogContainer;
        if (relativeLayout != null) {
            // Only closeable surveys get the drag and swipe touch listener, while the click
            // listener is always installed.
            if (super.survey != null && super.survey.closeable) {
                relativeLayout.setOnTouchListener(this);
            }
            relativeLayout.setOnClickListener(this);
        }
    }

    /**
     * The survey must be non-null because isPartial is called on it; onClick checks this before
     * calling.
     */
    public void dismissSurvey(Survey survey) {
        if (getHostActivity() != null) {
            // A partial survey in a PartialSurveyFragment is handed to the activity's z method and
            // skips the presenter's closeSurvey.
            if (survey.isPartial() && (this instanceof PartialSurveyFragment)) {
                ((SurveyActivity) getHostActivity()).z(survey);
                return;
            }
            ActivityPresenter activityPresenter = ((SurveyActivity) getHostActivity()).q;
            if (activityPresenter != null) {
                ((PagerPresenter) activityPresenter).closeSurvey(survey);
            }
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (getHostActivity() == null) {
            return false;
        }
        Preconditions.checkNotNull(getHostActivity());
        // Every event, including moves, is passed to DragResizer, with this fragment as the
        // callbacks target.
        DragResizer.attach(view, motionEvent, shouldHandleTouch(), false, this);
        // The detector is created once, on the first touch that has a context, and is reused for
        // later events.
        if (this.gestureDetector == null && getContext() != null) {
            this.gestureDetector = new GestureDetector(getContext(), new GestureListener(new GestureListener.GestureCallbacks() {
                @Override
                public void onTap() {
                }

                @Override
                public void onSwipeLeft() {
                }

                @Override
                public void onSwipeDown() {
                    GestureSurveyFragment.this.openSurvey();
                }

                @Override
                public void onSwipeRight() {
                }

                @Override
                public void onSwipeUp() {
                    GestureSurveyFragment.this.reshowSurvey();
                }
            }));
        }
        GestureDetector detector = this.gestureDetector;
        if (detector == null) {
            // Returning true consumes the event, so the container keeps receiving the rest of the
            // gesture. It also means View.onTouchEvent is skipped, so the container's click
            // listener does not fire while this touch listener is installed.
            return true;
        }
        detector.onTouchEvent(motionEvent);
        return true;
    }


    @Override
    public boolean shouldHandleTouch() {
        // Only these four question fragments handle touch. BaseSurveyFragment uses this to skip
        // RTL rotation for them, and DragResizer receives it as a flag.
        return this instanceof TextQuestionFragment ||
                this instanceof StarRatingQuestionFragment ||
                this instanceof NpsQuestionFragment ||
                this instanceof ChoiceQuestionFragment;
    }

}
