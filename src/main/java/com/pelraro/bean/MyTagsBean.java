/*
 * A tag id/name pair that can be parcelled. Both values are set once, in a constructor, and there
 * are no setters.
 */
package com.pelraro.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag id with its name.
 */
public class MyTagsBean implements Parcelable {
    private String tagId;
    private String tagName;

    public MyTagsBean(String tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    /**
     * Reads the id and then the name, the order writeToParcel writes them. Swapping the order on
     * either side would swap the two values.
     */
    protected MyTagsBean(Parcel in) {
        tagId = in.readString();
        tagName = in.readString();
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(tagName);
    }

    public static final Creator<MyTagsBean> CREATOR = new Creator<MyTagsBean>() {
        @Override
        public MyTagsBean createFromParcel(Parcel in) {
            return new MyTagsBean(in);
        }

        @Override
        public MyTagsBean[] newArray(int size) {
            return new MyTagsBean[size];
        }
    };
}
