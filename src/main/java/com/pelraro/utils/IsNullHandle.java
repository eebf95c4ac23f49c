/*
 * Holds a set of private profile fields, none with accessors, and a private method that hands back
 * the UserInfoBean it is given. Nothing in the class reads or writes the fields, so each one stays
 * null after the public no-argument constructor runs.
 */
package com.pelraro.utils;

import com.pelraro.bean.UserInfoBean;

import java.util.List;

public class IsNullHandle {
    private String mobile;
    private String wechat;
    private String vip;
    private String status;
    private String share;
    private String sex;
    private String mate;
    private String money;
    private String headimgurl;
    private String movie;
    private String school_time;//修业年限
    private String school;
    private String want_education;//期望学历
    private String want_height;//期望身高
    private String height;
    private String education;
    private String apply;//老乡汇 中的分类
    private String region;//老乡汇中地区
    private String createtime;
    private String different;//异性最看重
    private String iostime;
    private String experience;//恋爱经历
    private String future;//对未来期望
    private String appearance;
    private String been;//去过的地方

    private String book;
    private String translate;
    private String exercise;
    private String bread;

    private String music;
    private String same;
    private String recently;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    /**
     * Both tag lists start as null, not as empty lists.
     */
    private List<String> tag1;
    private List<String> tag2;

    private String birthday;

    private String s_city;
    private String s_province;
    private String s_county;

    private String additme;//加我方式

    private String age;

    public IsNullHandle() {
    }

    /**
     * Returns the argument itself without inspecting or changing any of its fields; a null
     * argument comes back as null.
     */
    private UserInfoBean handleUserInfoNull(UserInfoBean userInfoBean) {
        return userInfoBean;
    }
}
