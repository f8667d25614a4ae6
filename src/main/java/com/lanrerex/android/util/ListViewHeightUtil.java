package com.lanrerex.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHeightUtil {
    public ListViewHeightUtil() {
    }

    /**
     * Sets the list height to the sum of all rows plus dividers, so every row is laid out without
     * the list scrolling.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if(listAdapter != null) {
            int totalHeight = 0;

            for(int i = 0; i < listAdapter.getCount(); ++i) {
                View listItem = listAdapter.getView(i, null, listView);
                // An UNSPECIFIED measure spec lets each row take its natural size.
                listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // For example, three rows of 100px with a 2px divider give 304; no rows give 0.
            layoutParams.height = totalHeight + listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0);
            listView.setLayoutParams(layoutParams);
        }

    }
}
