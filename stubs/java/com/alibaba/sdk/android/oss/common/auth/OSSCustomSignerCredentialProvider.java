// Stand-in for the Aliyun OSS SDK: credentials given by signing each request's content in the app
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSCustomSignerCredentialProvider {

    public abstract String signContent(String content);
}
