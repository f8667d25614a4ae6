/*
 * Holds one record's descriptive fields as an immutable value with no behavior of its own.
 */
package com.lanrerex.android.mvp.model.data

/**
 * All 23 properties are nullable and default to null, so any subset can be given or left out.
 * Equality, hashCode, copy and toString come from the data class and use every property. Dates
 * stay strings, authorId is the only Int, and categoryParentId is typed Any.
 */
data class ViewPoint(
    val summary: String? = null,
    val authorsLabel: String? = null,
    val code: String? = null,
    val keywords: String? = null,
    val author: String? = null,
    val subject: String? = null,
    val submitDate: String? = null,
    val industryLabel: String? = null,
    val source: String? = null,
    val areaLabel: String? = null,
    val title: String? = null,
    val magazineLabel: String? = null,
    val authorId: Int? = null,
    val categoryName: String? = null,
    val categoryParentId: Any? = null,
    val personLabel: String? = null,
    val docImage: String? = null,
    val deliveddate: String? = null,
    val authorImage: String? = null,
    val catelogName: String? = null,
    val categoryParentName: String? = null,
    val sourceOrgLable: String? = null,
    val docClass: String? = null
)
