package com.lanrerex.android.ui.search

import com.lanrerex.android.mvp.model.search.SavedParam

/**
 * Newest saved search first: descending customizationId, entries without an id last.
 */
class SortedByDescendingComparator : Comparator<SavedParam> {
    override fun compare(a: SavedParam, b: SavedParam): Int =
            compareValues(b.customizationId, a.customizationId)
}
