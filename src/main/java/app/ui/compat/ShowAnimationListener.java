/*
 * Fade listener for the host's action mode view: on start it makes the view visible and requests
 * fresh insets from its parent; on end it restores full alpha and clears mFadeAnim.
 */
package app.ui.compat;

import android.view.View;

import animation.ViewPropertyAnimatorListenerAdapter;
import coreview.ViewCompat;

public class ShowAnimationListener extends ViewPropertyAnimatorListenerAdapter {
	public final AppCompatDelegateImpl host;

	public ShowAnimationListener(AppCompatDelegateImpl host) {
		this.host = host;
	}

	@Override
	public void onAnimationEnd(View view) {
		host.mActionModeView.setAlpha(1.0F);
		host.mFadeAnim.setListener(null);
		host.mFadeAnim = null;
	}

	@Override
	public void onAnimationStart(View view) {
		host.mActionModeView.setVisibility(0);
		// A parent may be a ViewParent that is not a View, so the cast is guarded.
		if (host.mActionModeView.getParent() instanceof View) {
			ViewCompat.requestApplyInsets((View)host.mActionModeView.getParent());
		}
	}
}
