package com.pelraro.bean;

/**
 * The reply carrying the pair's relation title.
 */
public class GroupNameBean {
    private int type;
    /**
     * There is no setter; the value comes only from parsing the reply.
     */
    private String relation_title;

    public int getType() {
        return type;
    }

    public String getRelation_title() {
        return relation_title;
    }
}
