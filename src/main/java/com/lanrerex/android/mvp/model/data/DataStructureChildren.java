package com.lanrerex.android.mvp.model.data;

/**
 * 数据库结构的子节点。
 */
public class DataStructureChildren {
}
