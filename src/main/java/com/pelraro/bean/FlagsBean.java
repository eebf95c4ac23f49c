package com.pelraro.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A selectable tag and whether it is selected.
 */
public class FlagsBean implements Parcelable {
    private String flagsTitle;
    private boolean flagsType;

    public FlagsBean(String flagsTitle, boolean flagsType) {
        this.flagsTitle = flagsTitle;
        this.flagsType = flagsType;
    }

    protected FlagsBean(Parcel in) {
        flagsTitle = in.readString();
        flagsType = in.readByte() != 0;
    }

    public String getFlagsTitle() {
        return flagsTitle;
    }

    public boolean isFlagsType() {
        return flagsType;
    }

    public void setFlagsType(boolean flagsType) {
        this.flagsType = flagsType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flagsTitle);
        dest.writeByte((byte) (flagsType ? 1 : 0));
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
