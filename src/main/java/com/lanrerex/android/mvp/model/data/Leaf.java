/*
 * Pairs an int leaf id with a leaf name and makes the pair Parcelable: writeToParcel writes the id
 * and then the name, the protected constructor reads them back in that order, and CREATOR builds
 * single instances and arrays from a Parcel.
 */
package com.lanrerex.android.mvp.model.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Leaf implements Parcelable{
    private int leafId;
    private String leafName;

    public int getLeafId() {
        return leafId;
    }

    public void setLeafId(int leafId) {
        this.leafId = leafId;
    }

    public String getLeafName() {
        return leafName;
    }

    public void setLeafName(String leafName) {
        this.leafName = leafName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id must be written before the name to match the read order in the Parcel
        // constructor; swapping either side corrupts both values.
        dest.writeInt(this.leafId);
        dest.writeString(this.leafName);
    }

    @Override
    public String toString() {
        return "Leaf{" +
                "leafId=" + leafId +
                ", leafName='" + leafName + '\'' +
                '}';
    }

    public Leaf() {
    }

    protected Leaf(Parcel in) {
        this.leafId = in.readInt();
        this.leafName = in.readString();
    }

    public static final Creator<Leaf> CREATOR = new Creator<Leaf>() {
        @Override
        public Leaf createFromParcel(Parcel source) {
            return new Leaf(source);
        }

        @Override
        public Leaf[] newArray(int size) {
            return new Leaf[size];
        }
    };
}
