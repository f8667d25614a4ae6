/*
 * Carries advanced-search form values and moves them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * is how Android rebuilds an instance from that Parcel. The nullable boxed ids and the two lists
 * use value and list writers, while pageNo and size are plain ints.
 */
package com.lanrerex.android.mvp.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName:AdvanceSearchParam
 * Description:高级搜索表单数据
 */
public class AdvanceSearchParam implements Parcelable {

    private String catalogName;
    /**
     * Boxed Integer, so an unset chnId stays null, and writeValue and readValue carry that null
     * through the parcel.
     */
    private Integer chnId;
    private String deviceId;
    private String endTime;             // 截止时间
    private String fileExtension;
    /**
     * Primitive ints default to 0 when never set.
     */
    private int pageNo;                 // 用于记录页码
    private int size;
    private String sortField;
    private String sortOrder;
    private String startTime;           // 开始时间
    private Integer userId;

    /**
     * lisLeafid is written with writeList; lisQuery holds Factor items parcelled through
     * Factor.CREATOR.
     */
    private List<Integer> lisLeafid;
    private List<Factor> lisQuery;

    public AdvanceSearchParam() {
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public Integer getChnId() {
        return chnId;
    }

    public void setChnId(Integer chnId) {
        this.chnId = chnId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public List<Integer> getLisLeafid() {
        return lisLeafid;
    }

    public void setLisLeafid(List<Integer> lisLeafid) {
        this.lisLeafid = lisLeafid;
    }

    public List<Factor> getLisQuery() {
        return lisQuery;
    }

    public void setLisQuery(List<Factor> lisQuery) {
        this.lisQuery = lisQuery;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.catalogName);
        // writeValue tags the value with its type, so a null chnId or userId survives the round
        // trip.
        dest.writeValue(this.chnId);
        dest.writeString(this.deviceId);
        dest.writeString(this.endTime);
        dest.writeString(this.fileExtension);
        dest.writeInt(this.pageNo);
        dest.writeInt(this.size);
        dest.writeString(this.sortField);
        dest.writeString(this.sortOrder);
        dest.writeString(this.startTime);
        dest.writeValue(this.userId);
        // writeList suits a list of boxed Integers; writeTypedList writes each Factor through its
        // own Parcelable code.
        dest.writeList(this.lisLeafid);
        dest.writeTypedList(this.lisQuery);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, and CREATOR calls it.
     */
    protected AdvanceSearchParam(Parcel in) {
        this.catalogName = in.readString();
        // readValue returns Object, hence the cast; Integer's class loader is enough for boxed
        // ints.
        this.chnId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deviceId = in.readString();
        this.endTime = in.readString();
        this.fileExtension = in.readString();
        this.pageNo = in.readInt();
        this.size = in.readInt();
        this.sortField = in.readString();
        this.sortOrder = in.readString();
        this.startTime = in.readString();
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList appends into an existing list, so a new ArrayList is assigned first.
        this.lisLeafid = new ArrayList<>();
        in.readList(this.lisLeafid, Integer.class.getClassLoader());
        // createTypedArrayList builds the list itself from Factor.CREATOR.
        this.lisQuery = in.createTypedArrayList(Factor.CREATOR);
    }

    /**
     * Android uses this static field to rebuild single instances and arrays of this type when
     * unparcelling.
     */
    public static final Parcelable.Creator<AdvanceSearchParam> CREATOR = new Parcelable.Creator<AdvanceSearchParam>() {
        @Override
        public AdvanceSearchParam createFromParcel(Parcel source) {
            return new AdvanceSearchParam(source);
        }

        @Override
        public AdvanceSearchParam[] newArray(int size) {
            return new AdvanceSearchParam[size];
        }
    };
}
