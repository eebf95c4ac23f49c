package com.pelraro.bean;

/**
 * The group to join: id, WeChat name and photo URL.
 */
public class GroupBean {
    /**
     * There are no setters; the values come only from parsing the reply.
     */
    private String id;
    private String wechat;
    private String photo;

    public String getId() {
        return id;
    }

    public String getWechat() {
        return wechat;
    }

    public String getPhoto() {
        return photo;
    }
}
