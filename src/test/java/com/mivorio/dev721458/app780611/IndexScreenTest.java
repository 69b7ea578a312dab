/*
 * Drives the launcher screen as a user would. startFromLauncher resolves the package's launch
 * intent, builds that activity through setup, and waits on StartApp.settle before finding the
 * grid. Tests then tap cells or pick context-menu items by group, and check the started intents,
 * copied files, broadcasts, dialogs and toasts through Robolectric shadows. The permission, the
 * resolvable activities and the rationale flag are set in each test before its action. The static
 * helpers are shared with ServicesTest.
 */
package com.mivorio.dev721458.app780611;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {
	/**
	 * Withheld unless a test grants it, which sends the wallpaper action through the request or
	 * rationale path.
	 */
	static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	/**
	 * Asset folder of the three photos; asset reads and the expected provider URIs both append a
	 * file name to it.
	 */
	static final String PHOTO_DIR = "Gallery144938/gallery_780611_721458_144938/";

	private Application app;
	private Gallery144938 index;
	private RecyclerView grid;

	@Before
	public void startFromLauncher() throws InterruptedException {
		app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails first if the manifest's launcher entry moves to another activity.
		assertEquals(Gallery144938.class.getName(), launch.getComponent().getClassName());
		// setup runs create, start and resume with the launch intent; the grid is looked up only
		// after settle returns.
		index = Robolectric.buildActivity(Gallery144938.class, launch).setup().get();
		StartApp.settle();
		grid = (RecyclerView) index.findViewById(R.id.recycler);
	}

	@Test
	public void startShowsEveryThumbnailInAGridSizedFromTheDisplay() {
		assertTrue(app instanceof MivorioApplication);
		assertEquals("Photo Gallery", ((Toolbar) index.findViewById(R.id.toolbar)).getTitle());
		// 720x1280 px: a third of the shorter side is 240, so 3 columns of 240, 4 dp (8 px) apart.
		assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < 3; i++) {
			ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
			assertEquals(240, thumbnail.getLayoutParams().width);
			assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
			// ImageLoadTask clears the tag once it has set a drawable, so no tag may be left here.
			assertNull(thumbnail.getTag());
		}
		// Each span is 240 px and the decoration insets a cell 4 px inside it, so the first two
		// lefts are 4 and 244.
		assertEquals(4, grid.getChildAt(0).getLeft());
		assertEquals(240 + 4, grid.getChildAt(1).getLeft());
		// NoAdBannerPolicy inserts nothing.
		assertEquals(0, ((LinearLayout) index.findViewById(R.id.contentAdLayout)).getChildCount());
	}

	@Test
	public void tapOpensTheViewerOnThatPhoto() {
		// Positions are zero-based, so the second cell opens the viewer at 1.
		grid.getChildAt(1).performClick();
		Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery144938_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("index_position", -1));
	}

	@Test
	public void contextMenuShareSendsTheProviderUri() {
		// Group 3 is the share item; the third cell holds blue.jpg, so its provider URI is
		// expected.
		index.onContextItemSelected(contextItem(index, grid.getChildAt(2), 3));
		assertSharedUri(shadowOf(index).getNextStartedActivity(), "blue.jpg");
	}

	@Test
	public void wallpaperWithPermissionCopiesThePhotoAndStartsSetAs() {
		// Granted up front, so the copy runs at once instead of asking first.
		shadowOf(app).grantPermissions(STORAGE);
		index.onContextItemSelected(contextItem(index, grid.getChildAt(0), 1));
		File copy = new File(wallpaperDir(), "wallpaper.jpg");
		// Lengths are compared rather than bytes, which still shows the copy is complete.
		assertEquals(assetLength("red.jpg"), copy.length());
		// The copy is also announced to the media scanner, as the first broadcast.
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
		Intent chooser = shadowOf(index).getNextStartedActivity();
		Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		// The "media" authority shows that the Set-as intent carries a MediaStore URI rather than
		// a file path.
		assertEquals("media", setAs.getData().getAuthority());

		// A second copy doesn't overwrite the first; it is saved as wallpaper1.jpg.
		index.onContextItemSelected(contextItem(index, grid.getChildAt(1), 1));
		assertEquals(assetLength("green.jpg"), new File(wallpaperDir(), "wallpaper1.jpg").length());
	}

	@Test
	public void wallpaperWithoutPermissionAsksWithCode2AndGoesOnOnceGranted() {
		index.onContextItemSelected(contextItem(index, grid.getChildAt(0), 1));
		// Without the permission, the action asks with request code 2 and writes nothing yet.
		assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
		assertFalse(new File(wallpaperDir(), "wallpaper.jpg").exists());

		shadowOf(app).grantPermissions(STORAGE);
		// The callback is called directly. The grant comes first, so the check after it passes and
		// the copy goes ahead.
		index.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(new File(wallpaperDir(), "wallpaper.jpg").exists());
	}

	@Test
	public void wallpaperRationaleAsksForThePermissionOnOk() {
		// With the rationale flag on, a dialog explains first, and no request is made until OK is
		// pressed.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		index.onContextItemSelected(contextItem(index, grid.getChildAt(0), 1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage());
		assertNull(shadowOf(index).getLastRequestedPermission());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the button click before the request is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withoutSetAsAppTheWallpaperChooserElseTheStreamIsSet() {
		shadowOf(app).grantPermissions(STORAGE);
		// From here on, only intents the package manager resolves count. Nothing resolves Set-as,
		// so the wallpaper chooser is used.
		shadowOf(app).checkActivities(true);
		Intent chooser = new Intent(Intent.ACTION_SET_WALLPAPER);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(chooser, otherApp("wallpaper"));
		index.onContextItemSelected(contextItem(index, grid.getChildAt(0), 1));
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());

		// Without the chooser app, the bitmap is written through WallpaperManager, and the shadow
		// keeps it.
		shadowOf(app.getPackageManager()).removeResolveInfosForIntent(chooser, "wallpaper");
		index.onContextItemSelected(contextItem(index, grid.getChildAt(0), 1));
		assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
		// The success toast waits for WALLPAPER_CHANGED, so the test sends that broadcast itself
		// and then idles the looper.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	/** Builds the view's context menu as a long press does, and gives its item of that group. */
	static MenuItem contextItem(Activity activity, View view, int groupId) {
		// createContextMenu fills the menu through the view's registered listener, as a long press
		// would. A missing group fails with an AssertionError that names it.
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		view.createContextMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getGroupId() == groupId) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no context menu item of group " + groupId);
	}

	/** What another installed app's activity looks like to the package manager. */
	static ResolveInfo otherApp(String packageName) {
		// removeResolveInfosForIntent later finds this entry again by the package name given here.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		return info;
	}

	static void assertSharedUri(Intent chooser, String photo) {
		// Sharing goes through a chooser that wraps ACTION_SEND; the stream is the provider
		// authority followed by the asset path.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("content://com.mivorio.dev721458.app780611.provider.FileAssetProvider/" + PHOTO_DIR + photo),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	static File wallpaperDir() {
		// Copies land in the public Pictures folder, under this subfolder.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dory Wallpapers");
	}

	static long assetLength(String photo) {
		// openFd reports the asset's stored length, and it needs the asset to be stored
		// uncompressed.
		try (AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(PHOTO_DIR + photo)) {
			return fd.getLength();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
