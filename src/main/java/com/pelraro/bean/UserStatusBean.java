/*
 * A Parcelable status record: an int type and two time strings, with getters only. type is written
 * with writeInt and read with readInt before the two strings, and that first position must match
 * on both sides. Outside the Parcel constructor nothing here assigns the fields, so a default
 * instance holds 0 and two nulls.
 */
package com.pelraro.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's sign-up/match status; stime and etime are epoch seconds.
 */
public class UserStatusBean implements Parcelable {
    private int type;
    /**
     * Kept as text, so callers must parse it. For example, "1500000000" seconds is 1500000000000
     * milliseconds for java.util.Date.
     */
    private String stime;
    private String etime;

    public UserStatusBean() {
    }

    protected UserStatusBean(Parcel in) {
        type = in.readInt();
        stime = in.readString();
        etime = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(stime);
        dest.writeString(etime);
    }

    public static final Creator<UserStatusBean> CREATOR = new Creator<UserStatusBean>() {
        @Override
        public UserStatusBean createFromParcel(Parcel in) {
            return new UserStatusBean(in);
        }

        @Override
        public UserStatusBean[] newArray(int size) {
            return new UserStatusBean[size];
        }
    };
}
