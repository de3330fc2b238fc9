/*
 * Animator listener that, on end or cancel, pauses and then resumes the Lottie view of the given
 * SliderAnimationHandler; its start and end callbacks take a nullable Animator, and repeat does
 * nothing.
 */
package slider

import android.animation.Animator

class AnimationResetListener(private val handler: SliderAnimationHandler) : Animator.AnimatorListener {


    override fun onAnimationStart(p0: Animator?) {
    }

    override fun onAnimationEnd(p0: Animator?) {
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
