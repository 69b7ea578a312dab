/*
 * Tests the photo viewer activity under Robolectric, each test starting from a viewer opened on
 * position 2 and settled. It reads the pager, its adapter's per-position fragment references and
 * the pages' views directly. It drives the options and context menus through the activity shadow
 * and borrows IndexScreenTest's helpers for the share, context-item and wallpaper checks.
 */
package com.mivorio.dev721458.app780611;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
	private ActivityController<Gallery144938_Content> controller;
	private Gallery144938_Content viewer;

	@Before
	public void openOnTheThirdPhoto() throws InterruptedException {
		// The position is zero-based: 2 opens the third of the three photos, Blue.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery144938_Content.class)
				.putExtra("index_position", 2);
		controller = Robolectric.buildActivity(Gallery144938_Content.class, intent).setup();
		viewer = controller.get();
		// Without settling, the photo views may still lack the bitmap drawables that assertPage
		// requires.
		StartApp.settle();
	}

	@Test
	public void pagesShowEachPhotoWithItsTitleAndCaptionFromTheGivenPosition() throws InterruptedException {
		assertEquals(3, viewer.pagerAdapter.getCount());
		assertEquals(2, viewer.pager.getCurrentItem());
		assertEquals(32, viewer.pager.getPageMargin());
		assertPage(2, "Blue", "A blue placeholder");

		viewer.pager.setCurrentItem(1);
		// Settling lets the page change and its loads finish before the checks.
		StartApp.settle();
		assertEquals(1, viewer.pager.getCurrentItem());
		assertPage(1, "Green", "A green placeholder");
	}

	@Test
	public void captionsOptionHidesAndShowsLivePagesAndSurvivesRecreation() throws InterruptedException {
		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertEquals(View.GONE, captions(2).getVisibility());
		assertEquals(View.GONE, captions(1).getVisibility());

		shadowOf(viewer).clickMenuItem(R.id.captions);
		// Hiding is expected to take effect at once, but showing is checked only after the looper
		// drains, and it must leave exactly one animation on page 2's block.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, captions(2).getVisibility());
		assertEquals(View.VISIBLE, captions(1).getVisibility());
		assertEquals(1, shadowOf(captions(2)).getAnimations().size());

		shadowOf(viewer).clickMenuItem(R.id.captions);
		// The third click hides the captions again, and the recreated activity must come back with
		// them still hidden.
		viewer = controller.recreate().get();
		StartApp.settle();
		assertEquals(View.GONE, captions(2).getVisibility());
	}

	@Test
	public void shareActionAndContextMenuSendTheCurrentPhoto() {
		assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.share).getIcon());
		shadowOf(viewer).clickMenuItem(R.id.share);
		IndexScreenTest.assertSharedUri(shadowOf(viewer).getNextStartedActivity(), "blue.jpg");

		// contextItem builds a context-menu selection for page 2's photo; the one made with 3 must
		// share the same photo as the options item.
		viewer.onContextItemSelected(IndexScreenTest.contextItem(viewer, page(2).findViewById(R.id.photo), 3));
		IndexScreenTest.assertSharedUri(shadowOf(viewer).getNextStartedActivity(), "blue.jpg");
	}

	@Test
	public void wallpaperFromTheOptionsAndContextMenus() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(IndexScreenTest.STORAGE);
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		File dir = IndexScreenTest.wallpaperDir();
		assertEquals(IndexScreenTest.assetLength("blue.jpg"), new File(dir, "wallpaper.jpg").length());
		// The started activity carries the set-as intent inside EXTRA_INTENT, and that inner
		// intent's action must be ATTACH_DATA.
		Intent setAs = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());

		viewer.onContextItemSelected(IndexScreenTest.contextItem(viewer, page(2).findViewById(R.id.photo), 1));
		// The second save must appear as wallpaper1.jpg, beside the wallpaper.jpg from the first.
		assertTrue(new File(dir, "wallpaper1.jpg").exists());
	}

	@Test
	public void upLeadsBackToTheIndexWhichShowsNone() {
		assertTrue((viewer.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(viewer).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Gallery144938.class.getName(), up.getComponent().getClassName());
		assertTrue(viewer.isFinishing());

		Gallery144938 index = Robolectric.buildActivity(Gallery144938.class).setup().get();
		// The mask gives 0 only when the home-as-up bit is clear, whatever other display options
		// the index sets.
		assertEquals(0, index.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	private void assertPage(int position, String title, String caption) {
		View page = page(position);
		assertEquals(title, ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
		assertEquals(caption, ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
		assertTrue(((ImageView) page.findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable);
	}

	private View page(int position) {
		return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
	}

	private View captions(int position) {
		return page(position).findViewById(R.id.caption_block);
	}
}
