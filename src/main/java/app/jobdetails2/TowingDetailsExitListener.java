/*
 * Dialog button handler that closes the towing details screen and returns to RecentNaqlasActivity.
 * It starts that activity with a fixed combined set of intent flags before finishing the captured
 * activity, and the pressed button index is ignored.
 */
package app.jobdetails2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;

public final class TowingDetailsExitListener  implements android.content.DialogInterface.OnClickListener {
    public final MyNaqlasTowingDetailsActivity activity;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyNaqlasTowingDetailsActivity self = this.activity;
        Intent intent;
        int defaultIndex=MyNaqlasTowingDetailsActivity.defaultIndex;
        Intrinsics.checkNotNullParameter((Object)self, "this$0");
        intent = new Intent((Context)self, RecentNaqlasActivity.class);
        intent.setFlags(268468224);
        Context context = (Context)self;
        context.startActivity(intent);
        // Finishing after the start call removes this screen, so back navigation from the recent
        // list does not reopen it.
        Activity screen = (Activity)self;
        (screen).finish();
    }
    public TowingDetailsExitListener(MyNaqlasTowingDetailsActivity activity){
        this.activity = activity;
    }
}
