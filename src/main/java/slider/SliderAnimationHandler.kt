/*
 * Wraps one Lottie view and plays a fixed frame range of it; SliderAdapter creates one of these
 * for each holder it binds.
 */
package slider

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

class SliderAnimationHandler(val animationView: LottieAnimationView) {
    fun playAnimation() {

        // Playback is limited to frames 24 through 48, and the view is paused before the listener
        // is added and playAnimation starts it.
        animationView.setMinAndMaxFrame(24, 48)
        animationView.pauseAnimation()
        // A new listener is attached on every call and none is removed here, so repeated calls
        // leave several listeners that each pause and resume on end or cancel.
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                animationView.pauseAnimation()
                animationView.resumeAnimation()
            }

            override fun onAnimationCancel(p0: Animator) {
                animationView.pauseAnimation()
                animationView.resumeAnimation()
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
        animationView.playAnimation()
    }
}
