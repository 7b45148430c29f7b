package com.document.manager.testsupport;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for Robolectric's own WallpaperManager shadow, which names a class of Android 16
 * (android.app.wallpaper.WallpaperDescription) that the SDK 35 runtime used here lacks, so that
 * WallpaperManager cannot even load with it. The host keeps no wallpaper: clearing it does nothing.
 * Use it with @Config(shadows = HostWallpaperManager.class).
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager {

    @Implementation
    protected void clear() {
    }
}
