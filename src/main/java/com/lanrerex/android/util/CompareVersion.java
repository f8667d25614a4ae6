/*
 * Compares two dotted version strings part by part and reports whether the second is strictly
 * newer than the first.
 */
package com.lanrerex.android.util;

/**
 *版本比较
 */
public class CompareVersion {

    /**
     * @param V1 版本1
     * @param V2  版本2
     * @return  false版本1高或相同  true版本2高
     */
    public static Boolean CompareVersion(String V1,String V2){
        // Each string needs at least three dot-separated parts; a shorter one makes the index
        // lookups throw, and parts beyond the third are ignored.
        String[] v1Arr = V1.split("\\.");
        // 主版本号取第一段的数字（去掉前缀如 "v"）
        String major1= v1Arr[0].replaceAll("\\D", "");
        // Minor and patch parts are parsed as they are, so they must be plain integers or parseInt
        // throws.
        String minor1= v1Arr[1];
        String patch1 =  v1Arr[2];

        String[] v2Arr = V2.split("\\.");
        String major2= v2Arr[0].replaceAll("\\D", "");
        String minor2= v2Arr[1];
        String patch2 =  v2Arr[2];

        // Major, then minor, then patch decide; for example "v1.2.10" against "1.3.0" gives true
        // at the minor step, and equal versions give false.
        if(Integer.parseInt(major2)>Integer.parseInt(major1)){
            //V2大
            return true;
        }else if(Integer.parseInt(major2)<Integer.parseInt(major1)){
            //v1大
            return false;
        }else  if(Integer.parseInt(major2)==Integer.parseInt(major1)){
            //一样
            if(Integer.parseInt(minor2)>Integer.parseInt(minor1)){
                //V2大
                return true;
            }else if (Integer.parseInt(minor2)<Integer.parseInt(minor1)){
                //v1大
                return false;
            }else if(Integer.parseInt(minor2)==Integer.parseInt(minor1)){
                //一样
                if(Integer.parseInt(patch2)==Integer.parseInt(patch1)){
                    //一样
                    return false;
                }else if(Integer.parseInt(patch2)<Integer.parseInt(patch1)){
                    //v1大
                    return false;
                }else{
                    //V2大
                    return true;
                }
            }
        }else{
            //V2大
            return  true;
        }
        return false;
    }
}
