// Stand-in for CretinAutoUpdateLibrary: keeps the config and parses the update info into the model class; nothing is downloaded
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;

import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.google.gson.Gson;

public class AppUpdateUtils {
    private static AppUpdateUtils instance;
    private static Context context;
    private static UpdateConfig updateConfig;
    private Object updateInfo;

    public static void init(Context context, UpdateConfig config) {
        AppUpdateUtils.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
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

    public static UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public static Context getContext() {
        return context;
    }

    /** Parses the update JSON into the configured model class; the download step is left out. */
    public void checkUpdate(String json) {
        Object model = updateConfig.getModelClass();
        updateInfo = model == null ? json : new Gson().fromJson(json, model.getClass());
    }

    /** The update info of the last check, as the model class. */
    public Object getUpdateInfo() {
        return updateInfo;
    }
}
