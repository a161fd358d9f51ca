// Stand-in for the Aliyun OSS SDK: answer to a copy (status and ETag of the copied content)
package com.alibaba.sdk.android.oss.model;

public class CopyObjectResult {
    private final int statusCode;
    private final String eTag;

    public CopyObjectResult(int statusCode, String eTag) {
        this.statusCode = statusCode;
        this.eTag = eTag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getETag() {
        return eTag;
    }
}
