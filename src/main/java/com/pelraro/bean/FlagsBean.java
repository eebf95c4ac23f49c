/*
 * Pairs a tag title with a selected flag and parcels both, so a selection can be passed between
 * screens. The title is fixed at construction; only selected can change afterwards.
 */
package com.pelraro.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A selectable tag and whether it is selected.
 */
public class FlagsBean implements Parcelable {
    private String flagsTitle;
    private boolean selected;

    public FlagsBean(String flagsTitle, boolean selected) {
        this.flagsTitle = flagsTitle;
        this.selected = selected;
    }

    protected FlagsBean(Parcel in) {
        flagsTitle = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        selected = in.readByte() != 0;
    }

    public String getFlagsTitle() {
        return flagsTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flagsTitle);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<FlagsBean> CREATOR = new Creator<FlagsBean>() {
        @Override
        public FlagsBean createFromParcel(Parcel in) {
            return new FlagsBean(in);
        }

        @Override
        public FlagsBean[] newArray(int size) {
            return new FlagsBean[size];
        }
    };
}
