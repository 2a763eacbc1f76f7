/*
 * Lists photo thumbnails from asset files in a grid, opens a detail activity when one is tapped,
 * and offers set-as-wallpaper and share through a long-press context menu. onCreate sizes square
 * cells from the screen and wires a RecyclerView to GalleryAdapter; its ThumbnailHolder sends taps
 * to openContent and builds the context menu. Each menu item carries the adapter position as its
 * id and the action as its group. Setting a wallpaper may first ask for external-storage write
 * permission, then copies the asset to the public Pictures folder, finds its MediaStore content
 * Uri and offers a "set as" chooser, falling back to a picker or to WallpaperManager.
 * WallpaperReceiver is registered in onCreate, unregistered in onDestroy, and reports success only
 * while wallpaperPending is set.
 */
package com.draledor.loaloa;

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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

import com.draledor.loaloa.ads.AdConfig;

public class Photogallery_1610104566_d56bab81ba extends AndromoActivity implements GalleryClickListener {
	/**
	 * Static so the nested static holder class can read these flags without a reference to the
	 * activity.
	 */
	private static boolean wallpaperSupported = !IntentHelper.isRestricted();
	private static boolean shareSupported = true;

	private static AndromoActivity.MaterialChecker navHelper = new AndromoActivity.MaterialChecker();

	/**
	 * Any wallpaper-changed broadcast reaches this receiver, but it shows the toast only when this
	 * activity set wallpaperPending. Clearing the flag means one toast per request.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	// State tracking.
	int windowColor = -1;
	/**
	 * Only lastIndex starts at -1; selectedPosition starts at 0. selectedPosition keeps the chosen
	 * photo while the permission request is handled asynchronously.
	 */
	private int selectedPosition, lastIndex = -1;
	private boolean wallpaperPending = false;
	/**
	 * Set to 2 before a permission request; onRequestPermissionsResult acts only on code 2.
	 */
	int permissionRequestCode;

	// Handles the wallpaper broadcast intent.
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	// Handles a grid layout (0=list/single-col, 1=grid/multi-col).
	private int itemSize = 0;
	private int columnCount = 0;
	/**
	 * 1 picks the grid layout and spacing decoration in onCreate; any other value gives a
	 * single-column list.
	 */
	private int layoutMode = 1;

	// Reference to the list layout manager.
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	GalleryAdapter adapter;

	@Override
	protected boolean isParentReachable()
	{
		return navHelper.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	/**
	 * Copies the asset at this position into the public Pictures subfolder under a name that does
	 * not exist yet, and returns a file Uri for the copy. Returns null when the array entry is
	 * empty. For wallpaper or share the base name becomes "wallpaper" and the extension is kept:
	 * "sunset.png" gives "wallpaper.png", or "wallpaper1.png" if that file exists.
	 */
	private Uri prepareImageUri(int selectedPosition, boolean isForWallpaperOrShare)
	{
		String filename = getImagePath(selectedPosition);
		Uri u = null;

		if (filename != "")
		{
			u = Uri.parse(filename);
		} else
		{
			return null;
		}

		if (u != null)
		{
			File dest, file = null;
			String baseName = "", extension = "";
			baseName = u.getLastPathSegment();
			// The extension keeps its dot, for example ".png", because uniqueFilePath appends it
			// as is.
			extension = baseName.substring(baseName.lastIndexOf("."));

			if (isForWallpaperOrShare)
			{
				if (baseName != null && !"".equals(baseName) )
				{
					extension = baseName.substring(baseName.lastIndexOf("."));
					baseName = "wallpaper";
				} else
				{
					extension = ".jpg";
					baseName = "wallpaper";
				}
			} else if (baseName == null || "".equals(baseName))
			{
				extension = ".jpg";
				baseName = "image";
			}

			// Below FROYO there is no public-directory lookup, so the same Pictures path is built
			// by hand from the storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			{
				file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "مسلسل لؤلؤ");
			} else
			{
				file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "مسلسل لؤلؤ");
			}

			// Create the storage directory if it does not exist
			if (!file.exists())
			{
				file.mkdirs();
			}

			// Get the path & filename
			String path = file.getAbsolutePath();
			if (path != null)
			{
				path = uniqueFilePath(path, baseName, extension);
			}

			if (path != null)
			{
				u = Uri.parse(path);
				if (u != null)
					dest = new File(u.getPath());
				else
					dest = null;

				if (dest != null)
				{
					try
					{
						AssetFileDescriptor descriptor = getResources().getAssets().openFd(filename);
						copyAsset(descriptor, dest);

						// Ask the media scanner to index the copied file.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, u);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			} else
			{
				u = null;
			}
		}

		return u;
	}

	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * returns its content Uri. If there is no row but the file exists, it inserts one and returns
	 * the Uri the insert gives. Otherwise it returns null. The cursor is closed on both paths.
	 */
	private static Uri findMediaUri(Context context, File file)
	{
		String absoluteFilePath = file.getAbsolutePath();
		ContentResolver contentResolver = context.getContentResolver();
		String selection = MediaStore.Images.Media.DATA + "=? ";
		final Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, selection,
			new String[] { absoluteFilePath }, null);

		if (cursor != null && cursor.moveToFirst())
		{

			// For example, id 42 turns into EXTERNAL_CONTENT_URI with "/42" appended.
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

		}
		if (cursor != null)
		{
			cursor.close();
		}
		if (file.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, absoluteFilePath);
			return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}

		return null;
	}

	/**
	 * Returns a unique and non-existent file path.
	 */
	private static String uniqueFilePath(String dir, String prefix, String suffix)
	{
		// Tries prefix+suffix first, then numbers upward: if "wallpaper.jpg" and "wallpaper1.jpg"
		// exist, the result ends in "wallpaper2.jpg".
		int id = 0;
		String fileName = prefix + suffix;
		File filePath = new File(dir, fileName);
		while (filePath.exists())
		{
			fileName = prefix + (++id) + suffix;
			filePath = new File(dir, fileName);
		}
		return "file://" + dir + File.separator + fileName;
	}

	// Copies the wallpaper to SD CARD so it can be used across providers.
	private static void copyAsset(AssetFileDescriptor descriptor, File dest) throws IOException {
		// Streams the asset into dest in 8192-byte chunks until read returns -1. Both streams are
		// closed in finally, and errors are logged and then rethrown to the caller.
		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(descriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Turns a position into an asset path by putting the gallery folder in front of the photo-file
	 * array entry. An empty entry gives "". This array is read at the same index as the adapter's
	 * thumbnail array.
	 */
	private String getImagePath(int selectedPosition) {
		String filePaths[] = getResources().getStringArray(R.array.Photogallery_1610104566_d56bab81ba_photo_files);
		String filename = "";
		if (!filePaths[selectedPosition].isEmpty())
		{
			filename = "Photogallery_1610104566_d56bab81ba/gallery_25/" + filePaths[selectedPosition];
		}

		return filename;
	}

	/**
	 * On GINGERBREAD and newer, or when WallpaperHelper reports chooser support, the work goes to
	 * the chooser. Otherwise the asset stream is passed straight to WallpaperManager.
	 * wallpaperPending is set before that so the change broadcast can confirm success.
	 */
	private void setWallpaper(int selectedPosition) {
		if (!wallpaperSupported)
			return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsChooser()) {
			// Build.VERSION_CODES.GINGERBREAD and above get handled here.
			showSetAsChooser(selectedPosition);
			return;
		}

		String filename = getImagePath(selectedPosition);
		if (filename != "") {
			try {
				wallpaperPending = true;

				// Get the asset input stream from the assets folder.
				InputStream is = getResources().getAssets().open(filename);

				// Wallpaper it!
				WallpaperManager wallpaper = WallpaperManager.getInstance(this);
				wallpaper.setStream(is);
				is.close();

				getActivityTitleForAnalytics();
			} catch (IOException e) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
	}

	private void showSetAsChooser(int selectedPosition) {

		if (!wallpaperSupported)
			return;
		String filename = getImagePath(selectedPosition);

		if (filename != "") {
			// wallpaperSupported is true here because of the early return above, so the copy is
			// named "wallpaper" plus the asset's extension.
			Uri resolvedImage = prepareImageUri(selectedPosition, wallpaperSupported);
			// MediaStore gives a content Uri for the copy, which can be handed to other apps
			// together with the read and write grants below.
			Uri contentUri = findMediaUri(this, new File(resolvedImage.getPath()));

			if (contentUri != null) {
				// Get a content URI for the asset, then trigger an ATTACH_DATA 'CHOOSER'.
				Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				attachIntent.setDataAndType(contentUri, "image/*");
				attachIntent.putExtra("mimeType", "image/*");
				attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
				// The chooser starts in a new task.
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Fire it!
				getActivityTitleForAnalytics();
				try {
					startActivity(chooser);
					return;
				} catch (ActivityNotFoundException noActivity) {
					// No Chooser, use Wallpaper Chooser.
					if (WallpaperHelper.canOpenPicker()) {
						WallpaperHelper.openPicker(this);
						return;
					}

					// Otherwise set the wallpaper directly from the asset.
					try {
						try {
							// The flag is set before setStream so the wallpaper-changed broadcast
							// finds it and shows the success toast.
							wallpaperPending = true;
							InputStream is = getResources().getAssets().open(filename);
							WallpaperManager.getInstance(this).setStream(is);
							is.close();
							getActivityTitleForAnalytics();
						} catch (IOException e) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					} catch (NullPointerException e) {
					}
				}

			}
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void openContent(int position) {
		Class<?> cls = null;
		try {
			cls = Class.forName("com.draledor.loaloa.Photogallery_1610104566_d56bab81ba_Content");
		} catch (ClassNotFoundException e) {

		}

		if (cls != null) {
			Intent intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			IntentLauncher.launch(this, intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listen for wallpaper changes.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, filter);

		// -1 means the color has not been resolved yet, so the theme is queried only once.
		if (windowColor == -1) {
			windowColor = ThemeResolver.resolve(this);
		}

		setToolbarTitle(R.string.Photogallery_1610104566_d56bab81ba_activity_title);

		recyclerView = this.findViewById(R.id.recycler);

		if (recyclerView != null) {

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

			// need to get smallest dimensions of screen and base size on that to make sure we fit in layout
			Display display = wm.getDefaultDisplay();
			// The cell starts at a third of the shorter side, for example 1000x1920 gives min(333,
			// 640) = 333.
			itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			columnCount = display.getWidth() / itemSize;
			// Integer division rounds down, so a remainder adds one column: 1000/333 = 3, but 3 <
			// 3.003, so there are 4 columns.
			if (columnCount < (double) display.getWidth() / itemSize)
				columnCount++;

			// The cell is then stretched to fill the width exactly: 1000/4 = 250 pixels per
			// thumbnail.
			itemSize = display.getWidth() / columnCount; // what we actually use for image size

			recyclerView.setHasFixedSize(true);

			// Create and set layout manager for RecyclerView
			switch (layoutMode) {
				case 0: {
					this.layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1: {
					this.layoutManager = new GridLayoutManager(this, columnCount);

					break;
				}
				default: {
					this.layoutManager = new LinearLayoutManager(this);
					break;
				}
			}

			recyclerView.setLayoutManager(this.layoutManager);

			adapter = new GalleryAdapter(this, itemSize, this);
			if (layoutMode == 1)  {
				// The spacing decoration is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}

			this.recyclerView.setAdapter(adapter);

		}

		// Loads the content banner into the ad container. onDelayedAdLoad repeats this call.
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1610104566_d56bab81ba_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stop listening to the wallpaper broadcast intent.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The adapter reads the thumbnail file names once, in its constructor, so the item count is
	 * fixed at that array's length. Each holder is given the same square size from onCreate.
	 */
	public static final class GalleryAdapter extends RecyclerView.Adapter {

		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			private GalleryClickListener clickListener;
			ImageView thumbnail = null;

			public ThumbnailHolder(View view, int size, GalleryClickListener onClickListener)
			{
				super(view);

				clickListener = onClickListener;

				view.setOnClickListener(this);
				// The context menu is attached only when at least one of its two actions is
				// allowed.
				if (wallpaperSupported || shareSupported){
					view.setOnCreateContextMenuListener(this);
				}

				// Get the thumbnail reference.
				thumbnail = view.findViewById(R.id.thumbnail);

				if (thumbnail != null)
				{
					// Resize the thumbnail frame to size specified.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					// If the holder is no longer bound, this position is RecyclerView.NO_POSITION
					// (-1).
					int position = getAdapterPosition();
					clickListener.openContent(position);
				}
			}

			@Override
			public void onCreateContextMenu( ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				// Set the header text and add some options
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperSupported)
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);

				if (shareSupported)
					menu.add(3, position, 0, R.string.photo_context_menu_share);
			}
		}


		Resources resources;
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		/**
		 * Thumbnails come from this index array; the full-size paths come from the photo-file
		 * array in getImagePath.
		 */
		int fileArrayRes = R.array.Photogallery_1610104566_d56bab81ba_photo_index_files;
		String fileNames[];
		private int thumbnailSize;
		private GalleryClickListener clickListener;
		// Init

		public GalleryAdapter(Context ctx, int maxSize, GalleryClickListener onClickListener) {
			inflater = LayoutInflater.from(ctx);

			// Get an image loader.
			imageLoader = ImageLoader.getInstance(ctx);

			resources = ctx.getResources();
			fileNames = resources.getStringArray(fileArrayRes);
			thumbnailSize = maxSize;

			clickListener = onClickListener;
		}

		// Get

		/**
		 * Get the size of the dataset.
		 */
		@Override
		public int getItemCount() {
			return fileNames.length;
		}

		// Populate

		/**
		 * Load an image (specified by the position parameter) into the ViewHolder.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
		{
			ThumbnailHolder tHolder = (ThumbnailHolder) viewHolder;
			if (tHolder != null)
			{
				if (tHolder.thumbnail != null)
				{
					String thumbnailPath = "Photogallery_1610104566_d56bab81ba/gallery_25/" + fileNames[position];
					ImageTarget target = new ImageTarget(tHolder.thumbnail, thumbnailPath);
					// The tag marks the thumbnail as waiting for this path. It is cleared when the
					// loader returns a drawable right away.
					tHolder.thumbnail.setTag(thumbnailPath);

					BitmapDrawable bmd = imageLoader.load(thumbnailPath, target);

					if (bmd != null)
					{
						tHolder.thumbnail.setImageDrawable(bmd);
						tHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		/**
		 * Inflate a new layout from our XML
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

			// Each new holder gets the cell size and click listener the adapter was built with.
			return new ThumbnailHolder(itemLayoutView, thumbnailSize, clickListener);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

		// Code 2 is the one set when Set as Wallpaper is chosen.
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// The grant callback does not carry the photo, so the position stored before
					// the request is used.
					setWallpaper(selectedPosition);
				}

				return;
			}

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Repeats the banner load from onCreate when ads are loaded late.
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id is the adapter position set in onCreateContextMenu. -1 means the holder was
		// unbound, so the base class handles it.
		int selectedItemPosition = item.getItemId();

		if (selectedItemPosition == -1)
		{
			return super.onContextItemSelected(item);
		} else
		{
			switch (item.getGroupId())
			{
				case 1:
					if (wallpaperSupported)
					{
						permissionRequestCode = 2;
						// Stored before the asynchronous permission request so
						// onRequestPermissionsResult can find the photo again.
						selectedPosition = selectedItemPosition;

						int permCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

						if (permCheck != PackageManager.PERMISSION_GRANTED)
						{
							// The rationale dialog asks again only if the user taps Allow; Deny
							// just closes it.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								// Show an explanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.
								String message = getString(R.string.file_save_permission_request);

								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which)
										{
											case DialogInterface.BUTTON_POSITIVE:

												ActivityCompat.requestPermissions(Photogallery_1610104566_d56bab81ba.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
													permissionRequestCode);

												break;

											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}

									}
								};

								// show dialog!
								new AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton("Allow", listener)
									.setNegativeButton("Deny", listener)
									.create()
									.show();
							} else
							{
								// No explanation needed, we can request the permission.

								ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
							}
						}
						else
						{
							// The permission is already granted, so the wallpaper is set at once
							// for the chosen position.
							setWallpaper(selectedItemPosition);
						}
					}
				break;
			
				case 2:
				break;

				case 3:
					if (shareSupported)
					{
						if (shareSupported)
						{
							Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
							sharingIntent.setType("image/jpeg");

							Intent intent = null;
							String filename = getImagePath(selectedItemPosition);
							if (filename != "")
							{
								// Shares through a content Uri that ends in the asset path, so no
								// copy to storage is needed.
								sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.draledor.loaloa.provider.FileAssetProvider/" + filename));
								intent = Intent.createChooser(sharingIntent, getString(R.string.share_using));
							}

							if (intent != null)
							{
								startActivity(intent);
							}
						}
					}
					break;

				default:
					return super.onContextItemSelected(item);
			}
		}

		// Returning true marks the menu item as handled.
		return true;
	}
}
