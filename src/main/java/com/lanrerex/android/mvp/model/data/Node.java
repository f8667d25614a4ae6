package com.lanrerex.android.mvp.model.data;

/**
 * 维度节点。
 */
public class Node {
}
