package slider

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

class SliderAnimationHandler(val animationView: LottieAnimationView) {
    fun playAnimation() {

        animationView.x.u(24, 48)
        animationView.f()
        // A new listener is appended on every call and never removed here, so repeated calls stack
        // listeners.
        animationView.x.r.r.add(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            // End and cancel run the same two calls.
            override fun onAnimationEnd(p0: Animator) {
                animationView.f()
                animationView.e()
            }

            override fun onAnimationCancel(p0: Animator) {
                animationView.f()
                animationView.e()
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
        animationView.d()
    }
}
