/*
 * Drives the photo viewer activity under Robolectric. Each test opens it at a chosen index through
 * the "index_position" extra and reaches a pager page's view through the adapter's fragment
 * references. It then acts through menu clicks, synthetic touch streams or permission results. The
 * drawable arrives after the page is built, so loadedPhoto polls while idling the main looper, and
 * animated panel changes and page settles are flushed with a one-second idleFor. Photo bytes are
 * compared with assets through helpers of PhotoGalleryTest.
 */
package com.draledor.loaloa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.draledor.loaloa.PhotoGalleryTest.FOLDER;
import static com.draledor.loaloa.PhotoGalleryTest.asset;
import static com.draledor.loaloa.PhotoGalleryTest.read;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

/**
 * The Robolectric runner supplies the framework shadows and the paused main looper that these
 * tests idle by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

	/**
	 * setup() runs the activity through create, start, resume and visible, so the pager is laid
	 * out and its pages exist before a test reads them.
	 */
	private static ActivityController<Photogallery_1610104566_d56bab81ba_Content> open(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1610104566_d56bab81ba_Content.class)
				.putExtra("index_position", index);
		return Robolectric.buildActivity(Photogallery_1610104566_d56bab81ba_Content.class, intent).setup();
	}

	private static View page(Photogallery_1610104566_d56bab81ba_Content viewer, int position) {
		// Tests only ask for the current position and the ones beside it, the pages the pager has
		// built.
		return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
	}

	private static PhotoView loadedPhoto(View page) throws InterruptedException {
		PhotoView photo = (PhotoView) page.findViewById(R.id.photo);
		// Polls up to 1000 times at 10 ms, about ten seconds, idling the main looper each round so
		// work posted back to it can set the drawable. On timeout the photo is returned anyway and
		// the caller's assertion fails.
		for (int i = 0; i < 1000 && photo.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return photo;
	}

	private static boolean panelShown(View page) {
		// Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
		return page.findViewById(R.id.textHolder).getVisibility() == View.VISIBLE;
	}

	private static String[] array(int id) {
		// Expected titles and captions come from the app's own resources, so the tests follow
		// whatever the arrays hold.
		return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
	}

	/** A one-finger drag from fromX to toX across the middle of the view, 10 ms per step. */
	private static void drag(View view, float fromX, float toX) {
		// Every event shares the down time t with event times 10 ms apart, giving velocity
		// tracking a 110 ms drag. Events are dispatched synchronously with no looper idling
		// between them.
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 10; i++) {
			// With fromX 900 and toX 100, step 1 lands at 820 and step 10 at 100, so the last move
			// reaches toX before the up.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, y, 0));
	}

	/**
	 * down is the gesture's start time and t this event's time. Pointer ids 0 and 1 sit halfSpan
	 * left and right of the view's centre at mid-height.
	 */
	private static MotionEvent twoFingers(long down, long t, int action, float halfSpan, View view) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = view.getWidth() / 2f + (i == 0 ? -halfSpan : halfSpan);
			coords[i].y = view.getHeight() / 2f;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// The arguments after coords are metaState, buttonState, x and y precision, deviceId,
		// edgeFlags, source and flags, and the source marks the event as coming from a
		// touchscreen.
		return MotionEvent.obtain(down, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	/** Two fingers spread from 200 px to 400 px apart over the middle of the view. */
	private static void pinchOut(View view) {
		long t = SystemClock.uptimeMillis();
		// The first finger goes down alone 100 px left of centre, the same place pointer 0 has in
		// the next event, so the gesture stays continuous.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f - 100, view.getHeight() / 2f, 0));
		// The pointer-down action carries pointer index 1 in its index bits, naming the second
		// finger as the one that arrived.
		view.dispatchTouchEvent(twoFingers(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, view));
		for (int i = 1; i <= 10; i++) {
			// halfSpan grows from 110 to 200, so the fingers end 400 px apart, double the starting
			// 200 px.
			view.dispatchTouchEvent(twoFingers(t, t + i * 10, MotionEvent.ACTION_MOVE, 100 + i * 10, view));
		}
		view.dispatchTouchEvent(twoFingers(t, t + 110, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, view));
		// The final UP puts the remaining finger at its last position, 200 px left of centre.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, view.getWidth() / 2f - 200, view.getHeight() / 2f, 0));
	}

	@Test
	public void viewerOpensAtTheChosenPhotoWithItsTitleAndCaption() throws Exception {
		// Index 2 is the third photo, so it must show photo3.png and entry 2 of the titles and
		// captions arrays.
		Photogallery_1610104566_d56bab81ba_Content viewer = open(2).get();
		assertEquals("Photo Gallery", viewer.getTitle().toString());
		assertEquals(2, viewer.pager.getCurrentItem());

		View page = page(viewer, 2);
		PhotoView photo = loadedPhoto(page);
		// assertSame needs the viewer's drawable to be the very instance the shared loader hands
		// back for the same path.
		assertSame(ImageLoader.getInstance(viewer).load(FOLDER + "photo3.png", null), photo.getDrawable());
		assertEquals(array(R.array.Photogallery_1610104566_d56bab81ba_photo_titles)[2],
				((TextView) page.findViewById(R.id.title)).getText().toString());
		// Captions are stored as HTML, so the expected text is the entry passed through
		// Html.fromHtml and flattened to plain text.
		assertEquals(Html.fromHtml(array(R.array.Photogallery_1610104566_d56bab81ba_photo_captions)[2]).toString(),
				((TextView) page.findViewById(R.id.caption)).getText().toString());
		assertTrue(panelShown(page));
	}

	@Test
	public void swipingTurnsThePage() throws Exception {
		Photogallery_1610104566_d56bab81ba_Content viewer = open(1).get();
		int width = viewer.pager.getWidth();
		// A drag from 90% to 10% of the width moves right to left and turns forward one page, 1 to
		// 2. The two later left-to-right drags go back 2 to 1 to 0 with no idling between them.
		drag(viewer.pager, width * 0.9f, width * 0.1f);
		assertEquals(2, viewer.pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		drag(viewer.pager, width * 0.1f, width * 0.9f);
		drag(viewer.pager, width * 0.1f, width * 0.9f);
		assertEquals(0, viewer.pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After the one-second settle, page 0's view exists and shows the first title.
		assertEquals(array(R.array.Photogallery_1610104566_d56bab81ba_photo_titles)[0],
				((TextView) page(viewer, 0).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void captionsItemHidesAndShowsThePanelsAndTheStateSurvivesRecreation() throws Exception {
		ActivityController<Photogallery_1610104566_d56bab81ba_Content> controller = open(1);
		Photogallery_1610104566_d56bab81ba_Content viewer = controller.get();
		// clickMenuItem returns true only when the activity handled the item.
		assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
		// the pages beside the current one change at once, the current one slides away
		assertTrue(!panelShown(page(viewer, 0)) && !panelShown(page(viewer, 2)));
		// The second of idle lets the current page's hide animation finish before its panel is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(!panelShown(page(viewer, 1)));

		// recreate destroys the activity and rebuilds it from saved state. Both the pager position
		// and the hidden state of all three pages must come back.
		controller.recreate();
		viewer = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, viewer.pager.getCurrentItem());
		for (int i = 0; i < 3; i++) {
			assertTrue(!panelShown(page(viewer, i)));
		}

		// A second click of the same item shows the panels again on every built page.
		assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (int i = 0; i < 3; i++) {
			assertTrue(panelShown(page(viewer, i)));
		}
	}

	@Test
	public void setAsWallpaperCopiesThePhotoToPicturesAndOffersTheSetAsChooser() throws Exception {
		// With storage already granted, the menu item skips the request and copies at once.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Photogallery_1610104566_d56bab81ba_Content viewer = open(1).get();
		assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));

		// The folder name under public Pictures is written as Unicode escapes and must match the
		// folder the viewer builds.
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"\u0645\u0633\u0644\u0633\u0644 \u0644\u0624\u0644\u0624/wallpaper.png");
		// Index 1 shows photo2.png, and the copy must match it byte for byte.
		assertArrayEquals(asset("photo2.png"), read(new FileInputStream(copy)));
		// The first insert recorded by the shadow resolver must register the copy's absolute path
		// in the MediaStore DATA column.
		assertEquals(copy.getAbsolutePath(), shadowOf(viewer.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));

		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		// The ATTACH_DATA intent must carry the media content URI with the inserted row's id, 1
		// here, rather than a file path.
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), setAs.getData());
	}

	@Test
	public void setAsWallpaperAsksForStorageFirstAndGoesOnOnlyWhenGranted() {
		Photogallery_1610104566_d56bab81ba_Content viewer = open(0).get();
		ShadowActivity shadow = shadowOf(viewer);
		String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
		assertTrue(shadow.clickMenuItem(R.id.set_as_wallpaper));
		// Request code 2 marks the storage request, and the results below must use it to be
		// matched.
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
		// A denial and an empty result array, as when the request is cancelled, must both start
		// nothing. Only the granted result goes on to the chooser.
		viewer.onRequestPermissionsResult(2, storage, new int[] {PackageManager.PERMISSION_DENIED});
		viewer.onRequestPermissionsResult(2, storage, new int[0]);
		assertNull(shadow.getNextStartedActivity());
		viewer.onRequestPermissionsResult(2, storage, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());

		// after a refusal the reason is shown first; only Allow asks again
		shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
		// A fresh viewer gives a clean record of started activities for the rationale path.
		viewer = open(0).get();
		shadow = shadowOf(viewer);
		assertTrue(shadow.clickMenuItem(R.id.set_as_wallpaper));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Deny", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Deny closes the rationale with no request and nothing started, even after idling.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadow.getNextStartedActivity());
		assertTrue(shadow.clickMenuItem(R.id.set_as_wallpaper));
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Allow", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Allow sends the system permission request with the same code 2.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);
	}

	@Test
	public void shareSendsAContentUriOfTheAppsFileProviderThatOpensToThePhoto() throws Exception {
		// Index 3 shares photo4.png.
		Photogallery_1610104566_d56bab81ba_Content viewer = open(3).get();
		assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));

		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The receiving app needs the read grant to open the content URI.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		assertEquals("com.draledor.loaloa.provider", stream.getAuthority());
		// Reading the URI through the resolver must return the asset's bytes, so the provider maps
		// it to the copy.
		assertArrayEquals(asset("photo4.png"), read(viewer.getContentResolver().openInputStream(stream)));

		// No copy can be made in a files folder that is not a folder: share then starts nothing.
		File files = viewer.getFilesDir();
		// Empties the files folder and replaces it with a plain file of the same name, so the copy
		// cannot be created there.
		for (File file : files.listFiles()) {
			file.delete();
		}
		assertTrue(files.delete() && files.createNewFile());
		assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}

	@Test
	public void pinchZoomEnlargesThePhotoAndKeepsDragsFromTurningThePage() throws Exception {
		Photogallery_1610104566_d56bab81ba_Content viewer = open(1).get();
		PhotoView photo = loadedPhoto(page(viewer, 1));
		assertNotNull(photo.getDrawable());
		// 1 is the unzoomed scale before the pinch.
		assertEquals(1f, photo.getScale(), 0f);

		pinchOut(photo);
		// The span doubles from 200 to 400 px, and the check only needs a scale above 1.5.
		assertTrue(photo.getScale() > 1.5f);

		float[] before = new float[9];
		float[] after = new float[9];
		// Entry 2 of the matrix values is the horizontal translation.
		photo.getImageMatrix().getValues(before);
		int width = viewer.pager.getWidth();
		// This is the drag that turned the page in the swipe test. Zoomed, the photo takes it: the
		// page stays 1 and the translation moves by more than 1 px.
		drag(viewer.pager, width * 0.9f, width * 0.1f);
		assertEquals(1, viewer.pager.getCurrentItem());
		photo.getImageMatrix().getValues(after);
		assertNotEquals(before[2], after[2], 1f);
	}

	@Test
	public void longPressOnThePhotoOffersWallpaperAndShare() throws Exception {
		// Storage is granted so the wallpaper item runs straight through.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Photogallery_1610104566_d56bab81ba_Content viewer = open(3).get();
		// The long press must be handled and show a framework AlertDialog listing exactly two
		// items.
		assertTrue(page(viewer, 3).findViewById(R.id.photo).performLongClick());
		shadowOf(Looper.getMainLooper()).idle();
		ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(2, items.getAdapter().getCount());
		assertEquals("Set as wallpaper", items.getAdapter().getItem(0).toString());
		assertEquals("Share", items.getAdapter().getItem(1).toString());

		// (the share item takes the share test's path; FileProvider keeps its first test's files root, so only one test shares)
		items.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent setAs = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"\u0645\u0633\u0644\u0633\u0644 \u0644\u0624\u0644\u0624/wallpaper.png").exists());
	}
}
