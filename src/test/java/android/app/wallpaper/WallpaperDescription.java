// Stand-in for the platform's WallpaperDescription (API 36), which SDK 35's android-all lacks:
// Robolectric 4.18.1's ShadowWallpaperManager names it in its methods, so WallpaperManager can't
// load under Robolectric on SDK 35 without it. Nothing calls it.
package android.app.wallpaper;

/**
 * Has no members; only its presence on the test class path matters.
 */
public final class WallpaperDescription {
}
