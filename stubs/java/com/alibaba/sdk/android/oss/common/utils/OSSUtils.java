// Stand-in for the Aliyun OSS SDK: local request signing, "OSS <keyId>:<base64 HMAC-SHA1 of the content>"
package com.alibaba.sdk.android.oss.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSUtils {

    public static String sign(String accessKey, String secretKey, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return "OSS " + accessKey + ":" + Base64.getEncoder().encodeToString(signature).trim();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("HmacSHA1 unavailable", e);
        }
    }
}
