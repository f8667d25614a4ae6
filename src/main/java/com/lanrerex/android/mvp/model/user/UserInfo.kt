/*
 * Holds a user's profile fields; sex defaults to -1 when not supplied.
 */
package com.lanrerex.android.mvp.model.user

data class UserInfo(
		var unit: String?,
		val loginId: String,
		var phone: String?,
		var sex: Int = -1,
		var userName: String?, val userId: Int, var email: String?,
		val isAdv: Int,
		var headImg: String?
)
