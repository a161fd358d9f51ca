// Stand-in for Glide: request options kept as plain settings (placeholder, error, crop)
package com.bumptech.glide.request;

public class RequestOptions {
    private int placeholderId;
    private int errorId;
    private boolean centerCrop;
    private boolean circleCrop;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestOptions circleCrop() {
        circleCrop = true;
        return this;
    }

    /** Copies every setting the other options have made. */
    public RequestOptions apply(RequestOptions other) {
        if (other.placeholderId != 0) placeholderId = other.placeholderId;
        if (other.errorId != 0) errorId = other.errorId;
        centerCrop |= other.centerCrop;
        circleCrop |= other.circleCrop;
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }
}
