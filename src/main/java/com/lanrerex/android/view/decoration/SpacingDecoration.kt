package com.lanrerex.android.view.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Base spacing l, t, r, b is added on every side of every item.
 */
class SpacingDecoration(
        val l: Int = 0,
        val t: Int = 0,
        val r: Int = 0,
        val b: Int = 0
) : RecyclerView.ItemDecoration() {

    var extraLeft = 0
    var extraRight = 0
    var extraTop = 0
    var extraBottom = 0
    /**
     * The -2 default keeps the exact match from ever hitting NO_POSITION (-1). Counted back it is
     * the second-to-last item, which gets nothing while the extras stay 0.
     */
    var extraPosition = -2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Offsets are added with += so they stack on whatever outRect already holds.
        outRect.left += l
        outRect.top += t
        outRect.right += r
        outRect.bottom += b

        // Extra spacing applies to the item at extraPosition, or for a negative value to one counted back from the item count (-1: the last)
        val position = parent.getChildAdapterPosition(view)
        if (position == extraPosition || (extraPosition < 0 && position == state.itemCount + extraPosition)) {
            outRect.left += extraLeft
            outRect.top += extraTop
            outRect.right += extraRight
            outRect.bottom += extraBottom
        }
    }
}
