package com.lanrerex.android.view.layoutmanager

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Lays items out in rows, wrapping to a new row when the next one does not fit. With autoMeasure
 * the RecyclerView can wrap its height around the rows.
 */
class FlowLayoutManager(private val autoMeasure: Boolean): RecyclerView.LayoutManager() {
    override fun isAutoMeasureEnabled(): Boolean = autoMeasure

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
    )

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Every pass scraps all views and lays out every item again from position 0.
        detachAndScrapAttachedViews(recycler!!)
        val width = width
        val count = itemCount

        var left = 0
        var top = 0
        var maxHeight = 0
        (0 until count).forEach {
            val child = recycler.getViewForPosition(it)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val childWidth = getDecoratedMeasuredWidth(child)
            val childHeight = getDecoratedMeasuredHeight(child)
            // left becomes this child's right edge before the fit test.
            left += childWidth
            // A child ending exactly at the width still stays on the current row.
            if (left <= width) {
                layoutDecorated(child, left - childWidth, top, left, top + childHeight)
                maxHeight = Math.max(maxHeight, childHeight)
            } else {
                // Child does not fit in the current row: wrap to a new row below the tallest one
                if (maxHeight == 0) maxHeight = childHeight
                top += maxHeight
                layoutDecorated(child, 0, top, childWidth, top + childHeight)
                // The wrapped child starts the new row at x 0, so its right edge is childWidth.
                left = childWidth
                // The new row's height starts from this child alone.
                maxHeight = childHeight
            }
        }
    }


}
