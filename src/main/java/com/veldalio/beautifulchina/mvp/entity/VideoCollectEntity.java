/*
 * Pairs a ListItem with a channel id and passes both through a Parcel. The item is nested with
 * writeParcelable and read back with ListItem's class loader. writeToParcel and the Parcel
 * constructor share the same order: the item first, then the channel id.
 */
package com.veldalio.beautifulchina.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoCollectEntity implements Parcelable {
    private ListItem listItem;
    private String ChannelId;

    public void setListItem(ListItem listItem) {
        this.listItem = listItem;
    }

    public void setChannelId(String ChannelId) {
        this.ChannelId = ChannelId;
    }

    public ListItem getListItem() {
        return listItem;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public VideoCollectEntity() {
    }

    protected VideoCollectEntity(Parcel in) {
        // The class loader passed here is used to locate ListItem's CREATOR when rebuilding the
        // nested item.
        this.listItem = in.readParcelable(ListItem.class.getClassLoader());
        this.ChannelId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the outer flags on to the nested item's writeToParcel.
        dest.writeParcelable(this.listItem, flags);
        dest.writeString(this.ChannelId);
    }

    public static final Parcelable.Creator<VideoCollectEntity> CREATOR = new Parcelable.Creator<VideoCollectEntity>() {
        @Override
        public VideoCollectEntity createFromParcel(Parcel source) {
            return new VideoCollectEntity(source);
        }

        @Override
        public VideoCollectEntity[] newArray(int size) {
            return new VideoCollectEntity[size];
        }
    };
}
