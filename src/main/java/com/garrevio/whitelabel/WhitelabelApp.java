/*
 * Application subclass whose onCreate fills two public fields, one AppConfig and one AppTheme,
 * which stay null until it runs and are read from the app instance afterwards.
 */
package com.garrevio.whitelabel;

import android.app.Application;

import com.garrevio.whitelabel.models.appstyle.a_2;

/**
 * The application that the manifest names: builds the app's config and theme at start.
 */
public class WhitelabelApp extends Application {

    public AppConfig config;
    public AppTheme theme;

    @Override
    public void onCreate() {
        super.onCreate();
        config = new AppConfig(this);
        // No style is loaded yet, so the theme starts on an empty model and uses resource fallbacks.
        theme = new AppTheme(this, new a_2());
    }
}
