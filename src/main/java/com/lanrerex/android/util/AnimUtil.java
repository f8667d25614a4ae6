package com.lanrerex.android.util;

/**
 * 动画工具 (held by DataStructureDetailActivity; it calls nothing on it)
 */
public class AnimUtil {
}
