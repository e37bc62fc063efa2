package android.app.wallpaper;

/**
 * Stand-in for the Android 16 class of this name, which SDK 35 lacks. Robolectric 4.18.1's
 * WallpaperManager shadow names it in its methods, so WallpaperManager can't load under the
 * host on SDK 35 without it. The app never uses it.
 */
public final class WallpaperDescription {
}
