/*
 * Runnable that shows the host's action mode popup and then reveals its view, either with a fade
 * from alpha 0 to 1 or at once. The fade is stored in the host's mFadeAnim; its listener makes the
 * view visible on start and, on end, restores full alpha and clears mFadeAnim so the host sees no
 * fade running.
 */
package app.ui.compat;

import android.view.View;

import animation.ViewPropertyAnimatorListenerAdapter;
import coreview.ViewCompat;
import coreview.ViewPropertyAnimatorCompat;

public class PopupShowRunnable implements Runnable {
   public final AppCompatDelegateImpl host;
   public PopupShowRunnable(AppCompatDelegateImpl host) {
      this.host = host;
   }
   @Override
   public void run() {
      host.mActionModePopup.showAtLocation(host.mActionModeView, 55, 0, 0);
      // Called before mFadeAnim is replaced below.
      host.endOnGoingFadeAnimation();
      if (host.shouldAnimateActionModeView()) {
         host.mActionModeView.setAlpha(0.0F);
         ViewPropertyAnimatorCompat animator = ViewCompat.animate(host.mActionModeView);
         animator.alpha(1.0F);
         // Kept on the host so the end listener and host code can reach and clear it.
         host.mFadeAnim = animator;
         ViewPropertyAnimatorCompat fadeAnim = host.mFadeAnim;
         ViewPropertyAnimatorListenerAdapter listener = new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
               PopupShowRunnable.this.host.mActionModeView.setAlpha(1.0F);
               PopupShowRunnable.this.host.mFadeAnim.setListener(null);
               PopupShowRunnable.this.host.mFadeAnim = null;
            }
            @Override
            public void onAnimationStart(View view) {
               PopupShowRunnable.this.host.mActionModeView.setVisibility(0);
            }
         };
         // The listener is attached only while the animated view is still alive
         View animatedView = fadeAnim.mView.get();
         if (animatedView != null) {
            fadeAnim.setListenerInternal(animatedView, listener);
         }
      } else {
         // Without animation the view is made fully opaque and visible at once.
         this.host.mActionModeView.setAlpha(1.0F);
         this.host.mActionModeView.setVisibility(0);
      }
   }
}
