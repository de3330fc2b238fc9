/*
 * Dialog button handler that leaves the in-progress screen: it starts RecentNaqlasActivity with a
 * fixed set of intent flags and then finishes the activity it was built with, whichever button
 * index was pressed.
 */
package app.jobdetails2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;

public final class InProgressExitListener implements android.content.DialogInterface.OnClickListener {
    public final MyNaqlasInProgressActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    MyNaqlasInProgressActivity self = this.activity;
    Intent intent = null;
    int initialValue=MyNaqlasInProgressActivity.initialValue;
    Intrinsics.checkNotNullParameter((Object)self, "this$0");
    intent = new Intent((Context)self, RecentNaqlasActivity.class);
    intent.setFlags(268468224);
        Context context = (Context)self;
    context.startActivity(intent);
    // Finishing after startActivity removes this screen from the back stack, so pressing back does
    // not return to it.
    Activity screen = (Activity)self;
        (screen).finish();

    }

    public InProgressExitListener(MyNaqlasInProgressActivity activity){
        this.activity= activity;
    }


   }
