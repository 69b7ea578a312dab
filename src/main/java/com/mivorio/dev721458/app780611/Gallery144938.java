/*
 * Shows a grid of photo thumbnails drawn from asset files listed in a string array, opens a detail
 * screen on tap, and offers wallpaper and share actions from a long-press context menu. onCreate
 * sizes the cells from the display and attaches PhotoAdapter, whose holders send taps to
 * openPhotoContent and build menu items whose id is the adapter position and whose group picks the
 * action. For wallpaper, onContextItemSelected checks the storage permission, and applyWallpaper
 * then uses copyPhotoToStorage to copy the asset into a public Pictures subfolder, finds or
 * creates its MediaStore row and launches a "set as" chooser, falling back to setting the stream
 * directly. The wallpaperPending flag is shared with a receiver that is registered in onCreate and
 * unregistered in onDestroy, so the user gets a toast when a direct set succeeds. Thumbnails come
 * from one array and the copied or shared files from another, both indexed by the same position.
 */
package com.mivorio.dev721458.app780611;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo index screen showing the gallery thumbnails, with wallpaper and share actions.
 */
public class Gallery144938 extends MivorioActivity implements PhotoClickListener {
	/**
	 * Binds one cell per entry of the thumbnail index array, which is read once in the
	 * constructor; each cell loads the fixed asset folder path plus that entry through
	 * imageLoader.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		/**
		 * Turns a tap into openPhotoContent(position) on the listener, and a long press into menu
		 * items whose item id is the adapter position, so onContextItemSelected knows which photo
		 * was chosen.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			private PhotoClickListener listener = null;
			ImageView thumbnail = null;

			public PhotoViewHolder(View convertView, int thumbSize, PhotoClickListener listener) {
				super(convertView);
				this.listener = listener;
				convertView.setOnClickListener(this);

				// The static flags are read when each holder is built, so with both off no
				// long-press menu is attached at all.
				if (wallpaperEnabled || shareEnabled) {
					convertView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public void onClick(View view) {
				if (listener != null) {
					int position = getAdapterPosition();
					listener.openPhotoContent(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				// Group 1 means wallpaper and group 3 means share, matching the cases in
				// onContextItemSelected; a NO_POSITION id is handed back to the superclass there.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		private ImageLoader imageLoader = null;

		private final LayoutInflater inflater;
		String[] photoFiles;
		private PhotoClickListener listener;
		Resources resources;
		private int thumbSize;

		int arrayResId = R.array.Gallery144938_photo_index_files;


		public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
			this.inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader
					.getInstance(context);
			this.resources = context.getResources();
			this.photoFiles = this.resources.getStringArray(arrayResId);

			this.thumbSize = thumbSize;
			this.listener = listener;
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			if (photoHolder != null && photoHolder.thumbnail != null) {
				// The tag records which file this view should show before the load starts; a
				// drawable returned at once is set straight away and the tag is cleared, while a
				// null result leaves the tag in place and the work with the task given to the
				// loader.
				String imageFileName = "Gallery144938/gallery_780611_721458_144938/" + photoFiles[position];
				ImageLoadTask task = new ImageLoadTask(photoHolder.thumbnail, imageFileName);
				photoHolder.thumbnail.setTag(imageFileName);
				BitmapDrawable imageDrawable = imageLoader.loadDrawable(imageFileName, task);
				if (imageDrawable != null) {
					photoHolder.thumbnail.setImageDrawable(imageDrawable);
					photoHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with attachToRoot false because the RecyclerView adds the view to its
			// parent itself.
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(v, thumbSize, listener);
		}
	}

	/**
	 * Toasts on ACTION_WALLPAPER_CHANGED only while wallpaperPending is true, which only the
	 * direct WallpaperManager path sets, then clears it so each such request toasts once.
	 */
	private final class WallpaperResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast toast = Toast
						.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
				toast.show();
				wallpaperPending = false;
			}
		}

	}

	/**
	 * Computed once per process when the class loads, and shared by every instance and by the
	 * static nested holder class.
	 */
	private static boolean wallpaperEnabled = !DeviceInfo.isWallpaperRestricted();
	private static boolean shareEnabled = true;
	private static MivorioActivity.ParentReachability parentChecker = new MivorioActivity.ParentReachability();

	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Set to 2 before each permission request and matched by case 2 in onRequestPermissionsResult;
	 * pendingItemPosition keeps the chosen photo while the asynchronous request is answered.
	 */
	int permissionRequestCode;
	private int pendingItemPosition;
	/**
	 * Starts at -1 so onCreate fetches the session id only once per instance.
	 */
	int sessionId = -1;

	private int lastPosition = -1;
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperResultReceiver();
	private int itemWidth = 0;
	private int columnCount = 0;

	/**
	 * 1 selects the grid layout and gets the spacing decoration; 0 or any other value gives a
	 * plain vertical list.
	 */
	private int layoutType = 1;

	/**
	 * Copy the entry's asset into the public pictures folder under a unique name and return its file URI.
	 *
	 * @param entryIndex
	 *            - the entry to be copied to a file for URI use
	 * @param wallpaper
	 *            - whether the copy is named as a wallpaper
	 */
	private Uri copyPhotoToStorage(int entryIndex, boolean wallpaper) {
		File destinationFile = null;
		Uri result = null;
		// An empty asset path means the array entry was blank, and then nothing is copied and null
		// is returned.
		String assetFileName = getPhotoAssetPath(entryIndex);
		if (assetFileName != "") {
			Uri assetUri = Uri.parse(assetFileName);
			if (assetUri != null) {
				String fileNameWithType = assetUri.getLastPathSegment();
				String extension = fileNameWithType.substring(fileNameWithType.lastIndexOf("."));
				String baseName = fileNameWithType;
				// For wallpaper copies the name becomes "wallpaper" plus the asset's extension,
				// e.g. "sunset.png" becomes wallpaper.png, or wallpaper1.png if that already
				// exists.
				if (wallpaper) {
					if (fileNameWithType != null && !"".equals(fileNameWithType)) {
						extension = fileNameWithType.substring(fileNameWithType.lastIndexOf("."));
						baseName = "wallpaper";
					} else {
						baseName = "wallpaper";
						extension = ".jpg";
					}
				} else {
					if (fileNameWithType == null || "".equals(fileNameWithType)) {
						baseName = "image";
						extension = ".jpg";
					}
				}
				File pubDir = null;
				// Before FROYO there is no getExternalStoragePublicDirectory, so the same Pictures
				// subfolder is built by hand from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pubDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Dory Wallpapers");
				} else {
					String base = Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator + "Dory Wallpapers";
					pubDir = new File(base);
				}
				if (!pubDir.exists()) {
					pubDir.mkdirs();
				}
				String destFilePath = pubDir.getAbsolutePath();
				if (destFilePath != null) {
					destFilePath = buildUniqueFileUri(destFilePath, baseName, extension);
				}
				if (destFilePath != null) {
					// The URI is assigned before copying, so it is returned even when the copy
					// throws; a failed copy deletes its partial file.
					result = Uri.parse(destFilePath);
					if (result != null) {
						destinationFile = new File(result.getPath());
					}
				}
				if (destinationFile != null) {
					try {
						// openFd only works for assets stored uncompressed; otherwise it throws an
						// IOException, which lands in the catch and deletes the partial file.
						copyAssetToFile(getResources().getAssets().openFd(assetFileName), destinationFile);

						// Asks the media scanner to index the new file, which the MediaStore query
						// in applyWallpaper relies on; because scanning runs asynchronously, that
						// caller also inserts a row itself when none is found.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
					} catch (IOException e) {
						e.printStackTrace();
						destinationFile.delete();
					}
				}
			}
		}
		return result;
	}

	/**
	 * For the given directory and file base name, extension, find a unique file name and return it as a path with filename and extension
	 * after it
	 *
	 * @param path
	 *            the path for the file
	 * @param baseFileName
	 *            the file name without extension
	 * @param extension
	 *            the file extension
	 * @return the unique URI for the file
	 */

	private static String buildUniqueFileUri(String path, String baseFileName, String extension) {
		// Tries the plain name first, then appends 1, 2, 3 and so on; for base "wallpaper" and
		// ".jpg" the first free name of wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg is returned.
		String fileName = baseFileName + extension;
		File destinationFile = new File(path, fileName);
		for (int i = 0; destinationFile.exists(); i++) {

			// the file exists, try the next numbered name
			fileName = baseFileName + (i + 1) + extension;
			destinationFile = new File(path, fileName);
		}
		return "file://" + path + File.separator + fileName;
	}

	/**
	 * Copies in 8 KB chunks. Closing the buffered output flushes its last bytes, so the file is
	 * only complete after the finally block, and errors from reading or closing are rethrown so
	 * the caller can delete the file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor sourceFile, File destinationFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buffer = new byte[8192];
			int bytesRead;
			is = new BufferedInputStream(sourceFile.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(destinationFile));
			while ((bytesRead = is.read(buffer)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {

			// close resources
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException ie) {
				ie.printStackTrace();
				throw ie;
			}
		}
	}

	/**
	 * Reads the full-size photo array on each call; a blank entry yields "", which every caller
	 * treats as no file, and an index past the array's end throws.
	 */
	private String getPhotoAssetPath(int entryIndex) {
		String[] assetPaths = getResources().getStringArray(R.array.Gallery144938_photo_files);
		String assetPath = assetPaths[entryIndex];
		String assetFileName = "";
		if (!"".equals(assetPath)) {
			assetFileName = "Gallery144938/gallery_780611_721458_144938/" + assetPath;
		}
		return assetFileName;
	}

	/**
	 * Set the specified entry as wallpaper, through a "set as" chooser where possible
	 *
	 * @param position
	 */
	private void applyWallpaper(int position) {
		if (wallpaperEnabled) {
			Uri entryUri = null;
			// From GINGERBREAD on, or when the helper reports a stream setter, the photo is copied
			// out and offered to other apps; otherwise the else branch sets it directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isStreamSetterAvailable()) {
				String assetFileName = getPhotoAssetPath(position);

				if (assetFileName != "") {
					String wallpaperFileName = null;
					// wallpaperEnabled is always true inside this block, so the copy is always
					// named "wallpaper".
					Uri wallpaperUri = copyPhotoToStorage(position, wallpaperEnabled);
					File imageFile = new File(wallpaperUri.getPath());
					wallpaperFileName = imageFile.getAbsolutePath();
					ContentResolver contentResolver = getContentResolver();
					// Looks for an existing MediaStore row by file path; a hit with id 42 gives
					// EXTERNAL_CONTENT_URI with "/42" appended, and a miss inserts a row holding
					// only the path, as long as the copied file exists.
					Cursor imageCursor = contentResolver
							.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID},
									MediaStore.Images.Media.DATA + "=? ", new String[] {wallpaperFileName}, null);
					if (imageCursor != null && imageCursor.moveToFirst()) {
						int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
						Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						entryUri = Uri.withAppendedPath(baseUri, "" + id);
					} else if (imageFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, wallpaperFileName);
						Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						entryUri = contentResolver.insert(baseUri, values);
					}
					if (imageCursor != null) {
						imageCursor.close();
					}
					if (entryUri != null) {
						// ATTACH_DATA with an image MIME type lists the apps that can use the
						// image, such as wallpaper setters; the read and write grants let the
						// chosen app open the content URI.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(entryUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						// NEW_TASK is added to the chooser intent itself, since it is the intent
						// that gets started.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {

							// When no app takes ATTACH_DATA, the helper's wallpaper chooser is
							// tried first, and the original asset is set directly only when that
							// chooser cannot be opened.
							if (WallpaperHelper.canOpenWallpaperChooser()) {
								WallpaperHelper.openWallpaperChooser(this);
							} else {
								try {
									if (assetFileName != "") {
										try {
											// Raised before setStream so the WALLPAPER_CHANGED
											// broadcast this call causes finds it set; it is
											// lowered on failure so a later unrelated change shows
											// no toast.
											wallpaperPending = true;
											InputStream is = getResources().getAssets().open(assetFileName);
											WallpaperManager manager = WallpaperManager.getInstance(this);
											try {
												manager.setStream(is);
											} finally {
												is.close();
											}
											getActivityTitleForAnalytics();
										} catch (IOException e1) {
											wallpaperPending = false;
											Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
											toast.show();
										}
									}
								} catch (NullPointerException ignored) {
								}
							}
						}
					}
				}
			} else {
				// On older devices without a stream setter the asset stream goes straight to
				// WallpaperManager, with no copy and no permission use.
				String assetFileName = getPhotoAssetPath(position);
				if (assetFileName != "") {
					try {
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(assetFileName);
						WallpaperManager manager = WallpaperManager.getInstance(this);
						try {
							manager.setStream(is);
						} finally {
							is.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e1) {
						wallpaperPending = false;
						Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
						toast.show();
					}
				}
			}
		}
	}

	@Override
	public void openPhotoContent(int photoIndex) {
		Intent intent = null;
		try {
			// The detail class is looked up by name at runtime; if it is missing, the tap is
			// silently ignored.
			Class<?> targetClass = Class.forName("com.mivorio.dev721458.app780611.Gallery144938_Content");
			intent = new Intent(this, targetClass);
			// CLEAR_TOP removes any activities above an existing instance of the detail screen in
			// the task instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the tapped position under "index_position".
			intent.putExtra("index_position", photoIndex);
			Navigator.start(this, intent);
		} catch (ClassNotFoundException ignored) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery144938_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// parentChecker is a single static instance shared across every instance of this screen.
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		// The item id carries the adapter position set in PhotoViewHolder.onCreateContextMenu, not
		// a menu resource id.
		int position = item.getItemId();

		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) { // If permission is granted set the wallpaper, otherwise wait for permission to be granted
						// Both request routes below finish in onRequestPermissionsResult with code
						// 2, while the granted branch calls applyWallpaper at once; cancelling the
						// rationale dialog drops the request.
						permissionRequestCode = 2;
						pendingItemPosition = position;
						if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { // Permission is not granted
							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// Show an explanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.
								DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat
														.requestPermissions(Gallery144938.this,
																new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
																permissionRequestCode);
												break;
											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}
									}
								};
								String fileSavePermissionRequest = getString(R.string.file_save_permission_request);
								new android.app.AlertDialog.Builder(this).
										setMessage(fileSavePermissionRequest)
										.setPositiveButton(android.R.string.ok, permissionListener).
										setNegativeButton(android.R.string.cancel, permissionListener).
										create()
										.show();

							} else {
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions(this,
										new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);
							}
						} else { // permission already granted
							applyWallpaper(pendingItemPosition);
						}
					}
					break;
				case 2:
					// Do nothing
					break;
				case 3:
					if (shareEnabled) {
						Intent shareIntent = null;
						if (shareEnabled) {
							Intent sendIntent = new Intent(Intent.ACTION_SEND);
							sendIntent.setType("image/jpeg");
							// Sharing sends a content URI that names the asset under the app's
							// provider instead of a copied file, so this branch asks for no
							// storage permission; the MIME type is always image/jpeg.
							String assetFileName = getPhotoAssetPath(position);
							if (assetFileName != "") {
								sendIntent.putExtra(Intent.EXTRA_STREAM,
										Uri.parse("content://com.mivorio.dev721458.app780611.provider.FileAssetProvider/" + assetFileName));
								shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
							}
						}
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					break;
				default:
					result = super.onContextItemSelected(item);
			}
		} else {
			result = super.onContextItemSelected(item);
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);
		if (sessionId == -1) {
			sessionId = AppSession.getSessionId(this);
		}

		setToolbarTitle(R.string.Gallery144938_activity_title);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			// A portrait 1080x1920 display gives itemWidth min(360, 640) = 360 and 3 columns; a
			// landscape 1920x1080 display gives 360, then 1920/360 = 5 with a remainder rounded up
			// to 6 columns, then itemWidth 1920/6 = 320.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// itemWidth is at most a third of the width, so there are always at least three
			// columns.
			columnCount = display.getWidth() / itemWidth;
			if (columnCount < display.getWidth() / (double) itemWidth) {
				columnCount++;
			}
			// Spreads the width evenly over the columns so cells fill each row.
			itemWidth = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);
			// The activity is passed as the click listener, so cell taps come back to
			// openPhotoContent.
			adapter = new PhotoAdapter(this, itemWidth, this);
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}

		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// The banner goes into contentAdLayout, which the layout set in setContentView must
		// contain.
		AdBannerHelper.showBanner(this, contentAdLayout, AdConfig.AdPlacements.BANNER);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; leaving it out would leak the receiver after
		// the activity is destroyed.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: { // Wallpaper permission
				// An empty grantResults, as when the request is cancelled, or a denial leaves the
				// wallpaper unset with no message.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(pendingItemPosition);
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		// Supplies the layout that holds the recycler and contentAdLayout views looked up in
		// onCreate.
		setContentView(R.layout.photo_index_main);
	}
}
