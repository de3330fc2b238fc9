/*
 * A shared, stateless click listener whose onClick only reads a static flag and does nothing else.
 */
package app.jobs;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int viewHolderInit = JobListAdapter.INITIAL_FLAG;
    }
}
