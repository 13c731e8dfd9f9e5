/*
 * Parcelable topic holding a tag and a list of ContentArrayBean entries, so a topic and its items
 * can pass between Android components in one Parcel. writeToParcel writes the tag and then the
 * typed list, and the Parcel constructor reads them back in that same order, using the nested
 * CREATOR to rebuild each entry. Each entry writes its own five fields the same way and stores its
 * boolean as a single byte.
 */
package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicBean implements Parcelable {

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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        // writeTypedList also accepts a null list, and createTypedArrayList on the reading side
        // then returns null.
        dest.writeTypedList(this.contentArray);
    }

    public TopicBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side would
     * misread the Parcel.
     */
    protected TopicBean(Parcel in) {
        this.tag = in.readString();
        this.contentArray = in.createTypedArrayList(ContentArrayBean.CREATOR);
    }

    /**
     * Android uses this static CREATOR field to rebuild a TopicBean from a Parcel and to size
     * arrays of them.
     */
    public static final Parcelable.Creator<TopicBean> CREATOR = new Parcelable.Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel source) {
            return new TopicBean(source);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };

    /**
     * Single topic item with its own Parcelable code, so TopicBean can write and read a list of
     * them.
     */
    public static class ContentArrayBean implements Parcelable {

        private int id;
        private String type;
        private String title;
        private String content;
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.type);
            dest.writeString(this.title);
            dest.writeString(this.content);
            // isSelect is stored as byte 1 or 0; the reader treats any nonzero byte as true.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        }

        public ContentArrayBean() {
        }

        /**
         * Must read id, type, title, content and the flag byte in the same order that
         * writeToParcel writes them.
         */
        protected ContentArrayBean(Parcel in) {
            this.id = in.readInt();
            this.type = in.readString();
            this.title = in.readString();
            this.content = in.readString();
            this.isSelect = in.readByte() != 0;
        }

        public static final Parcelable.Creator<ContentArrayBean> CREATOR = new Parcelable.Creator<ContentArrayBean>() {
            @Override
            public ContentArrayBean createFromParcel(Parcel source) {
                return new ContentArrayBean(source);
            }

            @Override
            public ContentArrayBean[] newArray(int size) {
                return new ContentArrayBean[size];
            }
        };
    }
}
