/*
 * Thank-you screen shown after a survey. onCreate binds a ThanksPresenter to the fragment.
 * initViews then sets the title and subtitle from the survey type in the "key_survey" argument,
 * tints the icon with the primary color, shows or hides the powered-by views, and queues the entry
 * animations. It also sets the icon's margin from the host activity presenter's mode. The fragment
 * is itself the ThanksView, and initViews reaches it back through the presenter's weak view
 * reference.
 */
package survey.thanks;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.instabug.survey.ui.SurveyActivity;

import app.pager.PagerPresenter;
import app.sdk.CrashReportingState;
import app.sdk.Placeholders;
import app.survey.Survey;

import branding.PoweredByViews;

import androidx.core.content.ContextCompat;

import ui.BaseFragment;
import ui.BasePresenter;

import java.lang.ref.WeakReference;

import app.state.FeatureStateReader;
import util.DrawableUtils;
import util.LocaleUtils;
import util.PlaceholderResolver;
import surveys.SurveyUtils;

import org.drarolin.nca.R;

public abstract class ThanksDialogFragment extends BaseFragment<ThanksPresenter> implements ThanksView
{

    public static final int DEFAULT_FLAGS = 0;
    public static int id;

    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout pbiContainer;

    @Override
    public void initViews(View rootView, Bundle savedInstanceState)
    {
        iconView = (ImageView) findViewById(R.id.instabug_img_thanks);
        titleView = (TextView) findViewById(R.id.txt_thanks_title);
        subtitleView = (TextView) findViewById(R.id.txtSubTitle);

        // If any of the three views is missing from the layout, the method returns before text,
        // colors, powered-by or animations are applied.
        if (titleView == null || iconView == null || subtitleView == null)
        {
            return;
        }

        // Without a presenter or a survey argument, the title falls back to the built-in string
        // resource.
        if (presenter != null && getSurvey() != null)
        {
            Survey survey = getSurvey();
            // If the weak reference has been cleared, the view is null and the title ends up
            // empty.
            ThanksView view = (ThanksView) ((WeakReference) presenter.viewRef).get();
            String thanksTitle;
            if (view != null && survey != null)
            {
                // type 0: custom survey, 1: title as is, 2: store rating survey
                int type = survey.type;
                if (type == 0)
                {
                    // A null custom title becomes "" so the placeholder resolver always gets a
                    // non-null default.
                    String customTitle = survey.getThankYouTitle() != null ? survey.getThankYouTitle() : "";
                    thanksTitle = PlaceholderResolver.resolve(Placeholders.Key.SURVEYS_CUSTOM_THANKS_TITLE, customTitle);
                }
                else if (type == 1)
                {
                    // Type 1 uses the raw title, which may be null; the null check below then
                    // leaves the title view's text unchanged.
                    thanksTitle = survey.getThankYouTitle();
                }
                else if (type == 2)
                {
                    String storeRatingTitle = view.getLocalizedString(R.string.instabug_store_rating_survey_thanks_title);
                    thanksTitle = PlaceholderResolver.resolve(Placeholders.Key.SURVEYS_STORE_RATING_THANKS_TITLE, storeRatingTitle);
                }
                else
                {
                    // Any other type value, for example 5, shows an empty title.
                    thanksTitle = "";
                }
            }
            else
            {
                thanksTitle = "";
            }
            if (thanksTitle != null && titleView != null)
            {
                titleView.setText(thanksTitle);
            }
        }
        else if (titleView != null)
        {
            titleView.setText(R.string.instabug_custom_survey_thanks_title);
        }

        pbiContainer = (LinearLayout) findViewById(R.id.instabug_pbi_container);

        SurveyUtils.refresh();

        if (presenter != null && getSurvey() != null)
        {
            Survey survey = getSurvey();
            ThanksView view = (ThanksView) ((WeakReference) presenter.viewRef).get();
            // Starting from "" means unknown types clear the subtitle instead of keeping the
            // layout's text.
            String thanksSubtitle = "";
            if (view != null && survey != null)
            {
                int type = survey.type;
                if (type == 0)
                {
                    if (survey.getThankYouMessage() != null)
                    {
                        thanksSubtitle = survey.getThankYouMessage();
                    }
                    thanksSubtitle = PlaceholderResolver.resolve(Placeholders.Key.SURVEYS_CUSTOM_THANKS_SUBTITLE, thanksSubtitle);
                }
                else if (type == 1)
                {
                    // A null message for type 1 skips setText, so the layout's subtitle text
                    // remains.
                    thanksSubtitle = survey.getThankYouMessage();
                }
                else if (type == 2)
                {
                    String storeRatingSubtitle = view.getLocalizedString(R.string.instabug_store_rating_survey_thanks_subtitle);
                    thanksSubtitle = PlaceholderResolver.resolve(Placeholders.Key.SURVEYS_STORE_RATING_THANKS_SUBTITLE, storeRatingSubtitle);
                }
            }
            if (thanksSubtitle != null && subtitleView != null)
            {
                subtitleView.setText(thanksSubtitle);
            }
        }
        else if (subtitleView != null)
        {
            subtitleView.setText(R.string.instabug_custom_survey_thanks_subtitle);
        }

        // apply colors
        FeatureStateReader.getTheme();
        // The title text and the icon's color filter both take the primary color, and the icon
        // background drawable is tinted separately below.
        titleView.setTextColor(FeatureStateReader.getPrimaryColor());
        iconView.setColorFilter(
                FeatureStateReader.getPrimaryColor());
        if (getContext() != null)
        {
            Drawable bgDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ibg_survey_ic_thanks_background);
            if (bgDrawable != null)
            {
                DrawableUtils.tint(bgDrawable);
                iconView.setBackgroundDrawable(bgDrawable);
            }
        }

        if (presenter != null)
        {
            WeakReference viewReference = (WeakReference) presenter.viewRef;
            if (viewReference != null)
            {
                final ThanksView view = (ThanksView) viewReference.get();
                if (view != null)
                {
                    // When white labeling is enabled, the powered-by views are hidden; otherwise
                    // they are shown.
                    if (
                            FeatureStateReader.getFeatureState(CrashReportingState.WHITE_LABELING) ==
                                    CrashReportingState.Status.ENABLED)
                    {
                        view.hidePoweredBy();
                    }
                    else
                    {
                        view.showPoweredBy();
                    }
                }
            }
        }

        if (getContext() != null)
        {
            Animation scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ib_srv_anim_fade_in_scale);
            Animation flyInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ib_srv_anim_fly_in);
            // The fly-in animation is loaded twice so title and subtitle each get their own
            // instance; setting one start offset does not change the other.
            Animation subtitleFlyInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ib_srv_anim_fly_in);

            // Offsets are in milliseconds: the icon starts at once, the title after 300 ms and the
            // subtitle after 400 ms, so they appear in sequence.
            flyInAnimation.setStartOffset(300);
            subtitleFlyInAnimation.setStartOffset(400);

            if (titleView != null)
            {
                // The animations start from the layout listener instead of here, so they run once
                // the views have been laid out.
                titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ThanksAnimationListener(this, scaleAnimation, flyInAnimation, subtitleFlyInAnimation));
            }
        }

        // The host activity must be a SurveyActivity; any other non-null activity makes the casts
        // below throw.
        if (getActivity() != null)
        {
            // a missing activity presenter counts as mode 3
            BasePresenter activityPresenter = ((SurveyActivity) getActivity()).q;
            // Any mode other than 0 qualifies here. Only mode 3, which includes a missing
            // presenter, then gets a 16 px bottom margin on the icon.
            if ((activityPresenter != null ? ((PagerPresenter) activityPresenter).mode : 3) != 0 && iconView != null)
            {
                BasePresenter currentPresenter = ((SurveyActivity) getActivity()).q;
                if ((currentPresenter != null ? ((PagerPresenter) currentPresenter).mode : 3) == 3)
                {
                    // The cast relies on the icon's parent being a LinearLayout; only the bottom
                    // margin is set, and the other three are set to zero.
                    LinearLayout.LayoutParams iconImgParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                    iconImgParams.setMargins(0, 0, 0, 16);
                    iconView.setLayoutParams(iconImgParams);
                }
            }
        }
    }

    @Override
    public void showPoweredBy()
    {
        // pbiContainer is only assigned in initViews, so a call made before that point does
        // nothing.
        if (getContext() != null && pbiContainer != null)
        {
            PoweredByViews.show(getContext(), pbiContainer);
        }
    }

    @Override
    public void hidePoweredBy()
    {
        // Hiding works on the fragment's root view, so it needs the view to have been created.
        if (getView() != null)
        {
            PoweredByViews.hide(getView());
        }
    }

    @Override
    public String getLocalizedString(int resId)
    {
        // The string is looked up for the locale returned by FeatureStateReader.getLocale.
        return LocaleUtils.getString(FeatureStateReader.getLocale(getContext()), resId, getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initViews checks the presenter for null and falls back to default strings when it is
        // missing.
        presenter = new ThanksPresenter(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.instabug_survey_fragment_thanks_dialog;
    }

    public final Survey getSurvey()
    {
        if (getArguments() != null)
        {
            // Returns null when there are no arguments; a missing key also gives null.
            return (Survey) getArguments().getSerializable("key_survey");
        }
        return null;
    }
}
