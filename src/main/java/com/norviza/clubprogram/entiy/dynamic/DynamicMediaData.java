/*
 * One media item for a post, named by a local path before upload or a URL after it, with video and
 * live flags, pixel size and a hide flag. It implements both Parcelable and Serializable, and the
 * Parcelable path writes and reads the eight fields in one fixed order.
 */
package com.norviza.clubprogram.entiy.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DynamicMediaData implements Parcelable, Serializable {
    private String photoId;
    private String path;  // local file
    private String url;  // after upload
    private boolean video;
    private boolean live;
    private int width;
    private int height;
    private int isHide;

    public DynamicMediaData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field needs the same change in both places, or every later value lands in the wrong field.
     */
    protected DynamicMediaData(Parcel in) {
        photoId = in.readString();
        path = in.readString();
        url = in.readString();
        // Each boolean travels as one byte: true is written as 1 and false as 0, and any nonzero
        // byte reads back as true.
        video = in.readByte() != 0;
        live = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        isHide = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoId);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeByte((byte) (live ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(isHide);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor, so no special content flags
        // apply.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<DynamicMediaData> CREATOR = new Creator<DynamicMediaData>() {
        @Override
        public DynamicMediaData createFromParcel(Parcel in) {
            return new DynamicMediaData(in);
        }

        @Override
        public DynamicMediaData[] newArray(int size) {
            return new DynamicMediaData[size];
        }
    };
}
