// Stand-in for the Aliyun OSS SDK: client settings; only the request concurrency is used (timeouts and retries are
// accepted and ignored, nothing goes over a network)
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    private int maxConcurrentRequest = 5;

    public void setConnectionTimeout(int connectionTimeout) {
    }

    public void setSocketTimeout(int socketTimeout) {
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
    }
}
