package app.support2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

/**
 * Static list helper, and the do-nothing cancel listener of the booking sheets. The SDK helpers
 * merged into this class are in AppHelperSdk.
 */
public class AppHelper implements app.bottomsheet.CancelListener {

    /**
     * No elements gives the shared empty list.
     */
    public static final <T> List<T> asList(T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        if (elements.length > 0) {
            return java.util.Arrays.asList(elements);
        }
        return java.util.Collections.emptyList();
    }

    @Override
    public void onCancel() {
    }
}
