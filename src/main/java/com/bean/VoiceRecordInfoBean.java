/*
 * Holds a tag with a list of entries, each an id, title and content, as plain get/set fields. The
 * list is stored and returned as the same reference, not a copy, so changes made through either
 * side show in the bean; it stays null until set.
 */
package com.bean;

import java.util.List;

public class VoiceRecordInfoBean {

    private String tag;
    private List<ContentArrayBean> contentArray;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ContentArrayBean> getContentArray() {
        return contentArray;
    }

    public void setContentArray(List<ContentArrayBean> contentArray) {
        this.contentArray = contentArray;
    }

    /**
     * Static nested class, so entries can be built without an outer bean.
     */
    public static class ContentArrayBean {

        private int id;
        private String title;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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
    }
}
