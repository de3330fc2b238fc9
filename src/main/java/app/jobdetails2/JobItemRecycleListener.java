package app.jobdetails2;

import androidx.recyclerview.widget.RecyclerView;

import app.jobs.JobListAdapter;

import io.Intrinsics;

import n5.b_2;

import org.drarolin.nca.mynaqlas.ui.MyNaqlasJobListActivity;

/**
 * Holds no state, so the single shared INSTANCE serves every list.
 */
public final class JobItemRecycleListener  implements androidx.recyclerview.widget.RecyclerView.RecyclerListener {
   public static final JobItemRecycleListener INSTANCE;

   @Override
   public final void onViewRecycled(RecyclerView.ViewHolder holder) {
      int defaultIndex=MyNaqlasJobListActivity.DEFAULT_INDEX;
      Intrinsics.e((Object)holder, "holder");
      // Each recycled holder must be a JobListAdapter.ViewHolder whose map is set. Otherwise the
      // cast or the null branch throws.
      b_2 googleMap = ((JobListAdapter.ViewHolder)holder).map;
      if( googleMap==null) {
         Intrinsics.l("map");
         throw null;
      }
      googleMap.d();
   }

   static {
      JobItemRecycleListener instance = new JobItemRecycleListener();
      INSTANCE = instance;
   }
}
