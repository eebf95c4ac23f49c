/*
 * A mutable title/content pair for one grade rule row. Both fields start null and are set one at a
 * time through the setters, with no checks.
 */
package com.pelraro.bean;

/**
 * A house owner grade rule: title and text.
 */
public class HGOneAdapterBean {
    private String houseGradeTitle;
    private String houseGradeContent;

    public String getHouseGradeTitle() {
        return houseGradeTitle;
    }

    public void setHouseGradeTitle(String houseGradeTitle) {
        this.houseGradeTitle = houseGradeTitle;
    }

    public String getHouseGradeContent() {
        return houseGradeContent;
    }

    public void setHouseGradeContent(String houseGradeContent) {
        this.houseGradeContent = houseGradeContent;
    }
}
