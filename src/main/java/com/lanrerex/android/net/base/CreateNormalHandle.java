/*
 * Package-private abstract base that declares ApiUtil.RequestListener but implements none of its
 * methods itself.
 */
package com.lanrerex.android.net.base;

abstract class CreateNormalHandle implements ApiUtil.RequestListener {

}
