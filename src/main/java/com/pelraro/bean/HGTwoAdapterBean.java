/*
 * A mutable row holder. title and content start null, and imgSrc is an int that stays 0 until
 * setImgSrc is called.
 */
package com.pelraro.bean;

/**
 * A house owner grade: title, text and icon.
 */
public class HGTwoAdapterBean {
    private String title;
    private String content;
    private int imgSrc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }
}
