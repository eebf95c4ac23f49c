/*
 * A LitePal model: extending DataSupport gives it save and query methods, and its three fields map
 * to table columns. MyReceiver creates and saves one instance for each received notification.
 */
package com.pelraro.db;

import org.litepal.crud.DataSupport;

/**
 * A stored push notice; isread is false until NoticeActivity marks it read.
 */
public class JPushMsg extends DataSupport {
    private String title;
    private String content;
    private boolean isread;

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

    /**
     * The getter is named isIsread after the field isread. Renaming the field would also change
     * the column LitePal maps it to.
     */
    public boolean isIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }
}
