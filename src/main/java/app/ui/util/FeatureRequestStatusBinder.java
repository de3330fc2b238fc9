/*
 * Sets a feature-request status label's text and color from a 1-based status number. The number
 * picks an entry in StatusSwitchMap, and that entry picks the string and the default color
 * resource. applyStatusColor uses the caller's color string in place of that resource whenever one
 * is given.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import instabug.util.EnumConverters;

import announcement.assets.Preconditions;

import androidx.core.content.ContextCompat;

import org.drarolin.nca.R;

public class FeatureRequestStatusBinder
{
	private static final int COMPLETED = 1;
	private static final int IN_PROGRESS = 2;
	private static final int PLANNED = 3;
	private static final int NEW = 4;
	private static final int MAYBE_LATER = 5;
	
	public static void setFeatureStatus(int status, String statusColor, TextView tvStatus, Context context)
	{
		if (tvStatus == null)
		{
			return;
		}
		
		// Status 1 maps to NEW, 2 to PLANNED, 3 to IN_PROGRESS, 4 to COMPLETED and 5 to
		// MAYBE_LATER. A status below 1 or beyond the array's length throws. Any entry left
		// unassigned holds 0, which matches no case and leaves the label untouched.
		switch (StatusSwitchMap.CASES[status - 1])
		{
			case PLANNED:
				tvStatus.setText(R.string.ib_feature_rq_status_planned);
				applyStatusColor(statusColor, tvStatus, context, R.color.ib_fr_color_planned);
				break;
			
			case IN_PROGRESS:
				tvStatus.setText(R.string.ib_feature_rq_status_inprogress);
				applyStatusColor(statusColor, tvStatus, context, R.color.ib_fr_color_in_progress);
				break;
			
			case COMPLETED:
				tvStatus.setText(R.string.ib_feature_rq_status_completed);
				applyStatusColor(statusColor, tvStatus, context, R.color.ib_fr_color_completed);
				break;
			
			case NEW:
				tvStatus.setText(R.string.ib_feature_rq_status_open);
				// NEW shows the open string but reuses the planned color.
				applyStatusColor(statusColor, tvStatus, context, R.color.ib_fr_color_planned);
				break;
			
			case MAYBE_LATER:
				tvStatus.setText(R.string.ib_feature_rq_status_maybe_later);
				applyStatusColor(statusColor, tvStatus, context, R.color.ib_fr_color_maybe_later);
				break;
		}
	}
	
	public static void applyStatusColor(String statusColor, TextView tvStatus, Context context, int colorId)
	{
		// A non-null color string must be in a form Color.parseColor accepts, or it throws
		// IllegalArgumentException.
		Preconditions.applyColor(tvStatus, (statusColor != null) ? Color.parseColor(statusColor)
		                                                         : ContextCompat.getColor(context, colorId));
	}
	
	/**
	 * Maps a 1-based status value to its case in setFeatureStatus.
	 */
	private static final class StatusSwitchMap
	{
		static final int[] CASES = new int[EnumConverters.sixConstants().length];
		
		static
		{
			CASES[3] = COMPLETED;
			CASES[2] = IN_PROGRESS;
			CASES[1] = PLANNED;
			CASES[0] = NEW;
			CASES[4] = MAYBE_LATER;
		}
	}
}
