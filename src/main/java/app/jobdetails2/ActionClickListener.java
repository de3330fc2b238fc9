/*
 * Handles clicks on two actions of the job details screen built by JobDetailsViewBuilder, and the
 * kind code given at construction picks the behaviour: kind 0 opens the phone dialer for the
 * assigned driver, and any other kind forwards the click to the builder's listener.
 */
package app.jobdetails2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model2.Driver;
import app.model2.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements android.view.View.OnClickListener {
    public final JobDetailsViewBuilder screen;
    public final int kind;

    public ActionClickListener(JobDetailsViewBuilder self,int k){
    this.kind=k;

        this.screen=self;
    }


    @Override
    public final void onClick(final View v) {
        switch(this.kind){
            case 0: {
            final JobDetailsViewBuilder self = screen;
            Intrinsics.checkNotNullParameter((Object)self, "this$0");
            // Stays null when the unit has no driver, and String.valueOf then turns it into the
            // text "null", so the dialer opens with "tel:null".
            String driverMobile = null;
            Unit driverUnit = self.getDriverUnit();
            Intrinsics.checkNotNull(driverUnit);
            Driver driver = driverUnit.getDriver();
            if (driver != null) {
               driverMobile = driver.getMobile();
            }

            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:".concat(String.valueOf(driverMobile))));
            self.getContext().startActivity(intent);
            break;}
            default:{
                final JobDetailsViewBuilder self = screen;
                Intrinsics.checkNotNullParameter((Object)self, "this$0");
                self.getListener().onAction();

            }
        }

    }
}
