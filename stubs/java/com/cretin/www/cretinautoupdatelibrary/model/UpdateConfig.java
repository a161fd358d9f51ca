// Stand-in for CretinAutoUpdateLibrary: the update settings, kept as given
package com.cretin.www.cretinautoupdatelibrary.model;

import com.cretin.www.cretinautoupdatelibrary.net.OkHttp3Connection;

public class UpdateConfig {
    public static final int DATA_SOURCE_TYPE_URL = 10;
    public static final int DATA_SOURCE_TYPE_JSON = 12;

    private boolean debug;
    private int dataSourceType = DATA_SOURCE_TYPE_URL;
    private boolean showNotification = true;
    private int notificationIconRes;
    private int uiThemeType;
    private boolean autoDownloadBackground;
    private boolean needFileMD5Check;
    private Class<?> customActivityClass;
    private OkHttp3Connection.Creator customDownloadConnectionCreator;
    private Object modelClass;

    public UpdateConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public UpdateConfig setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateConfig setNotificationIconRes(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        this.autoDownloadBackground = autoDownloadBackground;
        return this;
    }

    public UpdateConfig setCustomActivityClass(Class<?> customActivityClass) {
        this.customActivityClass = customActivityClass;
        return this;
    }

    public UpdateConfig setNeedFileMD5Check(boolean needFileMD5Check) {
        this.needFileMD5Check = needFileMD5Check;
        return this;
    }

    public UpdateConfig setCustomDownloadConnectionCreator(OkHttp3Connection.Creator creator) {
        this.customDownloadConnectionCreator = creator;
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
