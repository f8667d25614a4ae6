package com.lanrerex.android.mvp.model.data;

/**
 * ClassName:AliPayModel
 */
public class AliPayModel {
}
