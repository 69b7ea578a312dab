/*
 * Shows the gallery's bundled photo assets, listed in a string-array resource, in a swipeable
 * pager, and lets the user toggle captions, share the current photo or set it as wallpaper.
 * PhotoPagerAdapter builds one PhotoViewerFragment per array entry and keeps weak references by
 * position, so caption changes can reach fragments that already exist. A wallpaper request goes
 * through ensureStoragePermission, which either asks for write-storage permission (answered in
 * onRequestPermissionsResult under code 2) or calls setWallpaper at once. setWallpaper exports the
 * asset to public Pictures storage, registers it with the media store and offers a "set as"
 * chooser, falling back to writing the asset straight to WallpaperManager. A receiver registered
 * in onCreate and unregistered in onDestroy shows a success toast while wallpaperPending is set,
 * and caption visibility survives recreation under the "CaptionState" key.
 */
package com.mivorio.dev721458.app780611;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnPageChangeListener so the pager reports scrolls and selections back here, keeping
 * caption state in step across pages.
 */
public class Gallery144938_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so it is shared by every instance of this activity; isParentReachable queries it
	 * with the "material" key.
	 */
	private static MivorioActivity.ParentReachability parentReachability =
			new MivorioActivity.ParentReachability();
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int lastPosition = -1;
	
	/**
	 * Set to 2 before any request is made; the rationale dialog's listener reads it later, when
	 * the user taps OK.
	 */
	private int permissionRequestCode;

	/**
	 * When true, onCreate opens the page given by the "index_position" intent extra.
	 */
	private boolean restorePosition = true;
	
	/**
	 * Computed once per instance; these flags gate the menu items, the context-menu entries,
	 * setWallpaper and createShareIntent.
	 */
	private boolean wallpaperEnabled = !DeviceInfo.isWallpaperRestricted(),
			shareEnabled = true,
			captionsDefault = true;
	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	
	/**
	 * Set just before WallpaperManager.setStream and cleared on failure or by the receiver after
	 * its toast, so only changes started on the direct-stream path produce the success toast.
	 */
	private boolean wallpaperPending = false;
	
	/**
	 * Overwritten in onCreate and onRestoreInstanceState from saved state when there is any.
	 */
	private boolean captionsVisible = captionsDefault;
	
	/**
	 * Obtained in onCreate and handed to every fragment the adapter creates.
	 */
	private ImageLoader imageLoader = null;
	
	/**
	 * Does nothing when wallpaper is disabled; otherwise it takes one of two routes, chosen by
	 * platform level or the helper's stream setter: export plus chooser, or writing the asset
	 * stream directly.
	 */
	private void setWallpaper(final int index) {
		if (!wallpaperEnabled) {
			return;
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
				|| WallpaperHelper.isStreamSetterAvailable()) {
			if (wallpaperEnabled) {
				// An empty result means the index has no photo, so nothing happens.
				String file = getPhotoPath(index);
				if (file != "") {
					Uri fileUri = exportPhoto(index, wallpaperEnabled);
					final File photo = new File(fileUri.getPath());
					final String filePath = photo.getAbsolutePath();
					
					// Looks up an existing media store row for the exported file; with id 42, for
					// example, the Uri becomes the images collection Uri with "/42" appended.
					Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] {
									MediaStore.Images.ImageColumns._ID },
							MediaStore.Images.ImageColumns.DATA + "=? ",
							new String[] { filePath }, null);
					Uri uri = null;
					if (cursor != null && cursor.moveToFirst()) {
						final int id = cursor.getInt(cursor
								.getColumnIndex(MediaStore.MediaColumns._ID));
						uri = Uri.withAppendedPath(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								String.valueOf(id));
					} else if (photo.exists()) {
						// No row yet but the file exists on disk, so a new row is inserted with
						// just its path, which yields a content Uri the receiving app can open.
						final ContentValues values = new ContentValues();
						values.put(MediaStore.MediaColumns.DATA, filePath);
						uri = getContentResolver().insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values);
					}
					// The cursor is closed in both branches, after the Uri has been built from it.
					if (cursor != null) {
						cursor.close();
					}
					
					if (uri != null) {
						// ACTION_ATTACH_DATA with an image type offers the picture to any app that
						// can use it, such as a wallpaper setter; the grant flags let that app
						// read the content Uri.
						final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent setAsIntent = Intent.createChooser(intent,
								getString(R.string.set_as_chooser_title));
						// Adds NEW_TASK to the chooser intent before it is started.
						setAsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						getActivityTitleForAnalytics();
						
						try {
							startActivity(setAsIntent);
						} catch (ActivityNotFoundException e) {
							// No activity can handle the chooser, so the system wallpaper chooser
							// is opened if available; otherwise the asset is written directly.
							if (WallpaperHelper.canOpenWallpaperChooser()) {
								WallpaperHelper.openWallpaperChooser(this);
							} else {
								// No activity handles "set as": set the asset directly
								try {
									if (file != "") {
										try {
											// Set before setStream so the wallpaper-changed
											// broadcast that follows is recognised by the
											// receiver.
											wallpaperPending = true;
											// The path is relative to the assets root, e.g. the
											// gallery directory prefix from getPhotoPath followed
											// by the file entry.
											InputStream stream = getResources().getAssets().open(file);
											try {
												WallpaperManager.getInstance(this).setStream(stream);
											} finally {
												stream.close();
											}
											getActivityTitleForAnalytics();
										} catch (IOException ioe) {
											// Reset on failure so a later, unrelated wallpaper
											// change does not show the success toast.
											wallpaperPending = false;
											Toast.makeText(this,
													R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException npe) {
								}
							} 
						}
					}
				} 
			} 
		} else {
			// On this route nothing is exported; the asset stream goes straight to
			// WallpaperManager.
			String file = getPhotoPath(index);
			
			if (file != "") {
				try {
					wallpaperPending = true;
					InputStream stream = getResources().getAssets().open(file);
					try {
						WallpaperManager.getInstance(this).setStream(stream);
					} finally {
						stream.close();
					}
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this,
							R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				} 
			} 
		}		
	}
	
	/**
	 * Non-static, so it reads and clears the activity's wallpaperPending; registered without a
	 * handler, it runs on the main thread, as setWallpaper does.
	 */
	private final class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}		
	}
	
	private Uri exportPhoto(final int index, boolean forWallpaper) {
		String file = getPhotoPath(index);
		if (file != "") {
			Uri fileUri = Uri.parse(file);
			if (fileUri != null) {
				String sourceFilename = fileUri.getLastPathSegment();
				// The extension runs from the last dot, e.g. "sunset.jpg" gives ".jpg".
				String sourceExt = sourceFilename.substring(sourceFilename.lastIndexOf("."));
				String photoName = sourceFilename;
				
				// Wallpaper exports are always named "wallpaper" plus the source extension, so
				// repeats become wallpaper1, wallpaper2 and so on through uniqueFileUrl.
				if (forWallpaper) {
					if (sourceFilename != null && !"".equals(sourceFilename)) {
						photoName = "wallpaper";
						sourceExt = sourceFilename.substring(sourceFilename.lastIndexOf("."));
					} else {
						photoName = "wallpaper";
						sourceExt = ".jpg";
					}
				} else if (sourceFilename == null || "".equals(sourceFilename)) {
					photoName = "image";
					sourceExt = ".jpg";
				}
			
				File saveFolder;
				// From API 8 the public Pictures directory comes from Environment; earlier builds
				// assemble the same path by hand from the external storage root. Both append the
				// same subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					saveFolder = new File(
							Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES),
									File.separator + "Dory Wallpapers");
				} else {
					saveFolder = new File(
							Environment.getExternalStorageDirectory()
							+ File.separator
							+ "Pictures"
							+ File.separator
							+ "Dory Wallpapers");
				}
				
				if (!saveFolder.exists()) {
					// Creates the subfolder together with any missing parent directories.
					saveFolder.mkdirs();
				}
				
				String folderName = saveFolder.getAbsolutePath();
				if (folderName != null) {
					folderName = uniqueFileUrl(folderName, photoName, sourceExt);
				}
				
				fileUri = folderName != null ? Uri.parse(folderName) : null;
				
				File destFile = fileUri != null ? new File(fileUri.getPath()) : null;
				if (destFile != null) {
					try {
						// openFd only works for assets stored uncompressed in the package;
						// otherwise it throws, and the catch below removes the destination file.
						AssetFileDescriptor afd = getResources().getAssets().openFd(file);
						copyAsset(afd, destFile);
						// The scan lets the media store see the new file, which setWallpaper's
						// DATA query relies on.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						destFile.delete();
					}
				}
				
				return fileUri;
			}
		}
		
		return null;
	}
	
	private static String uniqueFileUrl(String base, String name, String ext) {
		String file = name + ext;
		File test = new File(base, file);
		
		for (int i = 1; test.exists(); i++) {
			file = name + i + ext;
			test= new File(base, file);
		}
		
		return "file://" + base + File.separator + file;
	}
	
	/**
	 * With the permission already granted, sets the current page as wallpaper at once. Otherwise
	 * it shows a rationale dialog whose OK button makes the request, or it requests directly; the
	 * answer arrives in onRequestPermissionsResult. Cancel does nothing.
	 */
	private void ensureStoragePermission() {
		permissionRequestCode = 2;
		
		boolean havePermission = (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
						== PackageManager.PERMISSION_GRANTED);
		
		if (!havePermission) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// The dialog passes which button was tapped; only the positive button
						// leads to a permission request.
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(Gallery144938_Content.this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									permissionRequestCode);
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							break;
						}
					}
				};
				
				new android.app.AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create().show();
			} else {
				// permissionRequestCode must stay equal to the case in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						permissionRequestCode);
			}
		} else {
			// Uses the page showing now, not a position captured earlier.
			setWallpaper(pager.getCurrentItem());
		}
	}
	
	/**
	 * The bounds check makes calls for position+1 past the last page harmless. instantiateItem
	 * returns the existing fragment or creates one, and also records its weak reference.
	 */
	private void updateFragmentCaption(final int index, final boolean state, final boolean animate) {
		if (index >= 0 && index < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter
					.instantiateItem(pager, index);
			
			if (fragment != null) {
				fragment.setCaptions(state, animate);
			}
		}
	}
	
	/**
	 * Copies in 8 KB chunks until read returns -1. An IOException is logged and rethrown so
	 * exportPhoto can delete the partial target; the finally block closes whichever streams were
	 * opened.
	 */
	private static void copyAsset(AssetFileDescriptor assetFile, File target)
			throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			byte[] buffer = new byte[8192];
			input = new BufferedInputStream(assetFile.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(target));
			
			while (true) {
				int read = input.read(buffer);
				if (read == -1) {
					break;
				}
				
				output.write(buffer, 0, read);
			}
		} catch(IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Returns a chooser wrapping ACTION_SEND, with EXTRA_STREAM set to the FileAssetProvider
	 * content Uri plus the asset path. Returns null when sharing is disabled or the index has no
	 * photo.
	 */
	private Intent createShareIntent(final int index) {
		if (!shareEnabled) {
			return null;
		}

		Intent sharingIntent = null;
		if (shareEnabled) {
			sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/jpeg");
			
			String file = getPhotoPath(index);
			if (file != "") {
				sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
						"content://com.mivorio.dev721458.app780611.provider.FileAssetProvider/" + file));
			} else {
				sharingIntent = null;
			}
		}
		
		Intent chooser = null;
		if (sharingIntent != null) {
			chooser = Intent.createChooser(sharingIntent,
					getString(R.string.share_using));
		}
		
		return chooser;
	}
	
	/**
	 * Reads the array on each call. For index 0 with entry "a.jpg" it returns the base directory
	 * followed by "a.jpg"; for index -1, an index equal to the array length, or an empty entry it
	 * returns "".
	 */
	private String getPhotoPath(final int index) {
		String baseDir = "Gallery144938/gallery_780611_721458_144938/";
		String[] files = getResources().getStringArray(R.array.Gallery144938_photo_files);
		return (index >= 0 && index < files.length && !"".equals(files[index]))
				? (baseDir + files[index]) : "";
	}
			
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe the page at position and the one to its right are both partly visible, so
		// both receive the current caption state without animation.
		updateFragmentCaption(position, captionsVisible, false);
		updateFragmentCaption(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position) {
		// Detaches the pager's scrollListener once a page is selected, then refreshes that page's
		// captions.
		pager.scrollListener = null;
		
		updateFragmentCaption(position, captionsVisible, false);
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery144938_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return parentReachability.isReachable(this, "material");
	}	

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected boolean isDetailActivity() {
		return true;
	}
	
	@Override
	protected int getDetailOverridesResId() {
		// Maps the two unpinned detail styles to their pinned counterparts; any other style id is
		// returned unchanged.
		int resource = super.getDetailOverridesResId();
		
		if (resource == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resource = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (resource == R.style.DetailOverrides_UnpinnedNoImage) {
			resource = R.style.DetailOverrides_PinnedNoImage;
		}
		
		return resource;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setToolbarTitle(R.string.Gallery144938_activity_title);

		if (savedInstanceState != null) {
			// Caption state is settled before the adapter exists, because getItem passes
			// captionsVisible to every new fragment.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsVisible = captionsDefault;
		}
		
		this.imageLoader = ImageLoader.getInstance(this);
		
		final IntentFilter filter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		// Pairs with unregisterReceiver in onDestroy; the receiver only acts while
		// wallpaperPending is set.
		registerReceiver(wallpaperReceiver, filter);
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16dp to pixels for the gap between pages, e.g. 32px at a density of 2.0.
		pager.setPageMargin((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		
		if (restorePosition) {
			Bundle args = getIntent().getExtras();
			// A missing extra or a value of -1 leaves the pager on its first page; any other value
			// is selected without animation.
			final int position = args != null ? args.getInt("index_position", -1) : -1;
			
			if (position != -1) {
				pager.setCurrentItem(position, false);
			}
		}
		
		AdBannerHelper.showBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout),
				AdConfig.AdPlacements.BANNER);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Restored before calling super, with true as the default when the key is absent.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		if (outState != null) {
			// Stored under the same key that onCreate and onRestoreInstanceState read.
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
		// 2 is consumed without action, and any other group goes to the superclass.
		boolean handled = false;
		int pos = pager.getCurrentItem();
		if (pos != -1) {
			handled = true;
			
			switch (item.getGroupId()) {
			case 1: // wallpaper
				if (wallpaperEnabled) {
					ensureStoragePermission();
				}
				break;
			case 2:
				break;
			case 3: // share
				if (shareEnabled) {
					Intent shareIntent = createShareIntent(pos);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			default:
				handled = super.onContextItemSelected(item);
			}
		} else {
			handled = super.onContextItemSelected(item);
		}
		
		return handled;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		
		if (menu != null) {
			// The captions item is removed when captions are off by default, and the wallpaper
			// item when wallpaper is disabled.
			if (captionsDefault == false) {
				menu.removeItem(R.id.captions);
			}
			
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		
		if (shareEnabled) {
			// Share is added in code rather than inflated, and is always shown as an action with
			// its icon.
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

				if (item != null) {
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					item.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		
		switch (item.getItemId()) {
		case R.id.set_as_wallpaper:
			ensureStoragePermission();
			break;
		case R.id.captions:
			// Animates the change on the current page and applies it without animation to other
			// fragments that are still alive; fragments created later get the new value through
			// getItem.
			captionsVisible = !captionsVisible;
			
			int pos = pager.getCurrentItem();
			updateFragmentCaption(pos, captionsVisible, true);
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				if (i != pos) {
					WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
					PhotoViewerFragment fragment = (fragmentRef != null ? (PhotoViewerFragment)
							fragmentRef.get() : null);
					
					if (fragment != null) {
						fragment.setCaptions(captionsVisible, false);
					}
				}
			}
			break;
		case R.id.share:
			Intent shareIntent = createShareIntent(pager.getCurrentItem());
			// createShareIntent returns null when sharing is disabled or the page has no photo.
			startActivity(shareIntent);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		
		return handled;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pairs with registerReceiver in onCreate; it must run once per creation.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Case 2 matches permissionRequestCode. Once granted, the wallpaper is set for whichever
		// page is current now; a denial or an empty result (a cancelled request) does nothing.
		switch (requestCode) {
		case 2:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pager.getCurrentItem());
			} 				
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}	

	/**
	 * FragmentStatePagerAdapter drops off-screen fragments and keeps their saved state.
	 * fragmentRefs maps each position to a weak reference to its live fragment, so the activity
	 * can reach fragments without keeping them alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
		
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			
			// The reference is cleared but its map entry stays, so later lookups for that position
			// return null.
			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (fragmentRef != null) {
				fragmentRef.clear();
			}
		}
		
		@Override
		public int getCount() {
			// The page count is the files array length; the titles and captions arrays must be at
			// least as long, because getItem indexes all three by position.
			return getResources().getStringArray(R.array.Gallery144938_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
			PhotoViewerFragment frag = null;
			Resources res = getResources();
			
			if (res != null) {
				String baseDir = "Gallery144938/gallery_780611_721458_144938/";
				
				String[] files = res.getStringArray(R.array.Gallery144938_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery144938_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery144938_photo_captions);
				
				if (files != null && titles != null && captions != null) {
					// Each page gets its asset path, title and caption from the same index, plus
					// the current caption state and the shared imageLoader.
					frag = PhotoViewerFragment.newInstance(baseDir + files[position], titles[position],
							captions[position], Gallery144938_Content.this.captionsVisible,
							imageLoader);
				}
			}
			
			return frag;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns the existing fragment for this position or creates one via
			// getItem; the old reference is cleared and replaced by one to this fragment.
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				PhotoViewerFragment newFragment = (PhotoViewerFragment) item;
				
				WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
				if (fragmentRef != null) {
					fragmentRef.clear();
				}
				
				fragmentRefs.put(position, new WeakReference<Fragment>(newFragment));
			}
			
			return item;
		}
	}
}
