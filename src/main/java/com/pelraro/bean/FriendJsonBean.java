/*
 * Read-only shape of the friend list reply, with getters only. Nothing here assigns the fields, so
 * they stay null, or 0 for type, unless they are set by name from the reply.
 */
package com.pelraro.bean;

import java.util.List;

/**
 * The friend list reply: a result type and one entry per friend. tag1 and tag2 are JSON array
 * text such as ["3,7","A,B"].
 */
public class FriendJsonBean {
    /**
     * Stays 0 when nothing sets it.
     */
    private int type;
    /**
     * Stays null, not empty, when it is not filled.
     */
    private List<FriendBean> data;

    public int getType() {
        return type;
    }

    public List<FriendBean> getData() {
        return data;
    }

    /**
     * Static, so it can be created without an enclosing FriendJsonBean. It has the same profile
     * fields as CPInfoBean except wechat, with no setters.
     */
    public static class FriendBean {
        private String headimgurl;
        private String sex;
        private String nickname;
        private String mobile;
        private String birthday;
        private String s_province;
        private String s_city;
        private String school;
        private String id;
        private String value4;
        private String tag1;
        private String tag2;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getS_province() {
            return s_province;
        }

        public String getS_city() {
            return s_city;
        }

        public String getSchool() {
            return school;
        }

        public String getId() {
            return id;
        }

        public String getValue4() {
            return value4;
        }

        public String getTag1() {
            return tag1;
        }

        public String getTag2() {
            return tag2;
        }
    }
}
