// Stand-in for lcw ImagePicker (app fork): a picked image or video, parcelable in the "selectMedias" result list
package com.lcw.library.imagepicker.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaFile implements Parcelable {
    private String path;
    private String mime;
    private long duration;
    private int width;
    private int height;

    public MediaFile() {
    }

    protected MediaFile(Parcel in) {
        path = in.readString();
        mime = in.readString();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Fork addition: a video by its mime type, or by having a duration when the type is unknown. */
    public boolean isVideo() {
        return mime != null ? mime.startsWith("video") : duration > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(mime);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}
