/*
 * Category entry with all-nullable fields that can be passed between Android components as a
 * Parcelable. Writing and reading go field by field in one fixed order. Strings use
 * writeString/readString, while boxed numbers and booleans use writeValue/readValue so null
 * survives. The CREATOR companion rebuilds instances through the secondary Parcel constructor.
 */
package com.lanrerex.android.mvp.model.category

import android.os.Parcel
import android.os.Parcelable

data class CategoryParent(
        val uid: String? = null,
        val relativeurl: String? = null,
        val lastupdatedate: Long? = null,
        val relativetypeid: String? = null,
        val webchanneltypeid: Int? = null,
        val absoluteurl: String? = null,
        val ordernumber: Int? = null,
        var focus: Int? = null,
        val text: String? = null,
        val isleaf: Boolean? = null,
        val attrs: String? = null,
        val appimage: String? = null,
        val apptext: String? = null,
        val parentId: String? = null,
        val chnids: String? = null
) : Parcelable {
    /**
     * Reads must match writeToParcel's order exactly; adding a field means adding it at the same
     * position in both, or every later value shifts.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            source.readValue(Boolean::class.java.classLoader) as Boolean?,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(uid)
        writeString(relativeurl)
        // writeValue stores a type tag with the value, so a null Long round-trips as null rather
        // than as a default number.
        writeValue(lastupdatedate)
        writeString(relativetypeid)
        writeValue(webchanneltypeid)
        writeString(absoluteurl)
        writeValue(ordernumber)
        writeValue(focus)
        writeString(text)
        writeValue(isleaf)
        writeString(attrs)
        writeString(appimage)
        writeString(apptext)
        writeString(parentId)
        writeString(chnids)
    }

    override fun describeContents() = 0

    /**
     * Lists only five of the fifteen fields, unlike the generated data-class toString.
     */
    override fun toString(): String {
        return "CategoryParent(uid=$uid, text=$text,focus=$focus, isleaf=$isleaf, apptext=$apptext)"
    }


    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which the Parcelable framework looks
         * up by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryParent> = object : Parcelable.Creator<CategoryParent> {
            override fun createFromParcel(source: Parcel): CategoryParent = CategoryParent(source)
            override fun newArray(size: Int): Array<CategoryParent?> = arrayOfNulls(size)
        }
    }
}
