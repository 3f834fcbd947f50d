// Part of the Android host stand-in (Robolectric): Robolectric 4.18.1's ShadowWallpaperManager names
// this Android 16 (API 36) class in its method signatures, and the SDK 35 android-all jar lacks it,
// so WallpaperManager fails to initialise under Robolectric without it. An empty placeholder: the
// SDK 35 WallpaperManager that the app calls never uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
