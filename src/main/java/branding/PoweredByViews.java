package branding;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.drarolin.nca.R;

/**
 * The "powered by" line of the SDK's screens (its container, instabug_pbi_container), shown unless
 * the SDK is white-labelled.
 */
public final class PoweredByViews {

    private PoweredByViews() {
    }

    public static void show(Context context, LinearLayout container) {
        container.setVisibility(View.VISIBLE);
    }

    public static void hide(View root) {
        View container = root.findViewById(R.id.instabug_pbi_container);
        if (container != null) container.setVisibility(View.GONE);
    }
}
