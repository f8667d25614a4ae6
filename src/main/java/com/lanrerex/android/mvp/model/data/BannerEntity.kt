/*
 * Immutable banner record whose fields are all nullable and default to null, so an instance can be
 * built from any subset of values, even none.
 */
package com.lanrerex.android.mvp.model.data

/**
 * As a data class, equals, hashCode and copy cover every field; memo is typed Any?, so readers
 * must check its type before use.
 */
data class BannerEntity(
    val endtime: Long? = null,
    val memo: Any? = null,
    val starttime: Long? = null,
    val title: String? = null,
    val url: String? = null,
    val imgUrl: String? = null,
    val advertisementid: Int? = null,
    val positionid: Int? = null,
    val censor: String? = null,
    val typeid: Int? = null,
    val id: Int? = null,
    val lastupdate: Long? = null,
    val createusername: String? = null,
    val channelId: Int? = null,
    val secondTypeId: String? = null
)
