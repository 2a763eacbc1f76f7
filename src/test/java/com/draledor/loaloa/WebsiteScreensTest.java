/*
 * Runs every test once per Website screen listed in the app's arrays.xml, with the screen's class
 * name and its list index as parameters. Each test builds the named activity by reflection under
 * Robolectric and idles the main looper. It then calls the screen's WebView client, chrome client
 * and download listener directly through their shadows. The checks cover started intents, toasts,
 * dialogs and the last URL the view was told to load. Screens are reached from the home list, by
 * explicit class name, or by an intent with a navigation page extra. otherId supplies a second
 * screen for cross-screen links.
 */
package com.draledor.loaloa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every job of the 25 Website screens, run over each screen: each one holds its own copy of the logic. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WebsiteScreensTest {

	/** The Website screens in the order the home lists them (its position is the index + 1). */
	@Parameters(name = "{0}")
	public static List<Object[]> screens() throws Exception {
		// The path resolves against the working directory, so the tests must run from the module
		// folder.
		String arrays = new String(Files.readAllBytes(Paths.get("src/main/res/values/arrays.xml")), StandardCharsets.UTF_8);
		List<Object[]> screens = new ArrayList<>();
		// Only text before the first closing string-array tag is searched, so only the first array
		// counts. Each item ending in a fully qualified Website_ class name adds one row, and \w+
		// captures the simple name.
		Matcher m = Pattern.compile("com\\.draledor\\.loaloa\\.(Website_\\w+)</item>").matcher(arrays.substring(0, arrays.indexOf("</string-array>")));
		while (m.find()) {
			// The index is the count of rows so far, so three matches get 0, 1 and 2.
			screens.add(new Object[] {m.group(1), screens.size()});
		}
		return screens;
	}

	/**
	 * Simple class name of the screen, also the name of its asset folder.
	 */
	private final String id;
	/**
	 * Position in the parsed list; the home list shows the screen at index + 1.
	 */
	private final int index;

	public WebsiteScreensTest(String id, int index) {
		this.id = id;
		this.index = index;
	}

	private Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName("com.draledor.loaloa." + id);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Idling runs work the screen posted during setup, such as its first load, before any
		// check.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private Activity start() throws Exception {
		// An explicit class with no extras, so the screen loads its default home page.
		return start(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.draledor.loaloa." + id));
	}

	private static WebView webView(Activity activity) {
		return (WebView) activity.findViewById(R.id.webView1);
	}

	private static WebViewClient client(Activity activity) {
		return shadowOf(webView(activity)).getWebViewClient();
	}

	private static String lastLoaded(Activity activity) {
		// The shadow records the URL passed to the view; nothing is rendered.
		return shadowOf(webView(activity)).getLastLoadedUrl();
	}

	private static String asset(Activity activity, String path) throws Exception {
		try (InputStream in = activity.getAssets().open(path)) {
			// The \A delimiter makes Scanner return the whole stream as one token; an empty asset
			// would make next() throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	private String home() {
		return "file:///android_asset/" + id + "/index.html";
	}

	private String otherId() throws Exception {
		List<Object[]> all = screens();
		// Re-reads arrays.xml and takes the next screen, wrapping from the last to the first. With
		// a single screen it returns the screen itself.
		return (String) all.get((index + 1) % all.size())[0];
	}

	@Test
	public void startsFromTheHomeAndShowsItsPage() throws Exception {
		HomeActivity homeScreen = Robolectric.setupActivity(HomeActivity.class);
		ListView list = (ListView) homeScreen.findViewById(R.id.list);
		// The click uses list position index + 1, and the intent the home started is handed to
		// start so the screen runs as the home launched it.
		list.performItemClick(null, index + 1, index + 1);
		Activity activity = start(shadowOf(homeScreen).getNextStartedActivity());

		// Titles count from 1: index 0 is "Website 1".
		String title = "Website " + (index + 1);
		assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
		assertTrue((((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar().getDisplayOptions()
				& android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertEquals(home(), lastLoaded(activity));
		// The page asset must carry the same title as its h1, tying the folder to the title.
		assertTrue(asset(activity, id + "/index.html").contains("<h1>" + title + "</h1>"));
	}

	@Test
	public void telLinkGoesToTheDialerAndWebPagesStayInTheView() throws Exception {
		Activity activity = start();
		WebView view = webView(activity);
		WebViewClient client = client(activity);

		// true means the client handled the link itself. tel: becomes ACTION_DIAL with the number
		// kept as the scheme-specific part.
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:+15550100"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel", dial.getData().getScheme());
		assertEquals("+15550100", dial.getData().getSchemeSpecificPart());
		// about:blank replays the last handed-off link, which must still be a tel: link.
		assertTrue(client.shouldOverrideUrlLoading(view, "about:blank"));
		// The replayed intent must carry the same tel: data as the first one.
		assertEquals(dial.getData(), shadowOf(activity).getNextStartedActivity().getData());

		// false leaves web and asset pages to the view, and no activity starts for them.
		assertFalse(client.shouldOverrideUrlLoading(view, "https://example.com/"));
		assertFalse(client.shouldOverrideUrlLoading(view, "file:///android_asset/" + id + "/page2.html"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void appLinkOpensTheNamedScreenWithItsPage() throws Exception {
		Activity activity = start();
		String other = otherId();
		assertTrue(client(activity).shouldOverrideUrlLoading(webView(activity), "andromo://" + other + "/page2.html"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.draledor.loaloa." + other, opened.getComponent().getClassName());
		assertEquals("/page2.html", opened.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE"));

		// The screen itself, opened the same way, shows the named page of its folder.
		Activity page = start(new Intent(opened).setClassName(activity, "com.draledor.loaloa." + id));
		assertEquals("file:///android_asset/" + id + "/page2.html", lastLoaded(page));
		assertTrue(asset(page, id + "/page2.html").contains("second page"));
	}

	@Test
	public void linksNoAppCanOpenShowTheirToast() throws Exception {
		Activity activity = start();
		// With checkActivities on, starting an intent no activity matches throws
		// ActivityNotFoundException, driving each link into its no-app branch.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		WebView view = webView(activity);
		WebViewClient client = client(activity);
		String[][] cases = {
				{"andromo://Website_missing/page.html", "Failed to open andromo://Website_missing/page.html"},
				{"tel:+15550100", "No phone dialer available"},
				{"sms:+15550100", "No app found to open this link"},
				{"mailto:someone@example.com", "No email app configured"},
				{"geo:0,0?q=Cairo", "No app found to open this map location"},
				{"market://details?id=com.example", "No app found to open this store link"},
				{"vnd.youtube:abc", "No app found to open this link"}};
		// The toast record is reset per case so the latest toast belongs to it. Each link must
		// still report handled, and the sms: case and the last case share the generic text.
		for (String[] c : cases) {
			ShadowToast.reset();
			assertTrue(c[0], client.shouldOverrideUrlLoading(view, c[0]));
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void failedLoadOfTheCurrentPageOffersRetry() throws Exception {
		Activity activity = start();
		WebView view = webView(activity);
		WebViewClient client = client(activity);
		// Starting the home page marks it as current, and later errors are judged against it.
		client.onPageStarted(view, home(), null);

		// An error for a URL other than the current page must be ignored, with no dialog.
		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://example.com/ad.js");
		assertNull(ShadowDialog.getLatestDialog());

		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", home());
		// The failed current page is replaced by about:blank, yet Retry must reload home, so the
		// failed URL is kept apart from the blank page.
		assertEquals("about:blank", lastLoaded(activity));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Please check your connection and try again.",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(home(), lastLoaded(activity));
	}

	@Test
	public void refreshShowsProgressWhileLoadingAndReloadsTheCurrentPage() throws Exception {
		Activity activity = start();
		WebView view = webView(activity);
		WebViewClient client = client(activity);
		MenuItem refresh = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);

		String page = "file:///android_asset/" + id + "/page2.html";
		client.onPageStarted(view, page, null);
		// The refresh item's expanded action view serves as the progress indicator, expanded
		// between start and finish.
		assertTrue(refresh.isActionViewExpanded());
		client.onPageFinished(view, page);
		assertFalse(refresh.isActionViewExpanded());

		// about:blank finishing after page2 must not become the page refresh returns to; refresh
		// reloads page2.
		view.loadUrl("about:blank");
		client.onPageStarted(view, "about:blank", null);
		client.onPageFinished(view, "about:blank");
		assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.refresh, 0));
		assertEquals(page, lastLoaded(activity));
	}

	@Test
	public void downloadOpensInAnAppForItsTypeOrElseInTheBrowser() throws Exception {
		Activity activity = start();
		android.webkit.DownloadListener download = shadowOf(webView(activity)).getDownloadListener();
		String url = "https://example.com/files/report.pdf";
		// A download with a type some app views starts a view intent with the URL as data and that
		// MIME type.
		download.onDownloadStart(url, "agent", "attachment", "application/pdf", 1024);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse(url), viewer.getData());
		assertEquals("application/pdf", viewer.getType());

		// No app views the type: the URL goes to the browser.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
		download.onDownloadStart(url, "agent", "attachment", "application/x-unknown", 1024);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse(url), opened.getData());
		assertNull(opened.getType());
	}

	@Test
	public void backWalksThePageHistoryFirst() throws Exception {
		Activity activity = start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		shadowOf(webView(activity)).setCanGoBack(true);
		// While the view can go back, Back calls goBack and is consumed. Once it cannot, the
		// second press adds no goBack, leaving the count at 1.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		shadowOf(webView(activity)).setCanGoBack(false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());

		// Once the renderer is gone the view is dropped, and Back leaves the screen.
		client(activity).onRenderProcessGone(webView(activity), null);
		// A full down and up pair through dispatchKeyEvent reaches the activity's own Back
		// handling, which finishes it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedStateHoldsTheScreensViews() throws Exception {
		Activity activity = start();
		Bundle state = new Bundle();
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
		// The framework stores view state under this key when the screen's views save any.
		assertTrue(state.containsKey("android:viewHierarchyState"));
	}

	@Test
	public void locationPromptIsAnsweredFromThePermissionResult() throws Exception {
		Activity activity = start();
		final List<String> answers = new ArrayList<>();
		// Each answer is stored as one "origin allow retain" string so the test can check answers
		// and remove them in order.
		android.webkit.GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain);
		android.webkit.WebChromeClient chrome = shadowOf(webView(activity)).getWebChromeClient();
		String origin = "https://example.com/";
		String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
		int granted = PackageManager.PERMISSION_GRANTED;
		int denied = PackageManager.PERMISSION_DENIED;

		// As shipped, the screens do not offer location to pages.
		chrome.onGeolocationPermissionsShowPrompt(origin, callback);
		// With the flag off, the prompt is refused at once, and retain is false in every answer
		// here.
		assertEquals(origin + " false false", answers.remove(0));

		// getDeclaredField only finds a field declared on the screen class itself, not on a
		// superclass.
		java.lang.reflect.Field enabled = activity.getClass().getDeclaredField("geolocationEnabled");
		enabled.setAccessible(true);
		enabled.setBoolean(activity, true);

		chrome.onGeolocationPermissionsShowPrompt(origin, callback);
		// With the flag on, no answer comes until a result with request code 1 arrives.
		assertTrue(answers.isEmpty());
		assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
		activity.onRequestPermissionsResult(1, location, new int[] {granted, granted});
		assertEquals(origin + " true false", answers.remove(0));

		chrome.onGeolocationPermissionsShowPrompt(origin, callback);
		// Fine granted with coarse denied still refuses, so the answer allows only when both
		// permissions are granted.
		activity.onRequestPermissionsResult(1, location, new int[] {granted, denied});
		assertEquals(origin + " false false", answers.remove(0));

		// After a refusal the rationale is shown first; Deny answers at once.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
		chrome.onGeolocationPermissionsShowPrompt(origin, callback);
		AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Allow", rationale.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(origin + " false false", answers.remove(0));

		// Once both are granted, the prompt is answered true at once with no dialog or request,
		// and the empty list proves one answer per prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
		chrome.onGeolocationPermissionsShowPrompt(origin, callback);
		assertEquals(origin + " true false", answers.remove(0));
		assertTrue(answers.isEmpty());
	}
}
