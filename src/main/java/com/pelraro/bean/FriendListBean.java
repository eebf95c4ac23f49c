/*
 * A plain mutable holder of the three values a friend row needs: avatar URL, sex and nickname.
 * There is no validation, and any field never set stays null.
 */
package com.pelraro.bean;

/**
 * One row of the friend list.
 */
public class FriendListBean {
    private String headUrl;
    private String sex;
    private String nickName;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
