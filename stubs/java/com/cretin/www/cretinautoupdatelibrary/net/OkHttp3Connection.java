// Stand-in for CretinAutoUpdateLibrary: the OkHttp download connection; its Creator keeps the client builder (nothing is downloaded here)
package com.cretin.www.cretinautoupdatelibrary.net;

import okhttp3.OkHttpClient;

public class OkHttp3Connection {
    public OkHttp3Connection(OkHttpClient client) {
    }

    public static class Creator {
        private final OkHttpClient.Builder builder;

        public Creator(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        public OkHttp3Connection create() {
            return new OkHttp3Connection(builder.build());
        }
    }
}
