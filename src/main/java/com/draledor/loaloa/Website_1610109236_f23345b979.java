/*
 * Shows one page of the app's content in a WebView and hands links with non-web schemes to other
 * apps. The start page comes from an asset path passed as an intent extra, then from saved state,
 * then from a string resource. AppWebViewClient sends every navigation through handleUrlOverride,
 * records the URL it last dealt with in its own lastUrl, and blanks the page with a retry dialog
 * when the current page fails. The activity's currentUrl, set in onPageStarted, is what refresh
 * and Retry reload. AppWebChromeClient answers geolocation prompts, parking the callback and
 * origin in fields until onRequestPermissionsResult answers them under request code 1.
 */
package com.draledor.loaloa;

import android.Manifest;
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

public class Website_1610109236_f23345b979 extends AndromoActivity {
	/**
	 * Holds -1 until onCreate fills it from ThemeResolver, and onCreate only does so while it
	 * still holds -1.
	 */
	int windowColor = -1;
	/**
	 * Both are requested together under request code 1, and geolocation is allowed only if every
	 * entry comes back granted.
	 */
	private static String[] locationPermissions = new String[] {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
	};
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1610109236_f23345b979_activity_title);
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	private static AndromoActivity.MaterialChecker navigationHelper = new AndromoActivity.MaterialChecker();
	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isReachable(this, "material");
	}
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	WebView webView;
	private int pendingRequestCode = -1;
	/**
	 * Last URL whose load started, other than about:blank. It stays null until the first page
	 * starts, and refresh then falls back to reload().
	 */
	private String currentUrl;
	private boolean useCustomSchemes = false;
	/**
	 * True from onPageStarted until onPageFinished. onCreateOptionsMenu reads it, so a menu built
	 * in the middle of a load still shows the indicator.
	 */
	private boolean isLoading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * True between onResume and onPause. showRetryDialog only shows its dialog while this is true.
	 */
	private boolean isResumed;
	/**
	 * Together with geoOrigin, holds one WebView geolocation request while the rationale dialog or
	 * the system permission dialog is open.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	MenuItem refreshItem;
	/**
	 * Does nothing before onCreateOptionsMenu has set refreshItem, which is why that method calls
	 * it again when a load is already running.
	 */
	protected final void showLoadingIndicator() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}
	/**
	 * Looks up a public no-argument WebView method by name and calls it on the current view.
	 * Lookup and call failures are ignored, and once a render crash has nulled webView nothing is
	 * called.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException |  IllegalAccessException | InvocationTargetException e) {}
		}
	}
	final class AppWebChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, e.g. an estimate of 5 MB gives a quota of 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// When geolocation is off, the origin is denied at once. The last argument false means
			// the WebView does not keep that answer.
			if (geolocationEnabled) {
				if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1610109236_f23345b979.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						android.support.v4.content.ContextCompat.checkSelfPermission(Website_1610109236_f23345b979.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					// Both permissions are already held, so the origin is allowed without
					// retaining the decision.
					callback.invoke(origin, true, false);
				} else {
					// save callback and origin for later
					geoCallback = callback;
					geoOrigin = origin;

					// If the system says a rationale is due, an app dialog comes first: Allow
					// requests the permissions, while Deny or cancelling denies the origin
					// directly. Otherwise the system request starts at once. A grant or refusal
					// returns through onRequestPermissionsResult with code 1.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1610109236_f23345b979.this,
							Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Website_1610109236_f23345b979.this,
									Manifest.permission.ACCESS_COARSE_LOCATION)) {
						DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								switch (id) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Website_1610109236_f23345b979.this, locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};
						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1610109236_f23345b979.this);
						builder.setMessage(getString(R.string.location_permission_request));
						builder.setPositiveButton("Allow", dialogListener);
						builder.setNegativeButton("Deny", dialogListener);
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						});
						builder.create().show();
					} else {
						ActivityCompat.requestPermissions(Website_1610109236_f23345b979.this,
								locationPermissions, 1);
					}
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
	}

	final class AppWebViewClient extends WebViewClient {

		/**
		 * This field belongs to the client and is separate from the activity's currentUrl.
		 * lastUrl inside handleUrlOverride and the launch helpers means this one, and
		 * the about:blank branch replays it.
		 */
		String lastUrl = "";

		/**
		 * Acts only when the failing URL equals currentUrl, so a failed image or script on the
		 * page does not blank it. Retry reloads currentUrl, and Cancel leaves the blank page in
		 * place.
		 */
		private void showRetryDialog(final WebView view, String failedUrl) {
			if (currentUrl != null && currentUrl.equals(failedUrl)) {
				// Swapping in about:blank hides the error page. onPageStarted skips about:blank,
				// so the activity's currentUrl still holds the failed URL for Retry.
				view.loadUrl("about:blank");
				// The blank page is loaded even when the dialog is skipped because the activity is
				// paused or finishing.
				if (isResumed && !isFinishing()) {

					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1610109236_f23345b979.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		/**
		 * Sets lastUrl before trying, so an about:blank replay targets this URI. Any exception
		 * from building or starting the intent becomes a toast. The result says whether an
		 * activity started, though the callers ignore it.
		 */
		private boolean launchExternalUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Same as launchExternalUri but with an explicit action. An errorMessage of 0 suppresses
		 * the toast.
		 */
		private boolean launchIntentOrToast(String intentAction, Uri uri, int errorMessage) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(intentAction, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (errorMessage != 0) {
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		/**
		 * Returns true when the app has dealt with the URL and the WebView must not load it, and
		 * false to let the WebView load it. The branches are tested in order, so sms and smsto
		 * reach the intent branch only while custom schemes are off. For example, a mailto: link
		 * becomes an ACTION_VIEW intent and returns true.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriHelper.isAppUri(uri)) {
				if (!IntentHelper.openUri(Website_1610109236_f23345b979.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// Uses ACTION_DIAL with the phone number taken from the link, so the dialer opens
				// prefilled and no call is placed.
				launchIntentOrToast(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!useCustomSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchExternalUri(IntentBuilder.buildUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				launchIntentOrToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				launchIntentOrToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				launchIntentOrToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				launchIntentOrToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if (useCustomSchemes) {
				Uri convertedUri = null;
				try {
					if (UriHelper.shouldLoadInWebView(uri)) {
						lastUrl = url;
						return false;
					}

					// Try to convert uri to standard scheme
					convertedUri = IntentBuilder.toExternalUri(uri);
					url = convertedUri.toString();

					// A missing handler only shows a toast. The method still returns true, so the
					// WebView never tries to load the unconverted scheme.
					try {
						IntentHelper.openUrl(view.getContext(), url);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = url;
					return true;
				} catch (Exception e) {
					// The toast names the converted URI when conversion succeeded before the
					// failure, and the original URI otherwise.
					if (UriHelper.shouldLoadInWebView(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
					} else if (convertedUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(convertedUri)), Toast.LENGTH_SHORT).show();
						lastUrl = url;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
					}
				}
				lastUrl = url;
				return true;
			} else if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				// Open the previous URL again, handing known schemes back to the handler
				Uri previousUri = Uri.parse(lastUrl);
				// A listed scheme sends the previous URI through this method again, relaunching
				// the external app instead of loading it in the view. The replayed URI is never
				// about:blank, so the recursion stops after one step.
				String previousScheme = previousUri != null ? previousUri.getScheme() :  "";
				if ("andromo".equals(previousScheme) || "tel".equals(previousScheme) || "mailto".equals(previousScheme) ||
						"geo".equals(previousScheme) || "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme) ||
						"sms".equals(previousScheme) || "smsto".equals(previousScheme)) {
					handleUrlOverride(view, previousUri);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;
			} else {
				lastUrl = url;
				return false;
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onLoadResource(WebView view, String url) {

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clears the loading state and collapses the indicator, then pushes cookies to
			// storage.
			isLoading = false;
			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}

			CookieSyncManager.getInstance().sync();

			// Clearing history once the placeholder has loaded makes canGoBack false, so Back
			// leaves the activity instead of stepping back to the failed page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The activity's currentUrl never holds about:blank, so refresh and Retry reload the real
			// page.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			isLoading = true;
			showLoadingIndicator();
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Returning true reports that the crash was handled. webView is destroyed and nulled,
			// which is why the key, menu, lifecycle and reflection code all check it for null.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Both onReceivedError overloads pass the failing URL to showRetryDialog. There the
			// currentUrl check filters out subresource failures, which this overload also reports.
			showRetryDialog(view, request.getUrl().toString());
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrlOverride(view, request.getUrl());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failedUrl) {
			showRetryDialog(view, failedUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri;
			// A null or empty URL is recorded and consumed so nothing loads. Any other URL is
			// parsed and handled like the request-based overload.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			} else {
				uri = Uri.parse(url);
				return handleUrlOverride(view, uri);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (windowColor == -1) {
			windowColor = ThemeResolver.resolve(this);
		}

		setToolbarTitle(R.string.Website_1610109236_f23345b979_activity_title);

		// Must run before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
		// onResume.
		CookieSyncManager.createInstance(this);

		// Init webview
		webView = findViewById(R.id.webView1);

		webView.setWebChromeClient(new AppWebChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new AppWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// Turn on cookie support
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets some insecure content load inside secure pages, and
			// third-party cookies are accepted for this view.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		// Enable plugins
		if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// zoomEnabled switches pinch zoom, overview mode and wide viewport together. The on-screen
		// zoom buttons stay hidden, so zoom works by gesture only.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Tries to open the download URL with its MIME type in another app, and falls back to
		// IntentHelper.openUrl when no activity matches.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent  downloadIntent = new Intent(Intent.ACTION_VIEW);
				downloadIntent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(downloadIntent);
				} catch (ActivityNotFoundException e) {
					IntentHelper.openUrl(webView.getContext(), url);
				}
			}
		});

		String pageNavigationUri = "";
		Intent intent = getIntent();
		if (intent != null) {
			pageNavigationUri = intent.getStringExtra(
					"com.draledor.loaloa.NAVIGATION_PAGE");
		}
		String navigationUrl = null;
		if (pageNavigationUri != null && !pageNavigationUri.equals("")) {
			String url = "file:///android_asset/Website_1610109236_f23345b979".concat(String.valueOf(pageNavigationUri));
			if (!hasParentSegment(url)) {
				navigationUrl = url;
			}
		}
		if (navigationUrl != null) {
			webView.loadUrl(navigationUrl);
		} else if (savedInstanceState != null) {
			// Restore webview
			webView.restoreState(savedInstanceState);
		} else {
			final String pageUrl = getString(R.string.Website_1610109236_f23345b979_webview_content);
			webView.loadUrl(pageUrl);
		}

		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}

	/**
	 * Path segments come back decoded, so an encoded separator can hide a parent step inside one
	 * segment. Each segment is split again after turning backslashes into slashes, and the parts
	 * are trimmed. For example, ".../a%2F..%2Fb" gives the segment "a/../b", which returns true.
	 */
	private static boolean hasParentSegment(String url) {
		Uri parsed = Uri.parse(url);
		for (String segment : parsed.getPathSegments()) {
			for (String part : segment.replace('\\', '/').split("/")) {
				if ("..".equals(part.trim())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);

		// Until this runs, refreshItem is null and loading-indicator calls do nothing.
		refreshItem = menu.findItem(R.id.refresh);
		if (isLoading) {
			showLoadingIndicator();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Loads the banner again into the same container used by onCreate.
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check is needed because a render crash may already have destroyed and nulled the
		// view.
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history first, and only goes to the default handling
		// when that history is empty.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					// Loading currentUrl rather than reload() means that after an error the failed
					// page is fetched again, not the blank placeholder.
					if (currentUrl != null) {
						webView.loadUrl(currentUrl);
					} else {
						webView.reload();
					}
				}
				break;
			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pauses the WebView through reflection, stops cookie syncing, and marks the activity as
		// not resumed so no retry dialog appears.
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();
		isResumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1:
				// A location result is applied only while a geolocation request is pending. allow
				// is true only for a non-empty result in which every entry is granted, so an empty
				// array denies, and so does [GRANTED, DENIED]. The pending pair is then cleared.
				if (geoCallback != null && geoOrigin != null) {
					boolean allow = false;
					if (grantResults.length > 0) {
						allow = true;
						for (int value : grantResults) {
							if (value != PackageManager.PERMISSION_GRANTED) {
								allow = false;
								break;
							}
						}
					}
					geoCallback.invoke(geoOrigin, allow,false);
					geoCallback = null;
					geoOrigin = null;
				} else {
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Mirrors onPause: the WebView resumes, cookie syncing restarts, and retry dialogs are
		// allowed again.
		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();
		isResumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save webview
		if (webView != null) {
			// The saved history is restored in onCreate only when no navigation extra was given.
			webView.saveState(outState);
		}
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
	public void onBackPressed() {
		super.onBackPressed();
	}
}
