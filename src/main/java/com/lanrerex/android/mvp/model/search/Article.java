/*
 * Document list item that can be passed between screens as a Parcelable. writeToParcel and the
 * Parcel constructor handle the six String fields in one fixed order, and CREATOR rebuilds an
 * Article from that stream. The two SpannableStringBuilder caches are left out, so an Article
 * received through a Parcel has null spans and its highlighting must be built again.
 */
package com.lanrerex.android.mvp.model.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

/**
 * 文档条目：列表、搜索结果与相关文档共用。code 为 "分类代码_文档id"。
 * span 与 sourcespan 是列表显示时缓存的高亮文字，不参与 Gson 与 Parcel。
 */
public class Article implements Parcelable {

    private String code;
    private String title;
    private String source;
    private String deliveddate;
    private String docClass;
    private String docImage;
    private transient SpannableStringBuilder span;
    private transient SpannableStringBuilder sourcespan;

    public Article() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: code, title, source, deliveddate, docClass,
     * docImage. A new field must go at the same position in both methods, or every later field is
     * read into the wrong slot.
     */
    protected Article(Parcel in) {
        code = in.readString();
        title = in.readString();
        source = in.readString();
        deliveddate = in.readString();
        docClass = in.readString();
        docImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(deliveddate);
        dest.writeString(docClass);
        dest.writeString(docImage);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            // Returns an array of nulls of the given size for the Parcel machinery to fill.
            return new Article[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDeliveddate() {
        return deliveddate;
    }

    public void setDeliveddate(String deliveddate) {
        this.deliveddate = deliveddate;
    }

    public String getDocClass() {
        return docClass;
    }

    public void setDocClass(String docClass) {
        this.docClass = docClass;
    }

    public String getDocImage() {
        return docImage;
    }

    public void setDocImage(String docImage) {
        this.docImage = docImage;
    }

    public SpannableStringBuilder getSpan() {
        return span;
    }

    public void setSpan(SpannableStringBuilder span) {
        this.span = span;
    }

    public SpannableStringBuilder getSourcespan() {
        return sourcespan;
    }

    public void setSourcespan(SpannableStringBuilder sourcespan) {
        this.sourcespan = sourcespan;
    }
}
