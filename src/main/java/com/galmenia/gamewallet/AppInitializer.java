/*
 * Runs app-wide setup for MainActivity through an eagerly created singleton. initApp configures
 * toasts, setup utilities, analytics and the image loader. It then resets the resource
 * configuration, registers the download manager's listener and restores its saved state, creates
 * the database from a raw script, and finally starts the push service. dispose reverses only the
 * toast and download-listener parts, so each dispose is paired with one initApp call.
 */
package com.galmenia.gamewallet;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.facade.annotation.DatabaseInitializer;
import com.galmenia.gamewallet.service.MyPushIntentService;
import com.galmenia.gamewallet.util.Analytics;
import com.galmenia.gamewallet.util.AppSetupUtils;
import com.galmenia.gamewallet.util.ImageLoaderHelper;
import com.galmenia.gamewallet.views.toast.ToastHelper;

public class AppInitializer {
	
    private static AppInitializer instance = new AppInitializer();
    
    public static AppInitializer getInstance() {
        return instance;
    }
    
    private AppInitializer() {
    }
    
    private static final String DB_NAME = "gamewallet.db3";

    private static final int DB_VERSION = 1;
    
    public static final String DOWNLOAD_DIR = "gamewallet/download";
           
    public void initApp(Context context) {
        ToastHelper.setup(context, R.layout.toast, android.R.id.message);
        AppSetupUtils.init();
        Analytics.start(context);
        ImageLoaderHelper.init(context);
        resetLocale(context);
        
        initCaches(context);
        initDatabase(context);
        // Start the push service
        context.startService(new Intent(context, MyPushIntentService.class));
    }
    
    private void initDatabase(Context context) {
        // The debug flag comes from AppFlags.DEBUG, fixed at compile time.
        DatabaseInitializer.initialize(context, DB_NAME, AppFlags.DEBUG, R.raw.dbscript, DB_VERSION);
    }
    
    private void initCaches(Context context) {
        DownloadManager.getInstance().registerAppListener();
        DownloadManager.getInstance().restoreState(context);
    }

    /**
     * Replaces the current configuration with a defaults-only one while keeping the display
     * metrics, so any earlier configuration override on these resources is discarded.
     */
    private void resetLocale(Context context) {
        // Reset the resource configuration to the defaults
        Resources res = context.getResources();
        Configuration conf = new Configuration();
        conf.setToDefaults();
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }
        
    public void dispose(Context context) {
        ToastHelper.cancel();
        DownloadManager.getInstance().unregisterAppListener();
    }
    
}
