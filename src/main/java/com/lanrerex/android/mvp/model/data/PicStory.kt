/*
 * Holds one story record as an immutable value whose fields are all optional strings, except two
 * that accept a value of any type.
 */
package com.lanrerex.android.mvp.model.data

/**
 * Every parameter defaults to null, so callers can pass only the fields they have, by name;
 * equals, hashCode, toString and copy come from all twenty-two properties.
 */
data class PicStory(val summary: String?=null,
                    val authorsLabel: String?=null,
                    val code: String?=null,
                    val keywords: String?=null,
                    val author: String?=null,
                    val subject: String?=null,
                    val submitDate: String?=null,
                    val industryLabel: String?=null,
                    val source: String?=null,
                    val areaLabel: String?=null,
                    val title: String?=null,
                    val magazineLabel: String?=null,
                    val authorId: Any?=null,
                    val categoryName: String?=null,
                    val categoryParentId: Any?=null,
                    val personLabel: String?=null,
                    val docImage: String?=null,
                    val deliveddate: String?=null,
                    val authorImage: String?=null,
                    val catelogName: String?=null,
                    val categoryParentName: String?=null,
                    val sourceOrgLable: String?=null)
