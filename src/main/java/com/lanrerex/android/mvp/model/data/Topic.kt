/*
 * Holds one topic's images, name, introduction, page address and list of Leaf entries, with every
 * field defaulted so a Topic can be built from partial data.
 */
package com.lanrerex.android.mvp.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so a Topic can be put in a Bundle; focus is the only
 * var, so the subscription flag can change on an existing instance.
 */
@Parcelize
data class Topic(
        val chnId: Int? = null,//频道id

        val headImagePath: String? = null,//主题icon

        val bigImagePath: String? = null,//主题大图

        val bannerImagePath: String? = null,//主题banner

        val chnName: String? = null,//主题名称

        val homeImage: String? = null,//主题情景图

        val spurl: String? = null,//H5地址

        val introduction: String? = null,//专题介绍

        var focus: Int = 0,//是否订阅

        val leafList: ArrayList<Leaf>? = null,

        val appImage: String? = null//背景图

) : Parcelable
