/*
 * Groups two lists of share entries, one of LinkShareBean and one of SharePostBean, both declared
 * here as static nested classes. A LinkShareBean carries title, content, icon and url strings plus
 * a select flag, and a SharePostBean carries a picture url and a url. All fields are set and read
 * through plain accessors, and nothing here validates or links the two lists.
 */
package com.bean;

import java.util.List;

public class ShareContentBean {

    /**
     * Null until setLinkShare is called, so callers must check for null before iterating.
     */
    private List<LinkShareBean> linkShare;
    /**
     * Holds SharePostBean items, not LinkShareBean items, despite the differing field and type
     * names.
     */
    private List<SharePostBean> pictureShare;

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * contents.
     */
    public List<LinkShareBean> getLinkShare() {
        return linkShare;
    }

    public void setLinkShare(List<LinkShareBean> linkShare) {
        this.linkShare = linkShare;
    }

    public List<SharePostBean> getPictureShare() {
        return pictureShare;
    }

    public void setPictureShare(List<SharePostBean> pictureShare) {
        this.pictureShare = pictureShare;
    }

    /**
     * Static nested class, so instances can be built without an outer ShareContentBean.
     */
    public static class LinkShareBean {

        private String title;
        private String content;
        private String appIcon;
        private String url;
        /**
         * Starts false on a new instance, and its accessors are isSelect and setSelect.
         */
        private boolean select;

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

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Static nested class holding two strings, each null until set.
     */
    public static class SharePostBean {

        private String pictureUrl;
        private String url;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
