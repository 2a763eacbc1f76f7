/*
 * Shows one web page in a WebView inside a toolbar activity and routes the links that page
 * follows. onCreate configures the WebView and picks the first page: an asset page named by the
 * NAVIGATION_PAGE extra, else the saved WebView state, else a URL from resources.
 * PageClient.handleUrl decides per link whether the WebView loads it (false) or another app is
 * started (true), while onPageStarted and onPageFinished keep currentUrl and the loading flag that
 * drive the refresh item. ChromeClient answers geolocation prompts, parking the WebView callback
 * in pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult for request code 1
 * settles it.
 */
package com.draledor.loaloa;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.draledor.loaloa.ads.AdConfig;

import java.lang.reflect.InvocationTargetException;

/**
 * Activity that shows a web page in a WebView and hands special links (phone, mail, maps, market, ...)
 * to other apps.
 */
public class Website_1612044579_752decd88d extends AndromoActivity {

	/**
	 * Both location permissions are requested together under request code 1, and
	 * onRequestPermissionsResult grants only if every entry comes back granted.
	 */
	private static String [] locationPermissions = new String [] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
	/**
	 * Static, so one checker is shared by all instances; isParentReachable is its only use here.
	 */
	private static AndromoActivity.MaterialChecker activityHelper = new AndromoActivity.MaterialChecker();

	/**
	 * Set in onCreate and set back to null in onRenderProcessGone, which is why later uses check
	 * it for null.
	 */
	WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs, so startRefreshAnimation and onPageFinished test it
	 * before touching it.
	 */
	MenuItem refreshItem;

	/**
	 * URL of the last page load that started, skipping about:blank; refresh reloads it and
	 * handleErrorPage reacts only to errors for this URL.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; while false, handleErrorPage shows the blank page but no
	 * dialog.
	 */
	private boolean resumed;
	/**
	 * -1 means not yet resolved; onCreate fills it from the theme only in that case.
	 */
	int windowColor = -1;
	private int pendingRequestCode = -1;

	// When true, links are opened outside of the WebView.
	private boolean useExternalHandler = false;

	/**
	 * True from onPageStarted until onPageFinished, so a menu created mid-load can still start the
	 * indicator.
	 */
	private boolean loading = false;
	/**
	 * While false, onCreate leaves WebView geolocation off and ChromeClient refuses every prompt
	 * at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the built-in zoom, zoom support, overview mode and wide viewport settings in
	 * onCreate.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Holds a geolocation request while a permission dialog is open, so a later result can answer
	 * it; onRequestPermissionsResult clears both after answering.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	/**
	 * Looks up a public no-argument WebView method by name and calls it; a missing method or a
	 * failing call is swallowed, so the forwarding simply does nothing then.
	 */
	private void invokeWebViewMethod(final String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Returns false when any decoded path segment is ".." or holds a backslash, true otherwise.
	 * Example: navPage "/../x.html" gives segments android_asset, Website_1612044579_752decd88d,
	 * "..", x.html, so the result is false.
	 */
	private static boolean isInsideAssetFolder(final String url) {
		for (String segment : Uri.parse(url).getPathSegments()) {
			if ("..".equals(segment) || segment.indexOf('\\') >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Expanding the refresh item's action view serves as the loading indicator; onPageFinished
	 * collapses it.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1612044579_752decd88d_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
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
		// Asks the shared checker with the "material" key whether the parent activity can be
		// reached.
		return activityHelper.isReachable(this, "material");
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A value already set before onCreate is kept.
		if (windowColor == -1) windowColor = ThemeResolver.resolve(this);

		setToolbarTitle(R.string.Website_1612044579_752decd88d_activity_title);

		// The sync manager must exist before onResume, onPause and onPageFinished call
		// CookieSyncManager.getInstance.
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new PageClient());
		WebSettings webViewSettings = webView.getSettings();
		webViewSettings.setJavaScriptEnabled(true);
		webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webViewSettings.setLightTouchEnabled(true);
		webViewSettings.setDatabaseEnabled(true);
		// Web databases are kept under the app's own data directory, built from the package name.
		webViewSettings.setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webViewSettings.setDomStorageEnabled(true);

		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// getInstance is static, so this still configures the same cookie manager singleton.
		cookieManager.getInstance().setAcceptFileSchemeCookies(true);

		// Mixed content mode and third-party cookies need API 21; older devices skip both.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webViewSettings.setPluginState(WebSettings.PluginState.ON);
		}

		// With zoomEnabled false, pinch zoom, overview mode and wide viewport are all off; the
		// on-screen zoom buttons stay hidden either way.
		webViewSettings.setBuiltInZoomControls(zoomEnabled);
		webViewSettings.setDisplayZoomControls(false);
		webViewSettings.setSupportZoom(zoomEnabled);
		webViewSettings.setLoadWithOverviewMode(zoomEnabled);
		webViewSettings.setUseWideViewPort(zoomEnabled);

		// Support file downloads with WebView
		webView.setDownloadListener(new DownloadListener() {
			// Asks an app to view the URL with its MIME type; the fallback only opens the URL.
			public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (final ActivityNotFoundException e) {
					// No app handles the download directly; open the URL instead
					IntentHelper.openUrl(webView.getContext(), url);
				}
			}
		});

		String navPage = null;

		final Intent intent = getIntent();
		if (intent != null) {
			navPage = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
		}

		String navUrl = null;
		// An empty extra is treated the same as a missing one.
		if (navPage != null && !navPage.equals("")) {
			navUrl = "file:///android_asset/Website_1612044579_752decd88d" + navPage;
			// A rejected path makes onCreate fall back to the saved state or the default page.
			if (!isInsideAssetFolder(navUrl)) {
				navUrl = null;
			}
		}

		// An explicit navigation page wins over restored state, which wins over the default page.
		if (navUrl != null) {
			webView.loadUrl(navUrl);

		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);

		} else {
			webView.loadUrl(getString(R.string.Website_1612044579_752decd88d_webview_content));
		}

		// Ad Loading Layout
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);
		// If loading began before the menu existed, startRefreshAnimation had nothing to expand,
		// so it runs now.
		if (loading) startRefreshAnimation();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// Ad Display Layout
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}

	@Override
	public void onDestroy() {
		// The null check covers the case where onRenderProcessGone already destroyed and cleared
		// the view.
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history while there is any; only then does the activity's own
		// back handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// When a page has started before, loadUrl with currentUrl is used instead of reload, so a
		// failed page shown as about:blank gets loaded again. The event is consumed even without a
		// WebView.
		if (item.getItemId() == R.id.refresh) {
			if (webView != null) {
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView through reflection, stops cookie syncing and suppresses error dialogs
		// until the next resume.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 with a pending callback and origin is handled here; anything else
		// goes to the superclass.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			boolean permissionGranted = false;

			// An empty result array counts as denied; otherwise one non-granted entry is enough to
			// deny.
			if (grantResults.length > 0) {
				permissionGranted = true;

				for (int r : grantResults) {
					if (r != PackageManager.PERMISSION_GRANTED) {
						permissionGranted = false;
						break;
					}
				}
			}

			// The false last argument tells the WebView not to retain the decision; the fields are
			// cleared so the callback is answered only once here.
			pendingGeoCallback.invoke(pendingGeoOrigin, permissionGranted, false);
			pendingGeoCallback = null;
			pendingGeoOrigin = null;

		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes WebView history into the bundle that onCreate restores when no navigation page is
		// given.
		if (webView != null) webView.saveState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long currentQuota, final long estimatedSize, final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so an estimate of 5 MB gives a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				// Only when both fine and coarse permissions are already granted is the prompt
				// answered at once.
				if (ContextCompat.checkSelfPermission(Website_1612044579_752decd88d.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Website_1612044579_752decd88d.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);

				} else {
					// Stored first so the permission result or the dialog listeners can answer the
					// prompt later.
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;

					// Without a rationale to show, the system request goes out directly; otherwise
					// a dialog explains first and Allow sends the same request.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044579_752decd88d.this, "android.permission.ACCESS_FINE_LOCATION") &&
							!ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044579_752decd88d.this, "android.permission.ACCESS_COARSE_LOCATION")) {

						ActivityCompat.requestPermissions(Website_1612044579_752decd88d.this, locationPermissions, 1);

					} else {
						final String rationale = getString(R.string.location_permission_request);
						final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which){
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Website_1612044579_752decd88d.this, locationPermissions, 1);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										// Deny and a cancelled dialog answer the WebView with a
										// refusal without asking the system.
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
								}
							}
						};

						final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(final DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(Website_1612044579_752decd88d.this);
						builder.setMessage(rationale).setPositiveButton("Allow", dialogClickListener).setNegativeButton("Deny", dialogClickListener).setOnCancelListener(cancelListener);
						builder.create().show();
					}
				}

			} else {
				callback.invoke(origin, false, false);
			}
		}
	}

	final class PageClient extends WebViewClient {
		/**
		 * The last URL handled. Used to go back to it when an about:blank page is requested.
		 */
		String lastUrl = "";

		/**
		 * Errors for any URL other than currentUrl, such as page resources, are ignored. The
		 * failed page is replaced by about:blank, which leaves currentUrl unchanged, so Retry
		 * reloads the page that failed.
		 */
		private void handleErrorPage(WebView view, String url) {
			if (currentUrl != null && currentUrl.equals(url)) {
				view.loadUrl("about:blank");

				if (!resumed || isFinishing()) {
					return;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(Website_1612044579_752decd88d.this);
				builder.setTitle("No Internet connection");
				builder.setMessage("Please check your connection and try again.");

				builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						if (currentUrl != null) view.loadUrl(currentUrl);
					}
				});

				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
					}
				});

				builder.create().show();
			}
		}

		/**
		 * Returns true when the URL was consumed here and false to let the WebView load it. Check
		 * order matters: app URIs, tel, mailto, geo, market and YouTube links, plus sms when
		 * useExternalHandler is false, are handled before the external branch, and the webkit
		 * asset and about:blank cases are reached only when useExternalHandler is false.
		 */
		private boolean handleUrl(final WebView view, final Uri uri) {
			final String scheme = uri.getScheme();
			final String url = uri.toString();

			if (UriHelper.isAppUri(uri)) {
				if (!IntentHelper.openUri(Website_1612044579_752decd88d.this, uri)) {
					// No activity could be started for the URI
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				// Recording the URI lets a following about:blank request trigger it again.
				lastUrl = uri.toString();
				return true;

			} else if ("tel".equals(scheme)) {
				launchIntentOrToast(
						Intent.ACTION_DIAL,
						IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432),
						R.string.dialer_not_available);
				return true;

			} else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchUri(IntentBuilder.buildUri(uri, 5432), scheme);
				return true;

			} else if ("mailto".equals(scheme)) {
				launchIntentOrToast(
						Intent.ACTION_VIEW,
						IntentBuilder.buildUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;

			} else if ("geo".equals(scheme)) {
				launchIntentOrToast(
						Intent.ACTION_VIEW,
						IntentBuilder.buildUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;

			} else if ("market".equals(scheme)) {
				launchIntentOrToast(
						Intent.ACTION_VIEW,
						IntentBuilder.buildUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;

			} else if ("vnd.youtube".equals(scheme)) {
				launchIntentOrToast(
						Intent.ACTION_VIEW,
						IntentBuilder.buildUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;

			} else if (useExternalHandler) {
				// Rewrite URL
				Uri newUri = null;
				String newUrl = null;

				// Any exception from rewriting the URI or opening it jumps to the fallback toasts
				// below.
				try {
					// Local URIs keep loading inside the WebView.
					if (UriHelper.shouldLoadInWebView(uri)) {
						lastUrl = url;
						return false;
					}

					newUri = IntentBuilder.toExternalUri(uri);
					newUrl = newUri.toString();

					try {
						IntentHelper.openUrl(view.getContext(), newUrl);

					} catch (ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastUrl = newUrl;
					return true;

				} catch (Exception ex) {
				}

				// Failed to execute a URL.
				if (UriHelper.shouldLoadInWebView(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
				} else {
					// A non-null newUri means the rewrite worked but opening it threw.
					if (newUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(newUri)), Toast.LENGTH_SHORT).show();
						lastUrl = newUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
					}
				}

				lastUrl = url;
				return true;

			} else if ("file:///android_asset/webkit/".equals(url)) {
				// This exact asset URL always loads inside the WebView.
				return false;

			} else if ("about:blank".equalsIgnoreCase(url)) {
				// The blank page is skipped: go back to the last URL or handle its scheme again.
				Uri backUri = Uri.parse(lastUrl);

				// If the last URL used an app-handled scheme, that URI is handled again; otherwise
				// the WebView reloads it. Example: lastUrl "tel:123" opens the dialer again
				// instead of showing a blank page.
				boolean triggered = false;

				if (backUri != null) {
					final String triggerScheme = backUri.getScheme();
					triggered =
							"andromo".equals(triggerScheme) ||
							"tel".equals(triggerScheme) ||
							"mailto".equals(triggerScheme) ||
							"geo".equals(triggerScheme) ||
							"market".equals(triggerScheme) ||
							"vnd.youtube".equals(triggerScheme) ||
							"sms".equals(triggerScheme) ||
							"smsto".equals(triggerScheme);
				}

				if (triggered) {
					handleUrl(view, backUri);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;

			} else {
				// Any other URL is recorded and left for the WebView to load.
				lastUrl = url;
				return false;
			}
		}

		private boolean launchIntentOrToast(final String actionName, final Uri uri, final int msgId) {
			// lastUrl is set before the attempt, so it changes even when no app can take the URI.
			// Any exception from startActivity shows msgId unless it is 0.
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(actionName, uri);
				startActivity(intent);
				return true;

			} catch (Exception e) {
				if (msgId != 0) {
					Toast.makeText(getApplicationContext(), msgId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		private boolean launchUri(final Uri uri, final String scheme) {
			// The intent comes from IntentHelper.createIntent for the given scheme; any failure
			// shows the generic no-app toast.
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createIntent(uri, scheme);
				startActivity(intent);
				return true;

			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/*
		 * This overload is called on API level 24 and later.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
			// On API 24 and later the request already carries a parsed Uri.
			return handleUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			// A null or empty URL is blocked and stored as lastUrl.
			if (url != null && !url.equals("")) {
				Uri uri = Uri.parse(url);
				return handleUrl(view, uri);
			}

			lastUrl = url;
			return true;
		}

		@Override
		public void onLoadResource(final WebView view, final String url) {
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			// Clears the loading flag, stops the indicator and flushes cookies to storage.
			loading = false;
			if (refreshItem != null) MenuItemCompat.collapseActionView(refreshItem);
			CookieSyncManager.getInstance().sync();

			// Clearing history after the blank page means back navigation cannot return to the
			// pages before it.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			// Skipping about:blank keeps currentUrl on the failed page for Retry and refresh.
			if (!url.equals("about:blank")) currentUrl = url;
			loading = true;
			startRefreshAnimation();
		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode, final String description, final String url) {
			// Both error overloads funnel into handleErrorPage with the failing URL.
			handleErrorPage(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
			// The API 24 overload takes the URL from the request.
			handleErrorPage(view, request.getUrl().toString());
		}

		@Override
		public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
			// Returning true reports the lost renderer as handled; the WebView is destroyed and
			// cleared so later null checks skip it.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
	}
}
