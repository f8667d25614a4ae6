package com.lanrerex.android.mvp.model.data;

/**
 * 数据结果查询的请求体。
 */
public class DataResultListModelForm {
}
