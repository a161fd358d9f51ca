// Stand-in for the Aliyun OSS SDK: copy of an object from one bucket/key to another
package com.alibaba.sdk.android.oss.model;

/**
 * All fields are final and set once in this stub; the SDK's request also has a setter for each
 * field and for new object metadata.
 */
public class CopyObjectRequest {
    private final String sourceBucketName;
    private final String sourceKey;
    private final String destinationBucketName;
    private final String destinationKey;

    public CopyObjectRequest(String sourceBucketName, String sourceKey, String destinationBucketName,
                             String destinationKey) {
        this.sourceBucketName = sourceBucketName;
        this.sourceKey = sourceKey;
        this.destinationBucketName = destinationBucketName;
        this.destinationKey = destinationKey;
    }

    public String getSourceBucketName() {
        return sourceBucketName;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getDestinationBucketName() {
        return destinationBucketName;
    }

    public String getDestinationKey() {
        return destinationKey;
    }
}
