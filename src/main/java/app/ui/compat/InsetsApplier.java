/*
 * Window insets listener that lets the delegate's updateStatusGuard choose the top inset, rebuilds
 * the insets only when that top changes, then hands them to the view's default handling.
 */
package app.ui.compat;

import android.view.View;

import coreview.OnApplyWindowInsetsListener;
import coreview.ViewCompat;
import coreview.WindowInsetsCompat;

public class InsetsApplier implements OnApplyWindowInsetsListener {
   public final AppCompatDelegateImpl delegate;
   public InsetsApplier(AppCompatDelegateImpl delegate) {
      this.delegate = delegate;
   }
   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      int top = insets.getSystemWindowInsetTop();
      int newTop = delegate.updateStatusGuard(insets, null);
      // For example, a top of 63 and a returned 0 yield insets with top 0 and the other three
      // sides kept; equal values pass the original insets through.
      return ViewCompat.onApplyWindowInsets(view, top != newTop ? insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()) : insets);
   }
}
