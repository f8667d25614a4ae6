/*
 * Wraps a string-to-integer-list map in a public field, keeping the caller's map, not a copy.
 */
package com.lanrerex.android.util;

import java.util.ArrayList;
import java.util.Map;

/**
 * 检测指标选中
 *
 */
public class ParameterSelctionEvent {

    public ParameterSelctionEvent(Map<String, ArrayList<Integer>> tree_selected) {
        this.selected = tree_selected;
    }

    public Map<String, ArrayList<Integer>> selected;

}
