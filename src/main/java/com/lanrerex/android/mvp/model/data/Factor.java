/*
 * Holds one search condition: a boolean-join code, the item it applies to, that item's display
 * name, an operator code and the search text. It implements Parcelable: writeToParcel writes the
 * five fields in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR uses that constructor to rebuild single instances and sizes arrays.
 */
package com.lanrerex.android.mvp.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索条件的实体类
 */

public class Factor implements Parcelable{
    /**
     * 逻辑符号:0:OR AND:1
     */
    private int queryBoolType;
    /**
     * 该条件对应的函数名称
     */
    private String queryItem;
    /**
     * 条件名称
     */
    private String queryItemName;
    /**
     * 操作符：0：操作符 1:包含 2:不包含 3:开头 4:结尾
     */
    private int queryOperator;
    /**
     * 条件的搜索词 标题/摘要、关键词等检索条件，搜索词内容
     */
    private String queryString;

    public int getQueryBoolType() {
        return queryBoolType;
    }

    public void setQueryBoolType(int queryBoolType) {
        this.queryBoolType = queryBoolType;
    }

    public String getQueryItem() {
        return queryItem;
    }

    public void setQueryItem(String queryItem) {
        this.queryItem = queryItem;
    }

    public String getQueryItemName() {
        return queryItemName;
    }

    public void setQueryItemName(String queryItemName) {
        this.queryItemName = queryItemName;
    }

    public int getQueryOperator() {
        return queryOperator;
    }

    public void setQueryOperator(int queryOperator) {
        this.queryOperator = queryOperator;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order int, String, String, int, String must match the reads in the Parcel
        // constructor exactly; changing the order or the set of fields on one side only makes
        // every later read return the wrong value.
        dest.writeInt(this.queryBoolType);
        dest.writeString(this.queryItem);
        dest.writeString(this.queryItemName);
        dest.writeInt(this.queryOperator);
        dest.writeString(this.queryString);
    }

    public Factor() {
    }

    /**
     * Reads in the order writeToParcel wrote; readString gives back null for a String written as
     * null, so null fields survive the round trip.
     */
    protected Factor(Parcel in) {
        this.queryBoolType = in.readInt();
        this.queryItem = in.readString();
        this.queryItemName = in.readString();
        this.queryOperator = in.readInt();
        this.queryString = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparceling, so it must keep that name and
     * stay public static.
     */
    public static final Creator<Factor> CREATOR = new Creator<Factor>() {
        @Override
        public Factor createFromParcel(Parcel source) {
            return new Factor(source);
        }

        @Override
        public Factor[] newArray(int size) {
            return new Factor[size];
        }
    };



    /**
     * Returns only the display name, so a list of conditions shown through toString displays item
     * names; when queryItemName is null the result is null rather than text.
     */
    @Override
    public String toString() {
        return getQueryItemName();
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
