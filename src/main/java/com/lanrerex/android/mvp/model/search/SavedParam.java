/*
 * Saved search customization that can be passed between screens as a Parcelable. The two Integer
 * fields go through writeValue and readValue, which record a type tag, so a null id survives the
 * round trip; the three Strings use writeString and readString. The constructor must read in the
 * same order that writeToParcel writes.
 */
package com.lanrerex.android.mvp.model.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保存的检索定制：名称与检索条件（AdvanceSearchParam 的 JSON）。未保存前 customizationId 为 null。
 */
public class SavedParam implements Parcelable {

    private Integer customizationId;
    private String customizationName;
    private String queryParam;
    private Integer userId;
    private String deviceId;

    public SavedParam() {
    }

    protected SavedParam(Parcel in) {
        // readValue returns Object, hence the cast. With Integer's class loader it rebuilds the
        // boxed value or null, so an entry that was never saved still has a null customizationId
        // after the round trip.
        customizationId = (Integer) in.readValue(Integer.class.getClassLoader());
        customizationName = in.readString();
        queryParam = in.readString();
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        deviceId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeInt so that null can be written; writeInt would unbox
        // a null id and throw NullPointerException.
        dest.writeValue(customizationId);
        dest.writeString(customizationName);
        dest.writeString(queryParam);
        dest.writeValue(userId);
        dest.writeString(deviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SavedParam> CREATOR = new Creator<SavedParam>() {
        @Override
        public SavedParam createFromParcel(Parcel in) {
            return new SavedParam(in);
        }

        @Override
        public SavedParam[] newArray(int size) {
            return new SavedParam[size];
        }
    };

    public Integer getCustomizationId() {
        return customizationId;
    }

    public void setCustomizationId(Integer customizationId) {
        this.customizationId = customizationId;
    }

    public String getCustomizationName() {
        return customizationName;
    }

    public void setCustomizationName(String customizationName) {
        this.customizationName = customizationName;
    }

    public String getQueryParam() {
        return queryParam;
    }

    public void setQueryParam(String queryParam) {
        this.queryParam = queryParam;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
