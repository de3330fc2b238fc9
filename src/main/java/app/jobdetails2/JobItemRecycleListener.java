/*
 * Shared RecyclerListener for the job list that wipes the map of each recycled
 * JobListAdapter.JobViewHolder, so a reused row does not show the markers and shapes of its
 * previous job.
 */
package app.jobdetails2;

import androidx.recyclerview.widget.RecyclerView;

import app.jobs.JobListAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.GoogleMap;

import org.drarolin.nca.mynaqlas.ui.MyNaqlasJobListActivity;

public final class JobItemRecycleListener  implements androidx.recyclerview.widget.RecyclerView.RecyclerListener {
   public static final JobItemRecycleListener INSTANCE;

   @Override
   public final void onViewRecycled(RecyclerView.ViewHolder holder) {
      int defaultIndex=MyNaqlasJobListActivity.DEFAULT_INDEX;
      Intrinsics.checkNotNullParameter((Object)holder, "holder");
      // The cast assumes every holder in the attached list is a JobViewHolder, and an unset map
      // raises Kotlin's uninitialized-property error naming "map".
      GoogleMap googleMap = ((JobListAdapter.JobViewHolder)holder).getGoogleMap();
      if( googleMap==null) {
         Intrinsics.throwUninitializedPropertyAccessException("map");
         throw null;
      }
      googleMap.clear();
   }

   static {
      JobItemRecycleListener instance = new JobItemRecycleListener();
      INSTANCE = instance;
   }
}
