// Stand-in for CretinAutoUpdateLibrary: the update settings; only the model class is kept, the rest are accepted and ignored
package com.cretin.www.cretinautoupdatelibrary.model;

import com.cretin.www.cretinautoupdatelibrary.net.OkHttp3Connection;

public class UpdateConfig {
    public static final int DATA_SOURCE_TYPE_URL = 10;
    public static final int DATA_SOURCE_TYPE_JSON = 12;

    private Object modelClass;

    public UpdateConfig setDebug(boolean debug) {
        return this;
    }

    public UpdateConfig setDataSourceType(int dataSourceType) {
        return this;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfig setNotificationIconRes(int notificationIconRes) {
        return this;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        return this;
    }

    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        return this;
    }

    public UpdateConfig setCustomActivityClass(Class<?> customActivityClass) {
        return this;
    }

    public UpdateConfig setNeedFileMD5Check(boolean needFileMD5Check) {
        return this;
    }

    public UpdateConfig setCustomDownloadConnectionCreator(OkHttp3Connection.Creator creator) {
        return this;
    }

    /** An instance of the class the update JSON is parsed into. */
    public UpdateConfig setModelClass(Object modelClass) {
        this.modelClass = modelClass;
        return this;
    }

    public Object getModelClass() {
        return modelClass;
    }
}
