/*
 * Holds a shared string constant for the SMS verification-code type.
 */
package com.lanrerex.android.util;

/**
 *  配置文件
 *
 */
public class Configs {

    public static final String VERIFY_SMS="sms";    //验证码
}
