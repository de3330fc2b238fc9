/*
 * Sets a ListView's layout height to the measured height of all its rows plus the dividers between
 * them.
 */
package app.ui.util;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * util for listView
 */
public class ListViewUtils
{
	@SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
	public static void setListViewHeightBasedOnChildren(ListView listView)
	{
		if(listView == null)
		{
			return;
		}
		
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		
		int totalHeight = 0;
		// Rows are measured no wider than the list and with unbounded height; a list that has not
		// been laid out yet has width 0 here.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(desiredWidth, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += listItem.getMeasuredHeight();
		}
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three rows of 100 px with a 2 px divider give 300 + 2 ×
		// 2 = 304. An empty adapter gives 0 because the count minus one is clamped at zero.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
