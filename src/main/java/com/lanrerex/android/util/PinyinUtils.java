/*
 * Turns Chinese text into toneless lowercase pinyin with pinyin4j, either as full syllables or as
 * a compact string of initials. Both methods walk the input one char at a time, and for a
 * character with several readings they keep only the first reading the library returns.
 */
package com.lanrerex.android.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    /**
     * A null input throws at trim, and leading and trailing whitespace is dropped before
     * converting.
     */
    public static String getPingYin(String inputString) {
        //创建hanyupinyinoutputformat
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        //输出设置，大小写，音标方式
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //拼音的格式
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        //特殊字符
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        //将输入的文字转换为char数组
        char[] input = inputString.trim().toCharArray();

        //创建string
        String output = "";
        //顺序循环转换，出错时返回已转换的部分
        try {
            for (char curchar : input) {
                // Only chars from U+4E00 to U+9FA5 are converted, so other characters, including
                // Chinese ones outside that range, pass through unchanged.
                if (Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    //如果是中文，转化为拼音
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    //将拼音追加起来
                    output += pinyins[0];
                } else
                    //非中文原样输出
                    output += Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output;
    }

    //获取拼音首字母
    public static String getFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : arr) {
            // Any char above 128 is looked up; ones the library has no reading for give null and
            // are dropped, while lower chars are kept as they are.
            if (curchar > 128) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);
                    if (pinyins != null) {
                        pybf.append(pinyins[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(curchar);
            }
        }
        // Removing non-word chars leaves only letters, digits and underscores, so "a-b 1" becomes
        // "ab1".
        return pybf.toString().replaceAll("\\W", "").trim();
    }
}
