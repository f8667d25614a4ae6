/*
 * Holds one followed item's fields and lets Android pass it between components as a Parcelable.
 * Setters and getters fill and read the twelve fields. writeToParcel flattens them into a Parcel,
 * and the protected Parcel constructor, reached through CREATOR, rebuilds a copy by reading them
 * back. The two must visit fields in the same order and with the same types, because a Parcel
 * carries values by position and not by name. toString prints the fields as one line for logging.
 */
package com.lanrerex.android.mvp.model.follow;

import android.os.Parcel;
import android.os.Parcelable;

public class MyFollowSecondModel implements Parcelable {
    private String attrs;
    private int userId;
    private String sourceTypeId;
    private int webChannelTypeId;
    private String createTime;
    private String parentId;
    private String parentName;
    private String id;
    private String name;
    private String memo;
    private String deviceId;
    private String appimage;

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The field is a String but this getter returns Object, so callers need a cast or toString()
     * to use it as text; the same holds for getCreateTime, getMemo and getDeviceId.
     */
    public Object getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(String sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }

    public int getWebChannelTypeId() {
        return webChannelTypeId;
    }

    public void setWebChannelTypeId(int webChannelTypeId) {
        this.webChannelTypeId = webChannelTypeId;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Object getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppimage() {
        return appimage;
    }

    public void setAppimage(String appimage) {
        this.appimage = appimage;
    }

    /**
     * Returning 0 tells the framework the parceled data holds no file descriptors, which matches
     * this class since only ints and Strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is userId, sourceTypeId, webChannelTypeId, then the remaining Strings with
        // attrs last, and the Parcel constructor reads in exactly this order. Adding or moving a
        // field means changing both places, or every later value shifts into the wrong field.
        // writeString accepts null and readString gives it back as null, so unset Strings survive
        // the round trip.
        dest.writeInt(this.userId);
        dest.writeString(this.sourceTypeId);
        dest.writeInt(this.webChannelTypeId);
        dest.writeString(this.createTime);
        dest.writeString(this.parentId);
        dest.writeString(this.parentName);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.memo);
        dest.writeString(this.deviceId);
        dest.writeString(this.appimage);
        dest.writeString(this.attrs);
    }

    /**
     * The no-argument constructor leaves every String null and both ints 0 until the setters run.
     */
    public MyFollowSecondModel() {
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel; in the shown code it is called
     * only from CREATOR.
     */
    protected MyFollowSecondModel(Parcel in) {
        this.userId = in.readInt();
        this.sourceTypeId = in.readString();
        this.webChannelTypeId = in.readInt();
        this.createTime = in.readString();
        this.parentId = in.readString();
        this.parentName = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.memo = in.readString();
        this.deviceId = in.readString();
        this.appimage = in.readString();
        this.attrs = in.readString();
    }

    /**
     * Android looks up this field by the exact name CREATOR when unparceling. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the asked size filled
     * with nulls.
     */
    public static final Parcelable.Creator<MyFollowSecondModel> CREATOR = new Parcelable.Creator<MyFollowSecondModel>() {
        @Override
        public MyFollowSecondModel createFromParcel(Parcel source) {
            return new MyFollowSecondModel(source);
        }

        @Override
        public MyFollowSecondModel[] newArray(int size) {
            return new MyFollowSecondModel[size];
        }
    };

    @Override
    public String toString() {
        // Null Strings print as the text null through string concatenation.
        return "MyFollowSecondModel{" +
                "userId=" + userId +
                ", sourceTypeId='" + sourceTypeId + '\'' +
                ", webChannelTypeId=" + webChannelTypeId +
                ", createTime='" + createTime + '\'' +
                ", parentId='" + parentId + '\'' +
                ", parentName='" + parentName + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", memo='" + memo + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", appimage='" + appimage + '\'' +
                '}';
    }
}
