/*
 * Carries a user profile between screens: twenty-one string fields plus two string lists, with
 * getters for all fields and setters for most. Parcelling writes the strings in declaration order,
 * id through want_education, and then tag1 and tag2 as string lists. The Parcel constructor reads
 * the same sequence, so the two methods must change together. ChatActivity receives this bean as
 * its userInfo extra.
 */
package com.pelraro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A user profile as the server sends it; sex "1" is female and "2" male, tag1/tag2 hold
 * [ids csv, names csv].
 */
public class UserInfoBean implements Parcelable {
    private String id;
    private String mobile;
    private String nickname;
    private String sex;
    private String headimgurl;
    private String birthday;
    private String s_province;
    private String s_city;
    private String s_county;
    private String school;
    private String school_time;
    private String education;
    private String height;
    private String wechat;
    private String share;
    private String value4;
    private String same;
    private String age;
    private String region;
    private String want_height;
    private String want_education;
    /**
     * Nothing in this class checks the list's size or splits its entries.
     */
    private List<String> tag1;
    private List<String> tag2;

    /**
     * Every field starts null. ChatActivity uses such an empty instance when no profile is passed,
     * so each getter it calls returns null.
     */
    public UserInfoBean() {
    }

    protected UserInfoBean(Parcel in) {
        id = in.readString();
        mobile = in.readString();
        nickname = in.readString();
        sex = in.readString();
        headimgurl = in.readString();
        birthday = in.readString();
        s_province = in.readString();
        s_city = in.readString();
        s_county = in.readString();
        school = in.readString();
        school_time = in.readString();
        education = in.readString();
        height = in.readString();
        wechat = in.readString();
        share = in.readString();
        value4 = in.readString();
        same = in.readString();
        age = in.readString();
        region = in.readString();
        want_height = in.readString();
        want_education = in.readString();
        // createStringArrayList returns null where writeStringList wrote a null list, so a missing
        // tag list is still null after the round trip.
        tag1 = in.createStringArrayList();
        tag2 = in.createStringArrayList();
    }

    /**
     * The fields without setters (id, mobile, headimgurl, share, value4, tag1 and tag2) are
     * assigned in this class only by the Parcel constructor.
     */
    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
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

    public String getS_county() {
        return s_county;
    }

    public void setS_county(String s_county) {
        this.s_county = s_county;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchool_time() {
        return school_time;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getShare() {
        return share;
    }

    public String getValue4() {
        return value4;
    }

    public String getSame() {
        return same;
    }

    public void setSame(String same) {
        this.same = same;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getWant_height() {
        return want_height;
    }

    public void setWant_height(String want_height) {
        this.want_height = want_height;
    }

    public String getWant_education() {
        return want_education;
    }

    public void setWant_education(String want_education) {
        this.want_education = want_education;
    }

    /**
     * Returns the stored list itself, so a caller's changes to the list also change this bean.
     */
    public List<String> getTag1() {
        return tag1;
    }

    public List<String> getTag2() {
        return tag2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence must match UserInfoBean(Parcel). For example, if height were written before
        // education here but read after it there, each field would receive the other's value.
        dest.writeString(id);
        dest.writeString(mobile);
        dest.writeString(nickname);
        dest.writeString(sex);
        dest.writeString(headimgurl);
        dest.writeString(birthday);
        dest.writeString(s_province);
        dest.writeString(s_city);
        dest.writeString(s_county);
        dest.writeString(school);
        dest.writeString(school_time);
        dest.writeString(education);
        dest.writeString(height);
        dest.writeString(wechat);
        dest.writeString(share);
        dest.writeString(value4);
        dest.writeString(same);
        dest.writeString(age);
        dest.writeString(region);
        dest.writeString(want_height);
        dest.writeString(want_education);
        // The lists go last. Each is written with its length first, or -1 for a null list.
        dest.writeStringList(tag1);
        dest.writeStringList(tag2);
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
