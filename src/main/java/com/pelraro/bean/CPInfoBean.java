/*
 * Holds a partner's profile as thirteen strings and lets it cross Intent boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * nickname through tag2, because a Parcel stores values by position, not by name. Adding or moving
 * a field on only one side shifts every later value. CREATOR is what rebuilds the object from a
 * Parcel.
 */
package com.pelraro.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The CP's profile; tag1 and tag2 are JSON array text such as ["3,7","A,B"].
 */
public class CPInfoBean implements Parcelable {
    private String nickname;
    private String headimgurl;
    private String birthday;
    private String s_province;
    private String s_city;
    private String school;
    private String id;
    private String value4;
    private String mobile;
    private String sex;
    private String wechat;
    private String tag1;
    private String tag2;

    /**
     * Leaves every field null until the setters run.
     */
    public CPInfoBean() {
    }

    /**
     * Reads the fields in writeToParcel's order. A null string written by writeString comes back
     * as null from readString.
     */
    protected CPInfoBean(Parcel in) {
        nickname = in.readString();
        headimgurl = in.readString();
        birthday = in.readString();
        s_province = in.readString();
        s_city = in.readString();
        school = in.readString();
        id = in.readString();
        value4 = in.readString();
        mobile = in.readString();
        sex = in.readString();
        wechat = in.readString();
        tag1 = in.readString();
        tag2 = in.readString();
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getS_province() {
        return s_province;
    }

    public void setS_province(String s_province) {
        this.s_province = s_province;
    }

    public String getS_city() {
        return s_city;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    /**
     * mobile, sex and wechat have no setters; in this class only the Parcel constructor assigns
     * them.
     */
    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getWechat() {
        return wechat;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(headimgurl);
        dest.writeString(birthday);
        dest.writeString(s_province);
        dest.writeString(s_city);
        dest.writeString(school);
        dest.writeString(id);
        dest.writeString(value4);
        dest.writeString(mobile);
        dest.writeString(sex);
        dest.writeString(wechat);
        dest.writeString(tag1);
        dest.writeString(tag2);
    }

    /**
     * Parcelable creator used when unparcelling. newArray lets the platform build typed arrays of
     * this class.
     */
    public static final Creator<CPInfoBean> CREATOR = new Creator<CPInfoBean>() {
        @Override
        public CPInfoBean createFromParcel(Parcel in) {
            return new CPInfoBean(in);
        }

        @Override
        public CPInfoBean[] newArray(int size) {
            return new CPInfoBean[size];
        }
    };
}
