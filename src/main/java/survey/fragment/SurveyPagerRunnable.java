package survey.fragment;

import android.text.TextUtils;

import com.instabug.library.ui.custom.InstabugViewPager;

import base.ActionHolder;

public class SurveyPagerRunnable implements Runnable {

    public final InstabugViewPager pager;
    public final SurveyFragment fragment;

    public SurveyPagerRunnable(SurveyFragment fragment, InstabugViewPager pager) {
        this.fragment = fragment;
        this.pager = pager;
    }


    @Override
    public void run() {
        // getContext() is null once the fragment is detached, so this bails out rather than
        // touching a detached fragment.
        if(fragment.survey != null && fragment.getContext() != null && pager != null) {
            // In RTL, scrollForward waits for a non-empty answer at currentQuestionIndex. In LTR,
            // scrollBackward is called unconditionally. The index must be inside questions.
            if (ActionHolder.isRtl(fragment.getContext())) {
                // only unlock paging once the current question has an answer
                if (fragment.survey.questions.get(fragment.currentQuestionIndex).answer != null
                        && !TextUtils.isEmpty(fragment.survey.questions.get(fragment.currentQuestionIndex).answer)) {
                    pager.scrollForward(true);
                }
            } else {
                pager.scrollBackward(true);
            }
        }
    }
}
