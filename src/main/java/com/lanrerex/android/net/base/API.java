/*
 * Declares an abstract type with no members, so it adds no behaviour of its own.
 */
package com.lanrerex.android.net.base;

public abstract class API {


}
