/*
 * Empty marker event; its type alone carries the signal.
 */
package com.lanrerex.android.mvp.event;

public class CategoryFollowEvent {
}
