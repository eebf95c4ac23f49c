/*
 * A mutable holder for one home-list row. It keeps display values (name, avatar URL, mobile,
 * preview text, time and unread count) alongside an EMMessage, so a row can reach the message
 * object itself.
 */
package com.pelraro.bean;

import com.hyphenate.chat.EMMessage;

/**
 * One row of the home message list.
 */
public class IndexMsgBean {
    private String username;
    private String headUrl;
    private String mobile;
    private String content;
    /**
     * Stored as a String, so any formatting of the time happens before setTime.
     */
    private String time;
    /**
     * Starts at 0 until setUnReadNum is called.
     */
    private int unReadNum;
    private EMMessage message;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public EMMessage getMessage() {
        return message;
    }

    public void setMessage(EMMessage message) {
        this.message = message;
    }
}
