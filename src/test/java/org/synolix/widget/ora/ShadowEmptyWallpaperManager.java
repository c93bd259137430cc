package org.synolix.widget.ora;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Stands in for Robolectric's own WallpaperManager shadow, which cannot load on SDK 35; the real
 * getFastDrawable() then returns null, as on a device with no wallpaper.
 */
@Implements(WallpaperManager.class)
public class ShadowEmptyWallpaperManager {
}
