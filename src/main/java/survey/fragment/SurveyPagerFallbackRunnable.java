/*
 * Runnable that moves the survey pager by a direction-dependent rule. In right-to-left layouts it
 * always scrolls back; otherwise it scrolls forward only when the answer at currentQuestionIndex
 * is non-empty. It does nothing until the fragment has both a survey and a context, and
 * currentQuestionIndex must be inside the question list or the lookup throws.
 */
package survey.fragment;

import android.text.TextUtils;

import com.instabug.library.ui.custom.InstabugViewPager;

import base.ActionHolder;

public class SurveyPagerFallbackRunnable implements Runnable {

    public final InstabugViewPager pager;
    public final SurveyFragment fragment;

    public SurveyPagerFallbackRunnable(SurveyFragment fragment, InstabugViewPager pager) {
        this.fragment = fragment;
        this.pager = pager;
    }


    @Override
    public void run() {
        if(fragment.survey != null && fragment.getContext() != null) {
            if (ActionHolder.isRtl(fragment.getContext())) {
                pager.scrollBackward(true);
            } else {
                // only unlock paging once the current question has an answer
                if (fragment.survey.questions.get(fragment.currentQuestionIndex).answer != null
                        && !TextUtils.isEmpty(fragment.survey.questions.get(fragment.currentQuestionIndex).answer)) {
                    pager.scrollForward(true);
                }
            }
        }
    }
}
