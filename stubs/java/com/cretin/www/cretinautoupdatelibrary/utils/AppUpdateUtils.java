// Stand-in for CretinAutoUpdateLibrary: keeps the config and parses the update info into the model class; nothing is downloaded
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;

import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.google.gson.Gson;

public class AppUpdateUtils {
    private static AppUpdateUtils instance;
    private static UpdateConfig updateConfig;

    public static void init(Context context, UpdateConfig config) {
        AppUpdateUtils.updateConfig = config;
    }

    public static synchronized AppUpdateUtils getInstance() {
        if (updateConfig == null) {
            throw new IllegalStateException("AppUpdateUtils.init(context, config) must be called first");
        }
        if (instance == null) {
            instance = new AppUpdateUtils();
        }
        return instance;
    }

    /** Parses the update JSON into the configured model class (a malformed one throws); the download step is left out. */
    public void checkUpdate(String json) {
        Object model = updateConfig.getModelClass();
        if (model != null) {
            new Gson().fromJson(json, model.getClass());
        }
    }
}
