// Stand-in for Glide: request options kept as plain settings (placeholder, error; crops are accepted and ignored)
package com.bumptech.glide.request;

public class RequestOptions {
    private int placeholderId;
    private int errorId;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions centerCrop() {
        return this;
    }

    public RequestOptions circleCrop() {
        return this;
    }

    /** Copies every setting the other options have made. */
    public RequestOptions apply(RequestOptions other) {
        if (other.placeholderId != 0) placeholderId = other.placeholderId;
        if (other.errorId != 0) errorId = other.errorId;
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }
}
