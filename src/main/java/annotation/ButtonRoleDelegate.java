/*
 * Accessibility delegate that keeps the default node setup, then adds a roleDescription extra of
 * "Button", so accessibility services reading that extra treat the view as a button.
 */
package annotation;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class ButtonRoleDelegate extends AccessibilityDelegateCompat {
    @Override
    public void onInitializeAccessibilityNodeInfo(View v,
                                                  AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(v, info);
        info.unwrap().getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", "Button");
    }
}
