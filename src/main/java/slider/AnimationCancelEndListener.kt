/*
 * Animator listener that pauses and then resumes the Lottie view of the given
 * SliderAnimationHandler whenever an animation ends or is cancelled; start and repeat events do
 * nothing.
 */
package slider

import android.animation.Animator

class AnimationCancelEndListener(private val handler: SliderAnimationHandler) : Animator.AnimatorListener  {
    override fun onAnimationStart(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
        handler.animationView.pauseAnimation()
        handler.animationView.resumeAnimation()
    }

    override fun onAnimationCancel(p0: Animator) {
        handler.animationView.pauseAnimation()
        handler.animationView.resumeAnimation()
    }

    override fun onAnimationRepeat(p0: Animator) {
    }
}
