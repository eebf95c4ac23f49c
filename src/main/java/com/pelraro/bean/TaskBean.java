package com.pelraro.bean;

import java.util.List;
import java.util.Map;

/**
 * One day's task; each photo entry is an object such as {"photo1": "http://..."}.
 */
public class TaskBean {
    private int day;
    private String stime;
    private String title;
    private String body;
    /**
     * Each map holds a single entry whose key varies, such as photo1. That is why it is a map and
     * not a fixed field.
     */
    private List<Map<String, String>> photo;

    public int getDay() {
        return day;
    }

    public String getStime() {
        return stime;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public List<Map<String, String>> getPhoto() {
        return photo;
    }
}
