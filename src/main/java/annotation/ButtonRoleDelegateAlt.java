/*
 * Matches ButtonRoleDelegate: after the default node setup it puts a "Button" role description
 * into the node's extras for accessibility services.
 */
package annotation;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class ButtonRoleDelegateAlt extends AccessibilityDelegateCompat {
    @Override
    public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(v, info);
        info.unwrap().getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", "Button");
    }
}
