/*
 * Shows one in-app browser screen. onCreate sets up a WebView (JavaScript, DOM storage, cookies,
 * zoom, downloads) and loads a bundled asset page named by the launching intent, a saved state, or
 * a start URL from resources. Each navigation passes through PageClient, which hands non-web
 * schemes to other apps and records lastUrl, while onPageStarted and onPageFinished keep
 * currentUrl and the loading flag in step with the refresh menu item. ChromeClient answers
 * storage-quota and geolocation prompts; a geolocation answer may wait on a runtime permission
 * request that ends in onRequestPermissionsResult through the shared geoCallback and geoOrigin
 * fields.
 */
package com.draledor.loaloa;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import java.lang.reflect.InvocationTargetException;

public class Website_1612043863_8d94afc1c6 extends AndromoActivity
{
	/**
	 * Set in onCreate and set back to null after a renderer crash, which is why later uses check
	 * it for null first.
	 */
	WebView webView;
	/**
	 * -1 means not yet resolved, so onCreate resolves the theme color only once.
	 */
	int windowColor = -1;
	/**
	 * Stays null until onCreateOptionsMenu runs, so every page callback checks it before changing
	 * its action view.
	 */
	MenuItem refreshMenuItem;
	/**
	 * Both permissions are requested together under request code 1, the code that
	 * onRequestPermissionsResult looks for.
	 */
	private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };


	/**
	 * Invokes the named no-argument method on the WebView by reflection, ignoring any failure.
	 * @param methodName name of the WebView method
	 */
	private void invokeWebViewMethod(String methodName)
	{
		// The field is read once, so the null check and the invoke use the same reference.
		WebView wv = webView;
		if (wv == null) return;

		try
		{
			// getMethod finds only a public method that takes no arguments. If the running
			// platform lacks it, the exception is ignored and the pause or resume becomes a no-op.
			WebView.class.getMethod(methodName).invoke(wv);
		}
		catch (NoSuchMethodException e)
		{

		}
		catch (IllegalAccessException e)
		{

		}
		catch (InvocationTargetException e)
		{

		}
	}

	/**
	 * Expands the refresh item's action view while a page loads, and onPageFinished collapses it.
	 * It is called from onPageStarted and also from onCreateOptionsMenu, because the menu can be
	 * created after loading has already begun.
	 */
	protected final void updateRefreshItem()
	{
		if (refreshMenuItem != null)
			android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
	}

	@Override
	protected String getActivityTitleForAnalytics() { return getString(R.string.Website_1612043863_8d94afc1c6_activity_title); }
	@Override
	protected String getActivityTypeForAnalytics() { return "Website"; }

	@Override
	protected boolean getHandleCustomWindowColor() { return false; }

	@Override
	protected boolean isDetailActivity() { return false; }

	@Override
	protected boolean isToolbarEnabled() { return true; }

	/**
	 * When false, sms and smsto links go through launchIntent. When true, every link not caught by
	 * an earlier branch is opened outside the WebView unless the helper says it belongs inside.
	 */
	private boolean externalLinks = false;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (windowColor == -1)
			windowColor = ThemeResolver.resolve(this);

		// Set the activity title
		setToolbarTitle(R.string.Website_1612043863_8d94afc1c6_activity_title);

		// The sync manager must exist before onResume, onPause and onPageFinished call
		// getInstance.
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		// Only turns on the WebView setting; ChromeClient checks the same flag again for each
		// prompt.
		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);
		webView.setWebViewClient(new PageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookie acceptance are only available from Lollipop
		// on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// One flag drives all zoom settings; the on-screen zoom buttons stay hidden even when
		// pinch zoom is allowed.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is handed to an app that can view the URL with its MIME type. If no app
		// matches, the helper opens the URL instead.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (android.content.ActivityNotFoundException e) {
					IntentHelper.openUrl(webView.getContext(), url);
				}
			}
		});

		String pageUrl = "";
		Intent intent = this.getIntent();
		if (intent != null) pageUrl = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
		if (pageUrl != null && !pageUrl.equals(""))
		{
			String fullUrl = "file:///android_asset/Website_1612043863_8d94afc1c6" + pageUrl;
			webView.loadUrl(fullUrl);
		}
		else if (savedInstanceState != null)
			webView.restoreState(savedInstanceState);
		else
		{
			webView.loadUrl(getString(R.string.Website_1612043863_8d94afc1c6_webview_content));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);

		this.refreshMenuItem = menu.findItem(R.id.refresh);
		// If a page began loading before the menu existed, the item is brought into the loading
		// state now.
		if (loading) updateRefreshItem();

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history, and at the first page it falls through to the
		// default behaviour.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.refresh)
		{
			if (webView == null) return true;
			// currentUrl skips about:blank, so after a failed page was replaced by a blank one,
			// refresh retries the real page.
			if (currentUrl != null)
				webView.loadUrl(currentUrl);
			else
				webView.reload();
			return true;
		}

		return super.onOptionsItemSelected(item);  // Always call the superclass so it can handle the click
	}

	@Override
	public void onPause() {
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		// The error dialog in handleFailedUrl is only shown while this flag is true.
		resumed = false;
	}

	/**
	 * A pending geolocation prompt, stored before permissions are requested and cleared once
	 * onRequestPermissionsResult answers it.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 with a pending prompt is handled here; everything else goes to the
		// superclass.
		if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		boolean granted = false;
		// Granted only if there is at least one result and every result is granted. An empty array
		// counts as denied; [GRANTED, DENIED] gives false.
		if (grantResults.length > 0) {
			granted = true;
			for (int result:grantResults)
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
		}
		// The last argument false means the decision is not kept for later prompts.
		geoCallback.invoke(geoOrigin, granted, false);
		geoCallback = null;
		geoOrigin = null;
	}

	private boolean resumed;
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
		// Saves the back/forward list, which onCreate restores when no page extra was given.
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
	protected boolean isParentReachable() {
		return helper.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.webview_main);
	}

	private static AndromoActivity.MaterialChecker helper = new AndromoActivity.MaterialChecker();

	private String currentUrl;

	/**
	 * Handles navigation for the WebView and remembers in lastUrl the latest URL it dealt with. An
	 * about:blank request replays lastUrl. Load errors for the current page go to handleFailedUrl.
	 */
	final class PageClient extends WebViewClient {

		String lastUrl = "";

		/**
		 * Records the URI in lastUrl before trying. Any exception from startActivity is caught,
		 * and a toast is shown only when errorMessageId is not 0. Returns whether the activity
		 * started.
		 */
		private boolean launchActivity(String action, Uri uri, int errorMessageId)
		{
			boolean launched = false;
			lastUrl = uri.toString();
			try
			{
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				launched = true;
			}
			catch (Exception ex)
			{
				if (errorMessageId != 0) Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
			}
			return launched;
		}

		/**
		 * Like launchActivity, but the helper builds the intent from the scheme, and a failure
		 * always shows the generic toast.
		 */
		private boolean launchIntent(Uri uri, String scheme)
		{
			boolean success = false;
			lastUrl = uri.toString();
			try
			{
				Intent intent = IntentHelper.createIntent(uri, scheme);
				startActivity(intent);
				success = true;
			}
			catch (Exception ex)
			{
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return success;
		}

		/**
		 * Returns true when the WebView must not load the URI itself, and false to let it load.
		 * The branch order matters: app URIs first, then specific schemes, then externalLinks,
		 * then the two special URLs.
		 */
		private boolean handleUrlLoading(WebView view, Uri uri)
		{
			String scheme = uri.getScheme();
			String url = uri.toString();
			boolean intentDetected = UriHelper.isAppUri(uri);
			if (intentDetected)
			{
				if (!IntentHelper.openUri(Website_1612043863_8d94afc1c6.this, uri))
				{
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme))
			{
				// A tel link opens the dialer with the number filled in rather than placing the
				// call.
				String number = UriHelper.getPhoneNumber(uri);
				launchActivity("android.intent.action.DIAL",
						IntentBuilder.buildUri(number, 5432),
						R.string.dialer_not_available);
				return true;
			}
			else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme)))
			{
				launchIntent(IntentBuilder.buildUri(uri, 5432), scheme);
				return true;
			}
			else if ("mailto".equals(scheme))
			{
				launchActivity("android.intent.action.VIEW",
						IntentBuilder.buildUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			}
			else if ("geo".equals(scheme))
			{
				launchActivity("android.intent.action.VIEW", IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if ("market".equals(scheme))
			{
				launchActivity("android.intent.action.VIEW", IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if ("vnd.youtube".equals(scheme))
			{
				launchActivity("android.intent.action.VIEW", IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			else if (externalLinks)
			{
				// Open remaining links outside the WebView
				Uri webUri = null;
				String webUrl = null;
				try
				{
					// Even in external mode, links the helper says belong in the WebView load
					// there normally.
					if (UriHelper.shouldLoadInWebView(uri))
					{
						lastUrl = url;
						return false; // Let the WebView load these links itself
					}
					webUri = IntentBuilder.toExternalUri(uri);
					webUrl = webUri.toString();
					try
					{
						IntentHelper.openUrl(view.getContext(), webUrl);
					}
					catch (android.content.ActivityNotFoundException ex)
					{
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = webUrl;
					return true;
				}
				catch (Exception ex)
				{
					// The toast and the new lastUrl depend on how far the attempt got: a non-null
					// webUri means the conversion worked and the failure came afterwards.
					if (UriHelper.shouldLoadInWebView(uri))
					{
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
						lastUrl = url;
					}
					else if (webUri != null)
					{
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(webUri)), Toast.LENGTH_SHORT).show();
						lastUrl = webUrl;
					}
					else
					{
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
						lastUrl = url;
					}
					return true;
				}
			}
			else if ("file:///android_asset/webkit/".equals(url))
			{
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(url))
			{
				// Replays lastUrl. If it had one of the schemes handed to other apps, it is sent
				// through handleUrlLoading again; otherwise the WebView reloads it. For example,
				// lastUrl "tel:123" opens the dialer again.
				Uri lastUri = Uri.parse(lastUrl);
				boolean launchingIntent = false;
				if (lastUri != null)
				{
					String lastScheme = lastUri.getScheme();
					launchingIntent = "andromo".equals(lastScheme) ||
							"tel".equals(lastScheme) ||
							"mailto".equals(lastScheme) ||
							"geo".equals(lastScheme) ||
							"market".equals(lastScheme) ||
							"vnd.youtube".equals(lastScheme) ||
							"sms".equals(lastScheme) ||
							"smsto".equals(lastScheme);
				}
				if (launchingIntent)
					handleUrlLoading(view, lastUri);
				else
					view.loadUrl(lastUrl);
				return true;
			}
			// Ordinary URLs are recorded and loaded by the WebView.
			lastUrl = url;
			return false;
		}

		private void handleFailedUrl(final WebView view, String url)
		{
			// Only failures of currentUrl, the main page, are handled; a failing URL that differs
			// from it is ignored. The error page is swapped for a blank one, and the dialog only
			// appears while the activity is resumed and not finishing.
			if (currentUrl != null && currentUrl.equals(url))
			{
				view.loadUrl("about:blank");
				if (resumed && !isFinishing())
				{
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612043863_8d94afc1c6.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// currentUrl still points at the failed page, because onPageStarted
							// does not record about:blank.
							if (currentUrl != null)
								view.loadUrl(currentUrl);
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Used on API 24 and later; older devices call the String overload below.
			return handleUrlLoading(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed and nothing loads.
			if (url == null || url.equals(""))
			{
				lastUrl = url;
				return true;
			}

			return handleUrlLoading(view, Uri.parse(url));
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshMenuItem != null)
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
			CookieSyncManager.getInstance().sync();
			// Clearing history after the blank page keeps the back key from returning to the
			// placeholder.
			if (url.equals("about:blank")) view.clearHistory();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (!url.equals("about:blank"))
				currentUrl = url;
			loading = true;
			updateRefreshItem();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handleFailedUrl(view, failingUrl);
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			if (webView != null)
			{
				// The dead WebView is destroyed and the field set to null. Returning true tells
				// the system the crash was handled, so the app process is not killed.
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			handleFailedUrl(view, request.getUrl().toString());
		}

	}

	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
											long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so 5 MB estimated gives a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback cb) {
			// With the flag off, every prompt is denied at once.
			if (!geolocationEnabled)
			{
				cb.invoke(origin, false, false);
				return;
			}

			// If both location permissions are already held, the prompt is allowed without asking
			// the user.
			if (ContextCompat.checkSelfPermission(Website_1612043863_8d94afc1c6.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Website_1612043863_8d94afc1c6.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				cb.invoke(origin, true, false);
				return;
			}

			// Stored before asking, because the answer arrives later in
			// onRequestPermissionsResult.
			geoCallback = cb;
			geoOrigin = origin;
			// When the system advises explaining first, a dialog is shown: Allow starts the same
			// permission request, while Deny or cancel refuses the prompt.
			if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1612043863_8d94afc1c6.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website_1612043863_8d94afc1c6.this, Manifest.permission.ACCESS_COARSE_LOCATION))
			{
				String message = getString(R.string.location_permission_request);
				DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						switch (which)
						{
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Website_1612043863_8d94afc1c6.this, locationPermissions, 1);
								return;
							case DialogInterface.BUTTON_NEGATIVE:
								geoCallback.invoke(geoOrigin, false, false);
								return;
						}
					}
				};
				DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						geoCallback.invoke(geoOrigin, false, false);
					}
				};
				new android.support.v7.app.AlertDialog.Builder(Website_1612043863_8d94afc1c6.this).setMessage(message).setPositiveButton("Allow", onClick).setNegativeButton("Deny", onClick).setOnCancelListener(onCancel).create().show();
			}
			else
			{
				ActivityCompat.requestPermissions(Website_1612043863_8d94afc1c6.this, locationPermissions, 1);
			}
		}
	}

	/**
	 * Set by the page callbacks and read by onCreateOptionsMenu to restore the refresh state.
	 */
	private boolean loading = false;

	private int requestCode = -1;

	/**
	 * Controls the WebView geolocation setting and whether prompts reach the permission flow.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Applied to all the zoom and overview settings in onCreate.
	 */
	private boolean zoomEnabled = true;
}
