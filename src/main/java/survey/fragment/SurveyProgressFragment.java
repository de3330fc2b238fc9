/*
 * Survey fragment variant that shows a step progress bar and a close button drawn as an arrow,
 * which slides and fades in or out. onViewCreated looks up and styles both views, and every other
 * method checks for null and returns quietly if a view was not found. animateProgress scales the
 * bar so that each question takes 100 units. updateCloseButtonState runs after the parent's
 * version and picks the button's visibility from whether the survey is required and where the
 * current question falls.
 */
package survey.fragment;

import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.survey.Survey;

import androidx.core.content.ContextCompat;

import com.instabug.library.ui.custom.MaterialMenuDrawable;

import app.state.FeatureStateReader;

import base.ActionHolder;

import org.drarolin.nca.R;

public class SurveyProgressFragment extends SurveyFragment {

    public ImageView closeButton;
    public ProgressBar progressBar;

    /**
     * Uses the same shared primary color that onViewCreated applies to tint the bar's progress
     * layer.
     */
    @Override
    public int getProgressColor() {
        return FeatureStateReader.getPrimaryColor();
    }

    @Override
    public void setProgressVisibility(int visibility) {
        if (progressBar == null) return;

        progressBar.setVisibility(visibility);
    }

    @Override
    public boolean allowsBackNavigation() {
        return true;
    }

    @Override
    public void showCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding always goes through the animation, whereas showCloseButton sets visibility directly
     * with no animation.
     */
    @Override
    public void hideCloseButton()
    {
        animateCloseButton(View.INVISIBLE);
    }

    /**
     * Only a request to show a button that is not yet visible takes the first branch; every other
     * call, including a show request for an already visible button, runs the hide animation.
     */
    public final void animateCloseButton(final int visibility) {
        if (closeButton == null) return;

        if (visibility == View.VISIBLE && closeButton.getVisibility() != View.VISIBLE) {
            AnimationSet animSet = new AnimationSet(true);

            // Slides in from 30 pixels left to the current translation while fading in; fill-after
            // keeps the final position and full opacity.
            Animation slide = new TranslateAnimation(-30.0f, closeButton.getTranslationX(), 0.0f, 0.0f);
            slide.setDuration(300);
            slide.setFillAfter(true);
            animSet.addAnimation(slide);

            Animation fade = new AlphaAnimation(0.0f, 1.0f);
            fade.setDuration(200);
            fade.setFillAfter(true);
            animSet.addAnimation(fade);

            closeButton.startAnimation(animSet);
            closeButton.setVisibility(View.VISIBLE);
        } else {

            AnimationSet animSet = new AnimationSet(true);

            Animation slide = new TranslateAnimation(closeButton.getTranslationX(), -30.0f, 0.0f, 0.0f);
            slide.setDuration(300);
            // The slide is not kept after it ends, but the fade holds alpha at 0, and visibility
            // is switched to INVISIBLE as soon as the animation starts.
            slide.setFillAfter(false);
            animSet.addAnimation(slide);

            Animation fade = new AlphaAnimation(1.0f, 0.0f);
            fade.setDuration(200);
            fade.setFillAfter(true);
            animSet.addAnimation(fade);

            closeButton.startAnimation(animSet);
            closeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeButton = (ImageView) findViewById(R.id.instabug_ic_survey_close);
        if (closeButton != null && getActivity() != null) {
            // White thin-stroke icon; the button starts invisible, and the drawable is flipped for
            // right-to-left layouts before being set to the arrow state.
            MaterialMenuDrawable drawable = new MaterialMenuDrawable(getActivity(), ContextCompat.getColor(getActivity(), android.R.color.white), MaterialMenuDrawable.Stroke.THIN);
            closeButton.setImageDrawable(drawable.getCurrent());
            closeButton.setOnClickListener(this);

            closeButton.setVisibility(View.INVISIBLE);
            if (ActionHolder.isRtl(getActivity())) {
                drawable.setRTLEnabled(true);
                drawable.invalidateSelf();
            }
            drawable.setIconState(MaterialMenuDrawable.IconState.ARROW);
        }

        progressBar = (ProgressBar) findViewById(R.id.survey_step_progressbar);

        if (progressBar != null) {
            // The cast requires a LayerDrawable with at least two layers; the background layer is
            // swapped for the light background and layer 1 is tinted with the primary color.
            LayerDrawable progressBarDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            FeatureStateReader.getTheme();
            Drawable bgDrawable = getResources().getDrawable(R.drawable.ibg_survey_progressbar_background_light);
            progressBarDrawable.setDrawableByLayerId(android.R.id.background, bgDrawable);

            Drawable progressDrawable = progressBarDrawable.getDrawable(1);
            progressDrawable.setColorFilter(FeatureStateReader.getPrimaryColor(), PorterDuff.Mode.SRC_IN);

            progressBar.setProgressDrawable(progressBarDrawable);
        }

    }

    @Override
    public void animateProgress(int progress, int questionCount) {
        if (progressBar == null) return;

        // Each question spans 100 units so the animation moves smoothly; for example, progress 2
        // of 5 questions animates from the current value toward 300 of 500, which is 60%.
        progressBar.setMax(questionCount * 100);
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), (progress + 1) * 100);
        progressAnimator.setDuration(200);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    @Override
    public void updateCloseButtonState(int position, Survey survey) {
        super.updateCloseButtonState(position, survey);

        if (closeButton == null) return;

        // Optional survey: any question after the first shows the button at once without
        // animation, and the first question falls through to the hide animation.
        if (!survey.isRequired()) {
            if (!isFirstQuestion()) {
                isLastQuestion();
                closeButton.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            if (!survey.isRequired()) {
                return;
            }
            // Required survey: a middle question animates the button in, the first hides it
            // without animation, and the last falls through to the hide animation.
            if (!isLastQuestion()) {
                if (isFirstQuestion()) {
                    closeButton.setVisibility(View.INVISIBLE);
                    return;
                }
                animateCloseButton(View.VISIBLE);
                return;
            }
        }
        animateCloseButton(View.INVISIBLE);
    }
}
