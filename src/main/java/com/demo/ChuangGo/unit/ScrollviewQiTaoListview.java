/*
 * Fixes a ListView's layout height to the full height of all its rows, so a list inside a
 * scrolling parent shows every row instead of its own scroll window. The height is computed once,
 * so it goes stale when the rows change.
 */
package com.demo.ChuangGo.unit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ScrollView 嵌套 ListView 时让列表显示全部行。
 */
public class ScrollviewQiTaoListview {
	/** Sets the list's height to the sum of its rows' heights and the dividers between them. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// A measure spec of 0 is unspecified, so each row takes the size it wants; rows are
			// built fresh, without recycling.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows of 48 px with 2 px dividers give 144 + 2 × 2 = 148; an empty list gets
		// 0.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
