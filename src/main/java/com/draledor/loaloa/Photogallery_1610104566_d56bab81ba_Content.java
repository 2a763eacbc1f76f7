/*
 * Shows bundled asset images in a swipeable pager and lets the user toggle captions, share the
 * current image or set it as wallpaper. Photo paths come from a string array resource joined to a
 * fixed asset folder. The pager adapter builds one viewer fragment per entry and keeps weak
 * references so a caption toggle reaches pages already built. A wallpaper request first passes a
 * storage permission check, then exports the asset to a public pictures subfolder, finds or
 * registers it in the media store and offers it to a chooser, with direct stream fallbacks. A
 * wallpaper-changed receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.draledor.loaloa;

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
import android.content.res.AssetManager;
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
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.draledor.loaloa.ads.AdConfig;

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

@SuppressWarnings("unused")
public class Photogallery_1610104566_d56bab81ba_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    private Uri exportToPictures(int index, boolean isWallpaper) {
        String assetPath = getPhotoPath(index);
        if ("" == assetPath)
            return null;
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null)
            return null;

        String assetName = assetUri.getLastPathSegment();
        // The extension keeps its dot, e.g. "img.jpg" gives ".jpg".
        String fileExtension = assetName.substring(assetName.lastIndexOf("."));
        String fileName;
        if (isWallpaper) {
            if (assetName == null || "".equals(assetName)) {
                fileName = "wallpaper";
                fileExtension = ".jpg";
            } else {
                fileName = "wallpaper";
                fileExtension = assetName.substring(assetName.lastIndexOf("."));
            }
        } else {
            if (assetName == null || "".equals(assetName)) {
                fileName = "image";
                fileExtension = ".jpg";
            } else {
                fileName = assetName;
            }
        }

        File picturesFolder;
        // Froyo and later ask the platform for the public pictures directory; older versions build
        // the same kind of path by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "\u0645\u0633\u0644\u0633\u0644 \u0644\u0624\u0644\u0624");
        } else {
            picturesFolder = new File(Environment.getExternalStorageDirectory() +
                    File.separator + "Pictures" + File.separator +
                    "\u0645\u0633\u0644\u0633\u0644 \u0644\u0624\u0644\u0624");
        }

        // Creates the subfolder and any missing parents on first export.
        if (!picturesFolder.exists()) {
            picturesFolder.mkdirs();
        }

        String fileUri = picturesFolder.getAbsolutePath();
        // uniqueFileUri picks a name that does not exist yet, so an earlier export is not
        // overwritten.
        if (fileUri != null)
            fileUri = uniqueFileUri(fileUri, fileName, fileExtension);

        Uri newFileUri = null;
        File destinationFile = null;
        if (fileUri != null) {
            newFileUri = Uri.parse(fileUri);
            if (newFileUri != null)
                destinationFile = new File(newFileUri.getPath());
        }

        if (destinationFile != null) {
            try {
                // openFd works only for assets stored uncompressed in the package; a compressed
                // asset makes it throw an IOException, which is logged below.
                AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                copyAssetToFile(afd, destinationFile);
                // Asks the media scanner to index the new file so it shows up in the device's
                // galleries.
                Intent fileBroadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newFileUri);
                sendBroadcast(fileBroadcastIntent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newFileUri;
    }

    /**
     * Returns the media store content Uri for an image file. A row whose DATA column equals the
     * absolute path is reused by its _ID; otherwise, if the file exists on disk, a new row holding
     * only the path is inserted. Returns null when the file is neither indexed nor present. The
     * cursor is closed on both branches.
     */
    private static Uri getMediaUri(Context context, File file) {

        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Only the first matching row is used; e.g. an _ID of 42 yields the external images
            // content Uri with "/42" appended.
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else {
            if (cursor != null)
                cursor.close();
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUri(String folder, String fileName, String extension) {
        int i = 0;
        String postfix = "";
        String currentName = fileName + extension;
        File file = new File(folder, currentName);
        while (file.exists()) {
            i++;
            postfix = i <= 0 ? "" : Integer.toString(i);
            currentName = fileName + postfix + extension;
            file = new File(folder, currentName);
        }
        return "file://" + folder + File.separator + currentName;
    }

    /**
     * Evaluated once per instance; when IntentHelper reports a restriction, wallpaper items are
     * left out of both menus and every wallpaper method returns at once.
     */
    private boolean wallpaperEnabled = !IntentHelper.isRestricted();

    private boolean shareEnabled = true;

    private boolean captionsEnabled = true;

    /* package */ PhotoViewPager pager;
    /* package */ PhotoPagerAdapter pagerAdapter;
    /* package */ int pendingIndex = -1;

    /**
     * Starts from captionsEnabled; onCreate and onRestoreInstanceState overwrite it from saved
     * state, where a missing key means visible.
     */
    private boolean captionsVisible = captionsEnabled;

    /**
     * Assigned in onCreate and passed to each viewer fragment that getItem creates.
     */
    private ImageLoader imageLoader = null;

    /**
     * Read by the rationale dialog's Allow callback, so it is set before any dialog can be shown.
     */
    private int permissionRequestCode;
    /**
     * Must match the case in onRequestPermissionsResult that resumes the wallpaper action.
     */
    private static final int WALLPAPER_PERMISSION_CODE = 2;

    /**
     * Entry point for the wallpaper action from both menus. With storage write permission granted,
     * it sets the current page's image at once; otherwise it requests the permission, showing a
     * rationale dialog first when the system asks for one. Deny on that dialog ends the action,
     * and a grant continues in onRequestPermissionsResult.
     */
    private void setWallpaperWithPermission() {
        permissionRequestCode = WALLPAPER_PERMISSION_CODE;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE)
                                    ActivityCompat.requestPermissions(Photogallery_1610104566_d56bab81ba_Content.this,
                                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                            permissionRequestCode);
                            }
                        });
            } else
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, WALLPAPER_PERMISSION_CODE);
        } else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Resumes the wallpaper action for whichever page is current when the answer arrives, which
     * can differ from the page shown at request time; other request codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WALLPAPER_PERMISSION_CODE:
                // An empty result array, as from an interrupted request, counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    setWallpaper(pager.getCurrentItem());
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Streams the asset into the file through 8 KB buffered streams, replacing any existing
     * content. Errors are logged and rethrown to the caller; the finally block closes the input,
     * then the output, whose close flushes the buffer.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File filePath) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            int length;
            is = new BufferedInputStream(assetFileDescriptor.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(filePath));
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            catch(IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Allow", listener)
                .setNegativeButton("Deny", listener)
                .create().show();
    }

    /**
     * Builds an ACTION_SEND intent for the image at index. The asset is first copied into
     * app-private files under the current time in milliseconds plus the asset's extension, e.g.
     * "12345.jpg", then exposed through a FileProvider with read access granted to the receiver.
     * Returns null when sharing is off, the index has no path, or any step throws.
     */
    private Intent createShareIntent(int index) {
        if (!shareEnabled)
            return null;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        String path = getPhotoPath(index);
        if ("" != path) {
            String extension = path.substring(path.lastIndexOf("."));
            // Each share writes a new timestamped copy; earlier copies stay in the files
            // directory.
            String fileId = String.valueOf(System.currentTimeMillis()) + extension;
            File shareFile = new File(getFilesDir(), fileId);
            try {
                InputStream input = getAssets().open(path);
                int count;
                byte data[] = new byte[1024];
                OutputStream output = new FileOutputStream(shareFile);

                while ((count = input.read(data, 0, 1024)) > 0) {
                    output.write(data, 0, count);
                }
                output.close();
                input.close();
                // If no provider with this authority covers getFilesDir(), getUriForFile throws
                // and the catch below returns null.
                String authority = getPackageName() + ".provider";
                Uri contentUri = android.support.v4.content.FileProvider.getUriForFile(getApplicationContext(), authority, shareFile);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                return shareIntent;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Wraps the share intent in a system chooser titled from share_using; a null share intent
     * gives a null result.
     */
    private Intent createShareChooser(int index) {
        if (!shareEnabled)
            return null;
        Intent shareIntent = createShareIntent(index);
        if (shareIntent != null)
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        return null;
    }

    /**
     * Maps a pager index to an asset path by joining the fixed gallery folder with that entry of
     * the photo files array. Out-of-range indexes and empty entries give an empty string, which
     * callers treat as no photo.
     */
    private String getPhotoPath(int index) {
        String[] filesArray = getResources().getStringArray(R.array.Photogallery_1610104566_d56bab81ba_photo_files);
        if ((index < 0) || (index >= filesArray.length) || (filesArray[index].isEmpty()))
            return "";
        else
            return "Photogallery_1610104566_d56bab81ba/gallery_25/" + filesArray[index];
    }

    /**
     * Set just before a direct WallpaperManager write so the next wallpaper-changed broadcast
     * shows a success toast; cleared by the receiver or when the write fails.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that no direct write preceded, such as changes made through the chooser
            // path, show nothing.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private void setWallpaper(int index) {
        if (!wallpaperEnabled)
            return;
        // From Gingerbread on, or when chooser support is reported, the shared chooser path is
        // used. The direct stream branch below is reached only on older systems without it.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.supportsChooser()) {
            setAsWallpaperIntent(index);
        } else {
            String assetPath = getPhotoPath(index);
            if ("" != assetPath) {
                try {
                    // Set before the write so the broadcast that the write triggers finds it set.
                    wallpaperPending = true;

                    AssetManager assetManager = getResources().getAssets();
                    // AssetManager.open reads through a stream, so unlike openFd in the export
                    // path it also handles compressed assets.
                    InputStream inps = assetManager.open(assetPath);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(inps);
                    inps.close();

                    getActivityTitleForAnalytics();
                }
                catch (IOException e) {
                    // Clearing the flag keeps a later, unrelated wallpaper change from showing the
                    // success toast.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the image to public storage, resolves its media store Uri and offers it through an
     * ACTION_ATTACH_DATA chooser. Returns without any message when the media lookup gives null.
     */
    private void setAsWallpaperIntent(int index) {
        if (!wallpaperEnabled)
            return;
        String assetPath = getPhotoPath(index);
        if ("" != assetPath) {
            // wallpaperEnabled is true here because of the early return, so the copy is named as a
            // wallpaper.
            Uri wallpaperFileUri = exportToPictures(index, wallpaperEnabled);
            Uri mediaUri = getMediaUri(this, new File(wallpaperFileUri.getPath()));
            if (mediaUri == null)
                return;
            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            setAsIntent.setDataAndType(mediaUri, "image/*");
            setAsIntent.putExtra("mimeType", "image/*");
            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent setAsChooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
            setAsChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try {
                startActivity(setAsChooser);
            } catch (ActivityNotFoundException e) {
                // If no activity can show the chooser, the wallpaper picker is preferred when
                // available. Otherwise the asset is streamed straight to the WallpaperManager.
                if (WallpaperHelper.canOpenPicker()) {
                    WallpaperHelper.openPicker(this);
                    return;
                }
                // No activity handles the chooser: set the wallpaper directly from the asset stream
                try {
                    if ("" != assetPath) {
                        try {
                            wallpaperPending = true;
                            InputStream inps = getResources().getAssets().open(assetPath);
                            WallpaperManager.getInstance(this).setStream(inps);
                            inps.close();
                            getActivityTitleForAnalytics();
                        } catch (IOException ioe) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException npe) {
                }
            }
        }
    }

    /**
     * Applies caption visibility to the fragment at position. instantiateItem returns the fragment
     * the adapter already holds for that page or creates one, and also refreshes fragmentRefs.
     * Positions outside 0 to count-1 are ignored, which covers position + 1 on the last page.
     */
    private void refreshFragment(int position, boolean isCaptions, boolean animate) {
        if ((position >= 0) && (position < pagerAdapter.getCount())) {
            PhotoViewerFragment fragment =
                    (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(isCaptions, animate);
            }
        }
    }

    // Page change callbacks of ViewPager.OnPageChangeListener
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both the left page and the one to its right are updated, so the page
        // coming into view already matches the caption state.
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) { }

    @Override
    public final void onPageSelected(int position) {
        refreshFragment(position, captionsVisible, false);
    }

    /**
     * Builds one PhotoViewerFragment per entry of the photo files array and keeps a weak reference
     * to each built page in fragmentRefs, so the caption toggle can reach live pages without
     * keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by pager position; entries are cleared but never removed, so a key can map to a
         * reference whose get() returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs
            = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Reads the files, titles and captions arrays on every call and indexes each by position,
         * so titles and captions need at least as many entries as files. Fragments take
         * captionsVisible as it is when they are created, so pages built after a toggle start in
         * the new state.
         */
        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                String[] filesArray = resources.getStringArray(R.array.Photogallery_1610104566_d56bab81ba_photo_files);
                String[] titlesArray = resources.getStringArray(R.array.Photogallery_1610104566_d56bab81ba_photo_titles);
                String[] captionsArray = resources.getStringArray(R.array.Photogallery_1610104566_d56bab81ba_photo_captions);
                if ((filesArray != null) && (titlesArray != null) && (captionsArray != null))
                    return PhotoViewerFragment.newInstance(
                            "Photogallery_1610104566_d56bab81ba/gallery_25/" + filesArray[position],
                            titlesArray[position],
                            captionsArray[position],
                            captionsVisible,
                            imageLoader);
            }
            // Reached only when resources are unavailable.
            return null;
        }

        @Override
        public final int getCount() {
            Resources resources = getResources();
            String[] filesArray = resources.getStringArray(R.array.Photogallery_1610104566_d56bab81ba_photo_files);
            return filesArray.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment newFrag = (PhotoViewerFragment) obj;
                WeakReference<Fragment> prevFrag = fragmentRefs.get(position);
                if (prevFrag != null) {
                    prevFrag.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(newFrag));
            }
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> prevFrag = fragmentRefs.get(position);
            if (prevFrag != null) {
                prevFrag.clear();
            }
        }
    }

    /**
     * Bundle key written in onSaveInstanceState and read in onCreate and onRestoreInstanceState.
     */
    private static final String CAPTION_STATE_KEY = "CaptionState";

    /**
     * When true, onCreate opens on the page passed in the launching intent.
     */
    private boolean useIntentIndex = true;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1610104566_d56bab81ba_activity_title);

        // Saved state without the key restores captions as visible.
        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean(
                    CAPTION_STATE_KEY, true);
        else
            captionsVisible = captionsEnabled;

        // Assigned before the adapter is attached, so fragments built by getItem receive the
        // loader and not null.
        imageLoader = ImageLoader.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(wallpaperChangedReceiver, intentFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // 16 dp between pages, converted to pixels for the current screen, e.g. 32 px at a density
        // of 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            // The "index_position" extra picks the starting page, shown without animation; a
            // missing extra or -1 keeps the first page.
            int initialIndex = extras != null ? extras.getInt("index_position", -1) : -1;
            if (initialIndex != -1) {
                pager.setCurrentItem(initialIndex, false);
            }
        }

        //ads & banners
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    /**
     * Group IDs carry the meaning here, and onContextItemSelected dispatches on them: group 1 is
     * wallpaper and group 3 is share, with item ID 0 for both.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int activePage = pager.getCurrentItem();
        if (activePage == -1)
            return super.onContextItemSelected(item);
        // Group 2 is accepted and does nothing; any other group goes to the base class.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) setWallpaperWithPermission();
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareChooser = createShareChooser(activePage);
                    if (shareChooser != null) startActivity(shareChooser);
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean(
                    CAPTION_STATE_KEY, true);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1610104566_d56bab81ba_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Removes the inflated captions and wallpaper items when those features are off. When sharing
     * is on, it adds a share item that always shows as an action with a share icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (captionsEnabled != false) {
            } else
                menu.removeItem(R.id.captions);
            if (wallpaperEnabled != false) {
            } else
                menu.removeItem(R.id.set_as_wallpaper);
        }
        if (shareEnabled != false) {
            MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Caption toggle: the current page animates to the new state, and every other page still
     * reachable through fragmentRefs switches without animation. Pages not built yet take the new
     * value from getItem.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                captionsVisible = !captionsVisible;
                int currentPage = pager.getCurrentItem();
                refreshFragment(currentPage, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    PhotoViewerFragment frag = null;
                    WeakReference<Fragment> cached = pagerAdapter.fragmentRefs.get(i);
                    if (cached != null) {
                        frag = (PhotoViewerFragment) cached.get();
                    }
                    if ((i != currentPage) && (frag != null)) {
                        frag.setCaptionVisible(captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                break;
            case R.id.share:
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) startActivity(shareChooser);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Saves the caption toggle so it survives recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)  {
        super.onSaveInstanceState(outState);
        if (outState != null)
            outState.putBoolean(CAPTION_STATE_KEY, captionsVisible);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(wallpaperChangedReceiver);
    }


    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Loads the content banner into the same layout used in onCreate when the base class signals a
     * delayed ad load.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        //ads & banners
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    /**
     * Swaps each unpinned detail style, with or without background image, for its pinned
     * counterpart; any other style is returned unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {

        int styleRes = super.getDetailOverridesResId();
        if (styleRes == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleRes = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (styleRes == R.style.DetailOverrides_UnpinnedNoImage) {
            styleRes = R.style.DetailOverrides_PinnedNoImage;
        }

        return styleRes;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Parent navigation is allowed only when the shared checker reports this activity
        // reachable for "material".
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static AndromoActivity.MaterialChecker navigationHelper = new AndromoActivity.MaterialChecker();
}
