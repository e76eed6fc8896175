/*
 * Models one news or video entry and carries it between Android components through a Parcel or
 * through Java serialization. Identity rests on the id alone, because equals and hashCode ignore
 * every other field. writeToParcel and the Parcel constructor must write and read the fields in
 * exactly the same order. The CREATOR field connects that constructor to the Parcelable framework.
 */
package com.veldalio.beautifulchina.mvp.entity;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ListItem implements Parcelable, Serializable {
    private String id;
    private String description;
    /**
     * This is a primitive, so it starts as false and can never be null; in a parcel it travels as
     * a single byte.
     */
    private boolean isComment;
    private String mname;
    private String nid;
    private String time;
    private String title;
    private String url;
    private String sign;
    private String hotRecNew;
    private String type;
    private String videoApi;
    private String letvUrl;
    private String leshidianbo;
    private String duration;
    private String newsType;
    private String videoUrl;
    private List<String> pictureList;

    private String picture;

    /**
     * A Boolean has three states: null when never set, true and false. It is left out of equals,
     * so marking an item read does not change which items count as equal.
     */
    private Boolean isRead;

    /**
     * May return null; unboxing the result straight into a boolean then throws
     * NullPointerException.
     */
    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isIsComment() {
        return isComment;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getHotRecNew() {
        return hotRecNew;
    }

    public void setHotRecNew(String hotRecNew) {
        this.hotRecNew = hotRecNew;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoApi() {
        return videoApi;
    }

    public void setVideoApi(String videoApi) {
        this.videoApi = videoApi;
    }

    public String getLetvUrl() {
        return letvUrl;
    }

    public void setLetvUrl(String letvUrl) {
        this.letvUrl = letvUrl;
    }

    public String getLeshidianbo() {
        return leshidianbo;
    }

    public void setLeshidianbo(String leshidianbo) {
        this.leshidianbo = leshidianbo;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Items are equal when their ids match by Objects.equals. Two items with null ids are
     * therefore equal, and so are items with the same id but different titles. java.util.Objects
     * exists only from Android API 19 (KitKat), which the annotation declares.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof ListItem) {
            ListItem other = (ListItem) obj;
            return Objects.equals(id, other.getId());
        } else {
            return false;
        }
    }

    /**
     * Items with the same id, for example both "n1", get the same hash whatever their other fields
     * hold, so HashSet and HashMap treat them as one key.
     */
    @Override
    public int hashCode() {
        // equals treats a null id as a valid value, so hash it the same way
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "ListItem{" +
                "id='" + id + '\'' +
                ", description='" + description + '\'' +
                ", isComment=" + isComment +
                ", mname='" + mname + '\'' +
                ", nid='" + nid + '\'' +
                ", time='" + time + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", sign='" + sign + '\'' +
                ", hotRecNew='" + hotRecNew + '\'' +
                ", type='" + type + '\'' +
                ", videoApi='" + videoApi + '\'' +
                ", letvUrl='" + letvUrl + '\'' +
                ", leshidianbo='" + leshidianbo + '\'' +
                ", duration='" + duration + '\'' +
                ", newsType='" + newsType + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", pictureList=" + pictureList +
                ", isRead=" + isRead +
                ",picture=" + picture +
                '}';
    }

    /**
     * No field holds a file descriptor, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.description);
        // Written as 1 for true and 0 for false; the reader turns any non-zero byte back into
        // true.
        dest.writeByte(this.isComment ? (byte) 1 : (byte) 0);
        dest.writeString(this.mname);
        dest.writeString(this.nid);
        dest.writeString(this.time);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.sign);
        dest.writeString(this.hotRecNew);
        dest.writeString(this.type);
        dest.writeString(this.videoApi);
        dest.writeString(this.letvUrl);
        dest.writeString(this.leshidianbo);
        dest.writeString(this.duration);
        dest.writeString(this.newsType);
        dest.writeString(this.videoUrl);
        dest.writeStringList(this.pictureList);
        dest.writeString(this.picture);
        // writeValue stores a type tag with the value and also accepts null, so the nullable
        // Boolean keeps all three of its states.
        dest.writeValue(this.isRead);
    }

    /**
     * Needed for building an item through setters, because declaring the Parcel constructor
     * removes the implicit no-argument one.
     */
    public ListItem() {
    }

    protected ListItem(Parcel in) {
        this.id = in.readString();
        this.description = in.readString();
        this.isComment = in.readByte() != 0;
        this.mname = in.readString();
        this.nid = in.readString();
        this.time = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.sign = in.readString();
        this.hotRecNew = in.readString();
        this.type = in.readString();
        this.videoApi = in.readString();
        this.letvUrl = in.readString();
        this.leshidianbo = in.readString();
        this.duration = in.readString();
        this.newsType = in.readString();
        this.videoUrl = in.readString();
        this.pictureList = in.createStringArrayList();
        this.picture = in.readString();
        // readValue uses the class loader to resolve the stored type; the cast gives null when
        // null was written.
        this.isRead = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * The Parcelable framework looks up this public static field named CREATOR to rebuild items,
     * as readParcelable does in VideoCollectEntity.
     */
    public static final Parcelable.Creator<ListItem> CREATOR = new Parcelable.Creator<ListItem>() {
        @Override
        public ListItem createFromParcel(Parcel source) {
            return new ListItem(source);
        }

        @Override
        public ListItem[] newArray(int size) {
            return new ListItem[size];
        }
    };
}
