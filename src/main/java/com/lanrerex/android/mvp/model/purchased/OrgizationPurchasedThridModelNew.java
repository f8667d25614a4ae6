/*
 * A six-field record that can travel inside an Android Parcel. writeToParcel flattens the fields
 * in a fixed order, and the protected Parcel constructor reads them back in that same order.
 * CREATOR is the static factory the Parcelable contract requires for rebuilding instances and
 * arrays. The public no-argument constructor and the setters cover building an instance directly.
 */
package com.lanrerex.android.mvp.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgizationPurchasedThridModelNew implements Parcelable {

    private String uid;
    private String chnids;
    private String apptext;
    private int ordernumber;
    private String leafids;
    private String appimage;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChnids() {
        return chnids;
    }

    public void setChnids(String chnids) {
        this.chnids = chnids;
    }

    public String getApptext() {
        return apptext;
    }

    public void setApptext(String apptext) {
        this.apptext = apptext;
    }

    public int getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(int ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getLeafids() {
        return leafids;
    }

    public void setLeafids(String leafids) {
        this.leafids = leafids;
    }

    public String getAppimage() {
        return appimage;
    }

    public void setAppimage(String appimage) {
        this.appimage = appimage;
    }

    /**
     * The String fields are wrapped in single quotes, but ordernumber and appimage are not. For
     * example, uid "7" and appimage "a.png" print as uid='7' and appimage=a.png.
     */
    @Override
    public String toString() {
        return "OrgizationPurchasedThridModelNew{" +
                "uid='" + uid + '\'' +
                ", chnids='" + chnids + '\'' +
                ", apptext='" + apptext + '\'' +
                ", ordernumber=" + ordernumber +
                ", leafids='" + leafids + '\'' +
                ", appimage=" + appimage +
                '}';
    }

    /**
     * Returning 0 declares that the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is uid, chnids, apptext, ordernumber, leafids, appimage, and it must match
     * the reads in the Parcel constructor exactly. Swapping two writes would shift every later
     * read onto the wrong field or type. writeString accepts null, and readString returns it as
     * null, so unset strings survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.chnids);
        dest.writeString(this.apptext);
        dest.writeInt(this.ordernumber);
        dest.writeString(this.leafids);
        dest.writeString(this.appimage);
    }

    public OrgizationPurchasedThridModelNew() {
    }

    /**
     * This constructor reads in the same sequence writeToParcel used, including readInt at the
     * fourth position for ordernumber. Adding a field means adding it at the same position in both
     * methods.
     */
    protected OrgizationPurchasedThridModelNew(Parcel in) {
        this.uid = in.readString();
        this.chnids = in.readString();
        this.apptext = in.readString();
        this.ordernumber = in.readInt();
        this.leafids = in.readString();
        this.appimage = in.readString();
    }

    /**
     * The Parcel framework looks up this public static CREATOR field by name to unmarshal
     * instances. createFromParcel delegates to the Parcel constructor. newArray only allocates an
     * array of null slots of the requested size.
     */
    public static final Parcelable.Creator<OrgizationPurchasedThridModelNew> CREATOR = new Parcelable.Creator<OrgizationPurchasedThridModelNew>() {
        @Override
        public OrgizationPurchasedThridModelNew createFromParcel(Parcel source) {
            return new OrgizationPurchasedThridModelNew(source);
        }

        @Override
        public OrgizationPurchasedThridModelNew[] newArray(int size) {
            return new OrgizationPurchasedThridModelNew[size];
        }
    };
}
