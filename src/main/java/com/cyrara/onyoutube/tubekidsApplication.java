/*
 * Application class whose onCreate runs the platform setup first, then AppInitializer.init with
 * true.
 */
package com.cyrara.onyoutube;

import androidx.multidex.MultiDexApplication;

import unnamed.AppContract;
import unnamed.AppInitializer;

public class tubekidsApplication extends MultiDexApplication implements AppContract {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(true);
    }
}
