/*
 * Carries a search response, its hits plus took and total counts, and lets Android pass it between
 * components as a Parcel by writing and reading fields in one fixed order.
 */
package com.lanrerex.android.mvp.model.search

import android.os.Parcel
import android.os.Parcelable

data class SearchResult(val hits: ArrayList<Article>?,
                        val took: Int,
                        val total: Int) : Parcelable{
        /**
         * Reads back in exactly the order writeToParcel writes: hits, took, total; a null hits
         * list is restored as null.
         */
        constructor(source: Parcel) : this(
                source.createTypedArrayList(Article.CREATOR),
                source.readInt(),
                source.readInt()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeTypedList(hits)
                writeInt(took)
                writeInt(total)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SearchResult> = object : Parcelable.Creator<SearchResult> {
                        override fun createFromParcel(source: Parcel): SearchResult = SearchResult(source)
                        override fun newArray(size: Int): Array<SearchResult?> = arrayOfNulls(size)
                }
        }
}
