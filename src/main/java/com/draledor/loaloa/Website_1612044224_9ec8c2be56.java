/*
 * Shows one web page inside a WebView and sends links for other apps to those apps. At creation
 * the activity loads, in order of preference, a bundled asset page named by an intent extra, a
 * saved WebView state, or a URL string resource. WebPageClient decides for each navigation whether
 * the WebView loads it or an intent is launched, and it keeps lastUrl and the loading flag that
 * the error dialog and the refresh menu item read. ChromeClient turns a site's geolocation request
 * into a runtime permission request, keeping geoCallback and geoOrigin until
 * onRequestPermissionsResult answers it. Lifecycle callbacks pass pause and resume on to the
 * WebView and the cookie sync manager.
 */
package com.draledor.loaloa;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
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
 * The WebView is created from the layout in onCreate, and its state is saved and restored through
 * the instance Bundle.
 */
public class Website_1612044224_9ec8c2be56 extends AndromoActivity {

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1612044224_9ec8c2be56_activity_title);
	}

	/**
	 * Inner class, so it reads and writes the activity's geolocation fields directly.
	 */
	final class ChromeClient extends WebChromeClient
	{
		private ChromeClient() {}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
		{
			// The flag is false as declared, and the shown code never changes it, so every site
			// request takes the else branch and is denied.
			if (geolocationEnabled)
			{
				// Prompt for location permission
				int fineLocationGranted = ContextCompat.checkSelfPermission(Website_1612044224_9ec8c2be56.this, Manifest.permission.ACCESS_FINE_LOCATION);
				// The site is allowed at once only when both fine and coarse location are already
				// granted; if either is missing, permission is requested.
				int coarseLocationGranted = ContextCompat.checkSelfPermission(Website_1612044224_9ec8c2be56.this, Manifest.permission.ACCESS_COARSE_LOCATION);
				if ((fineLocationGranted == PackageManager.PERMISSION_GRANTED) && (coarseLocationGranted == PackageManager.PERMISSION_GRANTED))
				{
					// Allow because already granted
					callback.invoke(origin, true, false);
				}
				else
				{
					// Wait until permissions are granted to prompt for website permission
					geoCallback = callback;
					// The site callback is held until onRequestPermissionsResult or the dialog
					// answers; a second prompt arriving before then replaces the pair, so only the
					// latest site gets an answer.
					geoOrigin = origin;

					// Check if we've asked for fine or coarse location permission in the past
					boolean showRationalUI = ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044224_9ec8c2be56.this, Manifest.permission.ACCESS_FINE_LOCATION);
					// The rationale dialog is shown if the system suggests one for either of the
					// two permissions.
					if (!showRationalUI) showRationalUI = ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044224_9ec8c2be56.this, Manifest.permission.ACCESS_COARSE_LOCATION);

					// Show additional information if we've asked before
					if (showRationalUI)
					{
						// Show an explanation to the user as to why your app needs the requested permission
						String message = getString(R.string.location_permission_request);

						// Allow requests the permissions with request code 1, which
						// onRequestPermissionsResult checks for; Deny answers the site with a
						// refusal straight away.
						DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								switch (which)
								{
									case DialogInterface.BUTTON_POSITIVE:
										//Yes button clicked
										ActivityCompat.requestPermissions(Website_1612044224_9ec8c2be56.this, permissions, 1);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										//No button clicked
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};

						// Dismissing the dialog without choosing counts as a denial, so the page
						// still gets an answer.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								geoCallback.invoke(geoOrigin, false, false);
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(Website_1612044224_9ec8c2be56.this);
						builder.setMessage(message).setPositiveButton("Allow", dialogClick)
								.setNegativeButton("Deny", dialogClick).setOnCancelListener(cancelListener).create().show();
					}
					else
					{
						// No rationale is needed, so the system permission dialog is requested
						// directly.
						ActivityCompat.requestPermissions(Website_1612044224_9ec8c2be56.this, permissions, 1);
					}
				}
			}
			else
			{
				// Deny geolocation permission because it's disabled
				callback.invoke(origin, false, false);
			}
		}

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
		{
			// Grants twice the size the page asked for, e.g. an estimated 5 MB gives a quota of 10
			// MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
	}

	private boolean geolocationEnabled = false;
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	/**
	 * Set true in onResume and false in onPause; the load-error dialog is only shown while it is
	 * true.
	 */
	private boolean resumed;
	/**
	 * True between onPageStarted and onPageFinished, so a menu created mid-load can show the
	 * loading state at once.
	 */
	private boolean loading = false;

	private boolean zoomEnabled = true;

	/**
	 * Last URL whose load started, other than about:blank; used to match load errors, to retry and
	 * to refresh.
	 */
	private String lastUrl;

	/**
	 * Set to null after the render process dies, so later users check it for null.
	 */
	WebView webView;

	// Location permissions
	private static String[] permissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

	private static AndromoActivity.MaterialChecker parentChecker = new AndromoActivity.MaterialChecker();

	final class WebPageClient extends WebViewClient {

		/**
		 * The last URL this client routed or let load; used to recover when an about:blank
		 * navigation arrives.
		 */
		String currentUrl = "";

		private WebPageClient() {}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			//Handle api 24+ request
			return handleUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Null or empty URLs are consumed (true), so the WebView loads nothing and Uri.parse
			// never sees null.
			if ((url == null) || url.equals(""))
			{
				currentUrl = url;
				return true;
			}
			else
			{
				return handleUrl(view, Uri.parse(url));
			}
		}

		/**
		 * Returns true when the URL was handled here and the WebView must not load it, and false
		 * to let the WebView load it. The checks run in a fixed order, app URIs first, so a URL
		 * matches only the first branch that fits.
		 */
		private boolean handleUrl(WebView view, Uri webUri)
		{
			String scheme = webUri.getScheme();
			String url = webUri.toString();

			boolean handled = true;

			if (UriHelper.isAppUri(webUri)) {
				if (!IntentHelper.openUri(Website_1612044224_9ec8c2be56.this, webUri))
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(webUri)), Toast.LENGTH_SHORT).show();
				// Recorded even if opening failed, so an about:blank recovery sees the app URI.
				currentUrl = webUri.toString();
			}
			else if ("tel".equals(scheme))
				launchActionOrToast(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriHelper.getPhoneNumber(webUri), 5432), R.string.dialer_not_available);
			else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme)))
				launchIntent(IntentBuilder.buildUri(webUri, 5432), scheme);
			else if ("mailto".equals(scheme))
				launchActionOrToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(webUri, 5418), R.string.no_email_clients_configured);
			else if ("geo".equals(scheme))
				launchActionOrToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(webUri, 5418), R.string.no_app_found_to_open_map_location);
			else if ("market".equals(scheme))
				launchActionOrToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(webUri, 5432), R.string.no_app_found_to_open_market_link);
			else if ("vnd.youtube".equals(scheme))
				launchActionOrToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(webUri, 5383), R.string.no_app_found_to_open_url);
			// Launch a new global activity with link
			else if (openExternally) {
				// When opening externally, only URLs that UriHelper says belong in the WebView
				// stay inside it; everything else is converted and sent to another activity.
				String activityUrl = null;
				Uri newUri = null;

				try {
					if (UriHelper.shouldLoadInWebView(webUri)) {
						// Let the WebView load these itself
						currentUrl = url;
						return false;
					}

					newUri = IntentBuilder.toExternalUri(webUri);
					activityUrl = newUri.toString();

					Context context = view.getContext();
					try {
						IntentHelper.openUrl(context, activityUrl);
					} catch (android.content.ActivityNotFoundException anfe) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					currentUrl = activityUrl;
				} catch (Exception e) {
					// The toast shows the most specific URL known: the original if it belongs in
					// the WebView, the converted one if conversion succeeded (newUri non-null),
					// otherwise the original.
					if (UriHelper.shouldLoadInWebView(webUri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(webUri))), Toast.LENGTH_SHORT).show();
						currentUrl = url;
					} else if (newUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(newUri)), Toast.LENGTH_SHORT).show();
						currentUrl = activityUrl;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(webUri)), Toast.LENGTH_SHORT).show();
						currentUrl = url;
					}
				}
			}
			// Trying to preload specially formatted url so currently ignore it
			else if ("file:///android_asset/webkit/".equals(url))
				handled = false;
			// On about:blank retry the last url
			else if ("about:blank".equalsIgnoreCase(url)) {
				// about:blank stands in for a failed page here, so currentUrl is used to work out
				// what the user wanted.
				Uri actualUri = Uri.parse(currentUrl);

				// Schemes handled by another app
				String[] urlSchemes = {"andromo", "tel", "mailto", "geo", "market", "vnd.youtube", "sms", "smsto"};

				// Check if URL matches a scheme supported
				boolean schemeFound = false;
				if (actualUri != null) {
					for (String urlScheme : urlSchemes) {
						if (urlScheme.equals(actualUri.getScheme())) {
							schemeFound = true;
							break;
						}
					}
				}

				// For example, a currentUrl of "mailto:x" is sent back through handleUrl to the
				// mail branch. The recursive result is ignored, and this call still returns true.
				if (schemeFound)
					// Recurse to load the correct action
					handleUrl(view, actualUri);
				else
					// Otherwise reload the last url
					view.loadUrl(currentUrl);
			} else {
				// We'll let the webview handle it
				currentUrl = url;
				// Every other URL is loaded by the WebView itself and remembered.
				handled = false;
			}

			return handled;
		}

		/**
		 * currentUrl is set before the launch, so it holds the target even when no activity can
		 * take it. A messageId of 0 shows no toast.
		 */
		private boolean launchActionOrToast(String action, Uri uri, int messageId)
		{
			currentUrl = uri.toString();

			try
			{
				startActivity(new Intent(action, uri));
			}
			catch (Exception e)
			{
				if (messageId != 0) Toast.makeText(getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
				return false;
			}

			return true;
		}

		/**
		 * The intent is built by IntentHelper from the URI and its scheme. Any failure, including
		 * no matching activity, shows the generic toast.
		 */
		private boolean launchIntent(Uri uri, String scheme)
		{
			currentUrl = uri.toString();

			try
			{
				Intent intent = IntentHelper.createIntent(uri, scheme);

				startActivity(intent);
			}
			catch (Exception e)
			{
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}

			return true;
		}

		@Override
		public void onPageStarted(WebView webview, String url, Bitmap favicon) {
			// about:blank is skipped so that the blank page loaded after an error does not
			// overwrite the URL that Retry and Refresh need.
			if (!url.equals("about:blank")) lastUrl = url;

			loading = true;

			// Expands the refresh item's action view while the page loads.
			performExtractedAction();
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Newer overload that takes a request object; the request URL is compared in the same
			// way.
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String url) {
			handleLoadError(view, url);
		}

		/**
		 * Errors whose URL is not lastUrl, such as a failed image or script, are ignored, so only
		 * a failed main page is replaced.
		 */
		private void handleLoadError(final WebView view, String url)
		{
			// Only deal with failure if it's for the URL we're dealing with
			if ((lastUrl != null) && lastUrl.equals(url))
			{
				// Replaces the browser error page with a blank one, whose history onPageFinished
				// then clears.
				view.loadUrl("about:blank");

				// No dialog is shown while the activity is paused or finishing, when it could not
				// be shown to the user.
				if (resumed && !Website_1612044224_9ec8c2be56.this.isFinishing())
				{
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Website_1612044224_9ec8c2be56.this);
					alertDialog.setTitle("No Internet connection");
					alertDialog.setMessage("Please check your connection and try again.");

					alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// Retry reloads the page that failed, not the blank page now showing.
							if (lastUrl != null) view.loadUrl(lastUrl);
						}
					});

					alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

					alertDialog.create().show();
				}
			}
		}

		/**
		 * Returning true reports the crash as handled, so the app keeps running without a WebView;
		 * the other members check webView for null before using it.
		 */
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			//Replace broken WebView
			if (webView != null)
			{
				webView.destroy();
				webView = null;
			}
			return true; // The app continues executing.
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;

			// Undoes the expansion done in performExtractedAction.
			if (refreshItem != null) android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);

			// Writes cookies to storage now instead of waiting for the next periodic sync.
			CookieSyncManager.getInstance().sync();

			// Clear history for url you never should visit
			if (url.equals("about:blank")) {
				// The blank error page is removed from history so the back key does not return to
				// it.
				view.clearHistory();
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}
	
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.webview_main);
	}

	/**
	 * -1 means not resolved yet; onCreate resolves it through ThemeResolver.
	 */
	int customWindowColor = -1;
	private int pendingValue = -1;

	/**
	 * Chooses between the in-app branches of handleUrl and the branch that opens links externally;
	 * sms links use the external branch too when this is true.
	 */
	private boolean openExternally = false;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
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
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Resolved only once, on the first creation, because it starts at -1.
		if (customWindowColor == -1) customWindowColor = ThemeResolver.resolve(this);

		setToolbarTitle(R.string.Website_1612044224_9ec8c2be56_activity_title);
		
		// Create cookie syncing
		CookieSyncManager.createInstance(this);

		// Get webview reference
		webView = findViewById(R.id.webView1);

		// Chrome client handles geolocation prompts and storage quota
		webView.setWebChromeClient(new ChromeClient());

		if (geolocationEnabled) webView.getSettings().setGeolocationEnabled(true);

		// Create webview client to launch another activity when necessary
		webView.setWebViewClient(new WebPageClient());

		// Enable javascript support
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLightTouchEnabled(true);

        // Enable database and DOM storage
        webView.getSettings().setDatabaseEnabled(true);
        // Storage path built from the package name under the app's data directory.
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);

		// Enable cookies
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);

		// On Lollipop and above allow mixed content and third party cookies
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            // Pages served over HTTPS may load some HTTP content, and cookies from other sites are
            // accepted.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

		// Enable plugins
		if ( android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 )
		{
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// Set zoom controls on or off
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);

		// Enable zoom
		webView.getSettings().setSupportZoom(zoomEnabled);

		// With zoomEnabled, pages use their viewport meta width and start zoomed out to fit.
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Set listener to handle download requests
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				// First tries an app that can show this MIME type; if none exists, hands the URL
				// to IntentHelper.openUrl.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					IntentHelper.openUrl(webView.getContext(), url);
				}

			}
		});
		
		// Get ready to loading a page
		String page = "";
		
		// Get the Intent that started this activity and extract the page
		//     to load from the assets/Website_1612044224_9ec8c2be56 folder.
		Intent intent = getIntent();
		// page stays "" without an intent, and becomes null when the extra is missing; the check
		// below handles both.
		if (intent != null) page = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
		
		// See if we need to load a file or a website.
		if (page != null && !page.equals(""))
		{
			// Loads file specified by page into the webView
			String url = "file:///android_asset/Website_1612044224_9ec8c2be56" + page;
			webView.loadUrl(url);
		}
		else if (savedInstanceState != null)
		{
			// A restored history is used only when no asset page was requested.
			webView.restoreState( savedInstanceState );
		}
		else
		{
			String url = getString(R.string.Website_1612044224_9ec8c2be56_webview_content);
			webView.loadUrl(url);
		}
		
		// Set banner ad layout and config
    	AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}

    @Override
    public void onBackPressed()
    {
        // The back key reaches onKeyDown first, which walks back through web history before this
        // runs.
        super.onBackPressed();
    }

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (webView != null) {
			// Frees the WebView after the superclass teardown; skipped if the render process crash
			// already destroyed it.
			webView.destroy();
		}
	}

	@Override
	public void onDelayedAdLoad() {

		super.onDelayedAdLoad();
		
		// Set banner ad layout and config
    	AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}
	
	@Override
	public void onPause()
    {
		super.onPause();
		// Stops the WebView's timers and JavaScript while the activity is in the background.
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();

		resumed = false;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Let the back button move backward through web history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
		{
			// Back returns to the previous web page while history exists; otherwise it falls
			// through to the default behavior.
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only request code 1 with a pending site callback is answered here; all other results go
		// to the superclass.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null)
		{
			boolean allowed = false;
			// An empty result array, as from an interrupted request, leaves allowed false, so the
			// site is denied.
			if (grantResults.length > 0)
			{
				allowed = true;

				// Check if all requested permissions have been granted to notify geoCallback
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						allowed = false;
						break;
					}
				}
			}

			if (allowed)
			{
				// User granted the location permissions so now prompt for webview permission
				geoCallback.invoke(geoOrigin, true, false);
			}
			else
			{
				// User didn't grant location permissions so deny the webview
				geoCallback.invoke(geoOrigin, false, false);
			}

			// Cleared so that a later result with code 1 does not answer the same site a second
			// time.
			geoCallback = null;
			geoOrigin = null;
		} else
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

	@Override
	public void onResume()
	{
        super.onResume();
		
        // Resumes what onPause stopped in the WebView, by name through invokeWebViewMethod.
        invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();

        resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves the WebView's history so onCreate can restore it when no asset page was requested.
		if (webView != null) webView.saveState(outState);
    }

	/**
	 * Null until the options menu is created; performExtractedAction and onPageFinished check for
	 * that.
	 */
	MenuItem refreshItem;
		  
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.menu.webview_options_menu, menu);

		refreshItem = menu.findItem(R.id.refresh);
		// A page may have started loading before the menu existed, so the loading state is shown
		// now.
		if (loading) performExtractedAction();

	    // Must call through for menu to be created
	    return super.onCreateOptionsMenu(menu);
	}

	// Called when user clicks a menu item
	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		// Handle menu item selection
	    switch (item.getItemId())
	    {
			case R.id.refresh:
				if (webView != null)
				{
					// Loads lastUrl rather than reloading, so a refresh from the blank error page
					// goes back to the failed page.
					if (lastUrl != null)
					{
						webView.loadUrl(lastUrl);
					}
					else
					{
						webView.reload();
					}
				}

				return true;
	    }
	    return super.onOptionsItemSelected(item);
	}

	protected final void performExtractedAction() {
		// Expands the refresh item's action view as the loading state; onPageFinished collapses
		// it.
		if (refreshItem != null) android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
	}

	private void invokeWebViewMethod(String name)
	{
		// Invoke WebView onPause or onResume by reflection
		if (webView != null)
		{
			try {
				// Looks up a public method with no arguments and the given name; the three
				// exceptions are caught and ignored so the lifecycle call goes on.
				WebView.class.getMethod(name).invoke(webView);
			} catch(NoSuchMethodException nsme) {
				//Couldn't find the method
			} catch(IllegalAccessException iae) {
				// We do not have the appropriate permissions
			} catch(InvocationTargetException ite) {
				// The method threw an exception
			}
		}
	}
}
