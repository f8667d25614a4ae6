/*
 * Wraps one ResultListModel in a public field that the constructor sets.
 */
package com.lanrerex.android.util;

import com.lanrerex.android.mvp.model.data.ResultListModel;

/**
 *  默认
 */
public class DataDefaultEvent {

    public DataDefaultEvent(ResultListModel resultListModel) {
        this.resultListModel = resultListModel;
    }
    public ResultListModel resultListModel;

}
