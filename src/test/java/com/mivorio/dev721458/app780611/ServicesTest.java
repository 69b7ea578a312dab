/*
 * Checks the app's services without going through its screens: the asset content provider,
 * Market242014's store link under three store setups, analytics output under the log tag
 * "Analytics", when InterstitialHelperBase.showThen runs its action, how ColumnGridLayoutManager
 * picks its span, what DetachingRecyclerView does on detach, and the Glide module named in the
 * manifest. Each test sets the package manager, Build fields or ad state it needs on the shared
 * Application, then reads results back through Robolectric shadows.
 */
package com.mivorio.dev721458.app780611;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	/**
	 * The authority is the app id plus ".provider.FileAssetProvider"; the path after it is the
	 * asset path.
	 */
	private static final String PROVIDER = "content://com.mivorio.dev721458.app780611.provider.FileAssetProvider/";
	private static final String APP_ID = "com.mivorio.dev721458.app780611";

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void providerGivesAPhotosBytesSizeAndTypeAndRefusesAnUnknownPath() throws Exception {
		ContentResolver resolver = app.getContentResolver();
		String path = IndexScreenTest.PHOTO_DIR + "green.jpg";
		Uri uri = Uri.parse(PROVIDER + path);
		// The asset's own bytes are the reference. The plain descriptor, the typed descriptor and
		// the query must all agree with them.
		byte[] photo = readAll(app.getAssets().open(path));
		try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
			assertArrayEquals(photo, readAll(fd.createInputStream()));
		}
		try (AssetFileDescriptor fd = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
			assertArrayEquals(photo, readAll(fd.createInputStream()));
		}
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			// _display_name and _size are the OpenableColumns names; the name is the URI's last
			// path segment.
			assertEquals("green.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
			assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex("_size")));
			assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
		}
		assertEquals("image/jpeg", resolver.getType(uri));

		Uri unknown = Uri.parse(PROVIDER + "missing.jpg");
		try {
			resolver.openAssetFileDescriptor(unknown, "r");
			fail();
		} catch (FileNotFoundException e) {
			// The message is the unable_to_open_file string formatted with the refused URI.
			assertEquals(app.getString(R.string.unable_to_open_file, unknown), e.getMessage());
		}
	}

	@Test
	public void storeLinkWithoutThePlayStoreOpensTheMarketLinkElseTheWeb() {
		new Market242014().runIntent(app);
		assertEquals("market://details?id=" + APP_ID, shadowOf(app).getNextStartedActivity().getDataString());

		// Now a start needs a resolving activity: the market link fails, and the web link, which
		// the browser resolves, opens instead.
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + APP_ID));
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, IndexScreenTest.otherApp("browser"));
		new Market242014().runIntent(app);
		assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());

		// With neither link resolvable, only the toast is left.
		shadowOf(app.getPackageManager()).removeResolveInfosForIntent(web, "browser");
		new Market242014().runIntent(app);
		assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storeLinkWithThePlayStoreOpensItsResolvedLinkOnly() {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		store.applicationInfo = new ApplicationInfo();
		store.applicationInfo.packageName = store.packageName;
		// Installing com.android.vending makes DeviceInfo.isPlayStoreInstalled true. No activity
		// resolves the market link yet, so nothing starts.
		shadowOf(app.getPackageManager()).installPackage(store);
		new Market242014().runIntent(app);
		assertNull(shadowOf(app).getNextStartedActivity());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_ID));
		// Once the store resolves the market link, that exact link opens.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, IndexScreenTest.otherApp("com.android.vending"));
		new Market242014().runIntent(app);
		assertEquals(market.getData(), shadowOf(app).getNextStartedActivity().getData());
	}

	@Test
	public void storeLinkOnAnAmazonDeviceOpensTheAmazonApp() {
		// Makes DeviceInfo.isAmazonDevice true for the run below.
		ShadowBuild.setManufacturer("Amazon");
		new Market242014().runIntent(app);
		assertEquals("amzn://apps/" + APP_ID, shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void analyticsLogsLaunchAndPageViewsUntilTheSessionEnds() {
		// Logged when the application started for this test, before any screen existed.
		assertTrue(logged("event app_launch {package_name=" + APP_ID + "}"));
		// Starting the index screen logs its page view from MivorioActivity.onStart, with its
		// analytics type.
		Robolectric.buildActivity(Gallery144938.class).setup();
		assertTrue(logged("activity_type=Photo Index"));
		AnalyticsTracker.trackBannerAd();
		assertTrue(logged("event banner_ad"));

		AnalyticsTracker.endSession();
		assertFalse(AnalyticsTracker.isSessionActive());
		// Cleared so that the page view logged earlier can't match below.
		ShadowLog.clear();
		AnalyticsTracker.trackPageView("Photo");
		assertFalse(logged("page_view"));
	}

	@Test
	public void showThenRunsItsActionOnceNowOrAfterTheAd() {
		// The action runs at once except when the ad is available and SHOWN. Then it waits for the
		// ad's callbacks, giving 0 runs without them. With the callbacks it still runs exactly
		// once.
		assertEquals(1, runsOfShowThen(AdState.IDLE, true, false));
		assertEquals(1, runsOfShowThen(AdState.LOADING, true, false));
		assertEquals(1, runsOfShowThen(AdState.SHOWN, false, false));
		assertEquals(0, runsOfShowThen(AdState.SHOWN, true, false));
		assertEquals(1, runsOfShowThen(AdState.SHOWN, true, true));
		assertEquals(1, runsOfShowThen(AdState.DISMISSED, true, true));
	}

	@Test
	public void columnGridPicksTheSpanWhoseColumnIsNearestTheReferenceWidth() {
		// The display is 720x1280 px: reference 720, base 2 gives 360 px columns, so 1080 takes 3.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RecyclerView list = new RecyclerView(activity);
		// 2 is the base span count the manager starts from.
		ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
		list.setLayoutManager(manager);
		FrameLayout root = new FrameLayout(activity);
		root.addView(list, new FrameLayout.LayoutParams(1080, ViewGroup.LayoutParams.MATCH_PARENT));
		activity.setContentView(root);
		// Idling lets the posted layout pass run, and that pass sets the span.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(3, manager.getSpanCount());
		// Attaching again starts from the base count, not from the count picked last time.
		root.removeView(list);
		root.addView(list, new FrameLayout.LayoutParams(1080, ViewGroup.LayoutParams.MATCH_PARENT));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(3, manager.getSpanCount());
	}

	@Test
	public void detachingListDropsItsAdapter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DetachingRecyclerView list = new DetachingRecyclerView(activity);
		list.setAdapter(new Gallery144938.PhotoAdapter(activity, 10, null));
		activity.setContentView(list);
		((ViewGroup) list.getParent()).removeView(list);
		assertNull(list.getAdapter());
	}

	@Test
	public void manifestsGlideModulePrefersArgb8888() {
		// Glide's own ManifestParser finds the module; the builder records the format it is given.
		List<GlideModule> modules = new ManifestParser(app).parse();
		assertEquals(1, modules.size());
		// An array, so that the anonymous builder can record into a captured local.
		DecodeFormat[] format = {null};
		modules.get(0).applyOptions(app, new GlideBuilder(app) {
			@Override
			public GlideBuilder setDecodeFormat(DecodeFormat decodeFormat) {
				format[0] = decodeFormat;
				// Calling super keeps the builder's own behaviour while the format is recorded.
				return super.setDecodeFormat(decodeFormat);
			}
		});
		assertEquals(DecodeFormat.PREFER_ARGB_8888, format[0]);
	}

	/** How often showThen's action runs, before and (when shown) after the ad's callbacks. */
	private static int runsOfShowThen(int state, boolean available, boolean adEnds) {
		// An array for the same reason: the lambda can't assign to a local.
		int[] runs = {0};
		InterstitialHelperBase ad = new InterstitialHelperBase() {
			@Override
			protected boolean tryShow(Activity context) {
				// tryShow and isLoaded both return true, so only the state and the availability
				// vary between rows.
				return true;
			}

			@Override
			protected boolean isAvailable() {
				return available;
			}

			@Override
			protected boolean isLoaded() {
				return true;
			}

			@Override
			protected int getAdState() {
				return state;
			}

			@Override
			protected void loadAd() {
			}
		};
		// showThen's result must equal the availability in every row.
		assertEquals(available, ad.showThen(() -> runs[0]++));
		if (adEnds) {
			// Shown, skipped, then shown again: a repeated callback must not run the action a
			// second time.
			ad.onAdShown();
			ad.onAdSkipped();
			ad.onAdShown();
		}
		return runs[0];
	}

	private static boolean logged(String text) {
		// Matches a substring of any message under the tag, so one log line can satisfy several
		// checks.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static byte[] readAll(InputStream stream) throws java.io.IOException {
		// Closes the given stream whether reading succeeds or throws.
		try (InputStream in = stream) {
			return in.readAllBytes();
		}
	}
}
