/*
 * Keeps app-wide lookup data in static maps: colours and payment labels by number, and tree-node
 * and integer lists by string key. All maps are shared by every caller for the life of the
 * process, and put stores the caller's own list, so later edits on either side show in both.
 */
package com.lanrerex.android.util;

import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *  静态存储地图数据
 */

public class MapUtils {
    /**
     * Colour strings keyed 0 to 9; getColor gives null outside that range.
     */
    public static final Map<Integer, String> lengendcolor = new HashMap<Integer, String>() {
        {
            put(0, "#6699FF");
            put(1, "#FF6600");
            put(2, "#99FF99");
            put(3, "#00CCCC");
            put(4, "#FFCC66");
            put(5, "#FF00FF");
            put(6, "#3366FF");
            put(7, "#CC99FF");
            put(8, "#9966FF");
            put(9, "#FF6699");
        }
    };

    public static ArrayList<TreeNode> getWeidu(String type){
        return weidu.get(type);
    }
    /**
     * Empty as shown, so getWeidu returns null until something is put here.
     */
    public static final Map<String,ArrayList<TreeNode>> weidu = new HashMap<String, ArrayList<TreeNode>>() {};
    private static final Map<Integer, String> oder = new HashMap<Integer, String>() {{
        put(0, "未支付");
        put(1, "已支付");
    }};

    public static Map<String, ArrayList<Integer>> mapdataChange = new HashMap<>();
    public static Map<String, ArrayList<TreeNode>> map = new HashMap<>();
    public static Map<String, ArrayList<Integer>> mapdata = new HashMap<>();
    public static boolean isChange = false;
    /**
     * Only 0 and 1 have labels; other values give null.
     */
    public static String get0der(int type) {
        return  oder.get(type);
    }

    public static String getColor(int type) {
        return lengendcolor.get(type);
    }
    /**
     * Removes every double-quote character, so an id wrapped in quotes comes back bare; null
     * yields an empty string.
     */
    public static String getDeviceId(String str){
        if(str!=null){
            return  str.replace("\"","");
        }
        return  "";
    }
    //图例
    public static void putMapData(String key, ArrayList<Integer> value) {
        mapdata.put(key, value);
    }

    public static ArrayList<Integer> getMapData(String key) {
        return mapdata.get(key);
    }

    /**
     * Removes by index, not by value, and returns the same list; an absent key or an out-of-range
     * position throws.
     */
    public static ArrayList<Integer>  deleteMapData(String key,int position) {
        mapdata.get(key).remove(position);
        return mapdata.get(key);
    }

    public static void putMapDataChange(String key, ArrayList<Integer> value) {
        mapdataChange.put(key, value);
    }

    public static ArrayList<Integer> getMapDataChange(String key) {
        return mapdataChange.get(key);
    }

    //普通
    public static void putData(String key, ArrayList<TreeNode> value) {
        map.put(key, value);
    }

    public static void deleteData(String key) {
        map.remove(key);
    }

    public static ArrayList<TreeNode> getData(String key) {
        return map.get(key);
    }



}
