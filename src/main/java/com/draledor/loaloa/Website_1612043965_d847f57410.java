/*
 * Shows one WebView screen that loads a page named in the launching intent, a saved state or a
 * configured start URL, and routes each navigation by its URI scheme. The inner WebClient decides
 * per URL whether the WebView loads it or an external intent handles it. It records lastUrl for
 * replay after about:blank and keeps currentUrl and pageLoading, which the refresh item and retry
 * dialog read. ChromeClient and onRequestPermissionsResult share geoCallback and geoOrigin: a
 * geolocation prompt stores them and the permission result answers and clears them. Resume and
 * pause are forwarded to the WebView by reflection, along with starting and stopping cookie sync.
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

public class Website_1612043965_d847f57410 extends AndromoActivity {
	/**
	 * -1 means the theme color has not been resolved yet; onCreate resolves it only while it still
	 * holds that value.
	 */
	int themeColor = -1;
	WebView webView;
	MenuItem refreshMenuItem;
	private int pendingIndex = -1;
	/**
	 * When true, handleUrlOverride hands ordinary links to an external app unless
	 * UriHelper.shouldLoadInWebView keeps them, and sms links skip their own branch and reach that
	 * external branch instead.
	 */
	private boolean useExternalHandler = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so a menu created mid-load can still
	 * show the loading state.
	 */
	private boolean pageLoading = false;
	/**
	 * While false, every geolocation prompt is refused at once and the WebView geolocation setting
	 * is never switched on.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the built-in zoom, zoom support, overview mode and wide viewport settings together.
	 */
	private boolean zoomEnabled = true;
	/**
	 * True only between onResume and onPause; the retry dialog is shown only while it is true.
	 */
	private boolean resumed;

	/**
	 * Expands the refresh item's action view to show loading; onPageFinished collapses it. Does
	 * nothing before the options menu exists.
	 */
	protected final void refreshMenuItem() {
		if(refreshMenuItem != null)
		{
			android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
		}
	}
	@Override
	protected void setContentView() { setContentView(R.layout.webview_main); }
	@Override
	protected boolean isDetailActivity() { return false; }
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	@Override
	protected String getActivityTypeForAnalytics() { return "Website"; }
	@Override
	protected String getActivityTitleForAnalytics() { return getString(R.string.Website_1612043965_d847f57410_activity_title); }
	@Override
	protected boolean getHandleCustomWindowColor() { return false; }
	@Override
	protected boolean isToolbarEnabled() { return true; }
	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Supplies storage quota and geolocation answers to pages in the WebView.
	 */
	final class ChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
		{
			// Grants twice the requested size, e.g. an estimate of 5 MB gives a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if(!geolocationEnabled) {
				// Deny without remembering the origin, so nothing is retained for later.
				callback.invoke(origin, false, false);
			}
			else {
				// Both fine and coarse location must already be granted to allow without asking.
				if((android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612043965_d847f57410.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612043965_d847f57410.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
				{
					// no permission prompt needed
					callback.invoke(origin, true, false);
				}
				else
				{
					// Kept so the asynchronous permission result or dialog buttons can answer this
					// prompt later.
					geoCallback = callback;
					geoOrigin = origin;

					// Explain first only when the system says a rationale should be shown;
					// otherwise request directly.
					if(ActivityCompat.shouldShowRequestPermissionRationale(Website_1612043965_d847f57410.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website_1612043965_d847f57410.this, Manifest.permission.ACCESS_COARSE_LOCATION))
					{
						String message = getString(R.string.location_permission_request);

						DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								switch (which) {

									case DialogInterface.BUTTON_POSITIVE:
										// Request code 1 is the one onRequestPermissionsResult
										// matches to answer the stored callback.
										ActivityCompat.requestPermissions(Website_1612043965_d847f57410.this, locationPermissions, 1);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};

						// Cancelling the dialog, e.g. with back, also denies, so the page gets an
						// answer.
						DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};

						android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(Website_1612043965_d847f57410.this);
						dialogBuilder.setMessage(message);
						dialogBuilder.setPositiveButton("Allow", onClick);
						dialogBuilder.setNegativeButton("Deny", onClick);
						dialogBuilder.setOnCancelListener(onCancel);
						dialogBuilder.create().show();
					}
					else
					{
						ActivityCompat.requestPermissions(Website_1612043965_d847f57410.this, locationPermissions, 1);
					}
				}
			}
		}
	}

    final class WebClient extends WebViewClient {
    	/**
    	 * The last URL this client routed; about:blank requests replay it instead of loading a
    	 * blank page.
    	 */
    	String lastUrl = "";

    	/**
    	 * Starts an activity for the given action and URI. On any exception it shows errorText
    	 * only when it is nonzero and returns false.
    	 */
    	private boolean startActivityForUri(String action, Uri uri, int errorText) {
    		lastUrl = uri.toString();
    		try {
    			Intent i = new Intent(action, uri);
				startActivity(i);
			} catch (Exception e) {
				if(errorText != 0) {
					Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_SHORT).show();
				}

				return false;
			}

    		return true;
    	}

		/**
		 * Opens the URI through IntentHelper.createIntent for the given scheme, showing a toast
		 * and returning false if that fails.
		 */
		private boolean startExternalIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createIntent(uri, scheme);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
			return true;
		}

        /**
         * Newer request-based callback; both overloads funnel into handleUrlOverride.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlOverride(view, request.getUrl());
        }

        @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed so the WebView does not try to load it.
			if(url == null || url.equals("")) {
                lastUrl = url;
				return true;
			}
            return handleUrlOverride(view, Uri.parse(url));
		}

		/**
		 * Returns false to let the WebView load the URI and true when it was handled here. Checks
		 * run in order: app URIs, tel, sms/smsto, mailto, geo, market, vnd.youtube, the
		 * external-handler branch, then the in-WebView cases, so a scheme matched early never
		 * reaches later branches.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			final String url = uri.toString();

			if(UriHelper.isAppUri(uri)) {
				if(!IntentHelper.openUri(Website_1612043965_d847f57410.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();
				return true;
			}
			else if("tel".equals(scheme))
			{
				String phone = UriHelper.getPhoneNumber(uri);
				Uri telUri = IntentBuilder.buildUri(phone, 5432);
				// Returns true whether or not a dialer started; failure is reported by toast
				// inside startActivityForUri.
				startActivityForUri(Intent.ACTION_DIAL, telUri, R.string.dialer_not_available);
				return true;
			}
			else if(!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
				Uri smsUri = IntentBuilder.buildUri(uri, 5432);
            	startExternalIntent(smsUri, scheme);
				return true;
            }
			else if("mailto".equals(scheme))
			{
				Uri mailtoUri = IntentBuilder.buildUri(uri, 5418);
				startActivityForUri(Intent.ACTION_VIEW, mailtoUri, R.string.no_email_clients_configured);
				return true;
			}
			else if("geo".equals(scheme))
			{
				Uri geoUri = IntentBuilder.buildUri(uri, 5418);
				startActivityForUri(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if("market".equals(scheme))
			{
				Uri marketUri = IntentBuilder.buildUri(uri, 5432);
				startActivityForUri(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if("vnd.youtube".equals(scheme))
			{
				Uri youtubeUri = IntentBuilder.buildUri(uri, 5383);
				startActivityForUri(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
				return true;
			}
			else if(useExternalHandler) {
				Uri externalUri = null;
				String intentUrl = null;
				try {
					// URLs the helper keeps in the WebView return false so it loads them itself.
					if (UriHelper.shouldLoadInWebView(uri)) {
						lastUrl = url;
						return false;
					}

					externalUri = IntentBuilder.toExternalUri(uri);
					intentUrl = externalUri.toString();
					try {
						IntentHelper.openUrl(view.getContext(), intentUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastUrl = intentUrl;
					return true;
				} catch (Exception e) {
					if (UriHelper.shouldLoadInWebView(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
					} else if (externalUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
						lastUrl = intentUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
					}
					lastUrl = url;
					return true;
				}
			}
			else
			{
				// This exact asset folder URL is always loaded in the WebView.
				if("file:///android_asset/webkit/".equals(url))
				{
					return false;
				}
				else if("about:blank".equalsIgnoreCase(url)) {
					// Handle the previous URL again instead of navigating to about:blank
					Uri previousUri = Uri.parse(lastUrl);
					// If the previous URL used one of the listed schemes, it is routed again, e.g.
					// a blank after tel:123 redials instead of loading anything.
					boolean isSpecialScheme = false;
					if(previousUri != null)
					{
						String previousScheme = previousUri.getScheme();
						isSpecialScheme = "andromo".equals(previousScheme) ||
								"tel".equals(previousScheme) ||
								"mailto".equals(previousScheme) ||
								"geo".equals(previousScheme) ||
								"market".equals(previousScheme) ||
								"vnd.youtube".equals(previousScheme) ||
								"sms".equals(previousScheme) ||
								"smsto".equals(previousScheme);
					}
					if(isSpecialScheme) {
						handleUrlOverride(view, previousUri);
					}

					else {
						// Otherwise reload the previous page so a blank page does not replace it.
						view.loadUrl(lastUrl);
					}

					return true;
				}
			}

			// Default: record the URL and let the WebView load it.
			lastUrl = url;
			return false;
		}

		/**
		 * Destroys and drops the WebView after its renderer dies; returning true reports the crash
		 * as handled. Later code checks webView for null because of this.
		 */
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			if(webView != null)
			{
				webView.destroy();
				webView = null;
			}

			return true;
		}

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
        }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is not recorded, so currentUrl keeps the real page that retry and
			// refresh reload.
			if(!url.equals("about:blank")) {
				currentUrl = url;
			}

			pageLoading = true;
			refreshMenuItem();
		}

		@Override
		public void onLoadResource (WebView view, String url) {
		}

		private void showRetryDialog(final WebView view, String url) {
			// Only errors on currentUrl trigger the dialog; failures of subresources are ignored
			// here.
			if(currentUrl == null || !currentUrl.equals(url))
			{
				// received an error on something other than the page being loaded
				return;
			}

			// Replaces the error page; onPageFinished then clears history for about:blank so back
			// does not return to it.
			view.loadUrl("about:blank");
			// The dialog is built only while the activity is resumed and not finishing.
			if(resumed && !isFinishing()) {
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612043965_d847f57410.this);
				builder.setTitle("No Internet connection");
				builder.setMessage("Please check your connection and try again.");
				builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (currentUrl != null) {
							// Reloads currentUrl, which still holds the failed page because
							// about:blank was not recorded.
							view.loadUrl(currentUrl);
						}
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

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Every code, listed or not, ends in showRetryDialog, which filters by URL.
			switch (error.getErrorCode()) {
				case ERROR_AUTHENTICATION:
					break;                  // server or proxy auth failed
				case ERROR_BAD_URL:
					break;                           // bad URL
				case ERROR_CONNECT:
					break;                          // unable to connect to server
				case ERROR_FAILED_SSL_HANDSHAKE:
					break;
				case ERROR_FILE:
					break;                                  // generic file error
				case ERROR_FILE_NOT_FOUND:
					break;
				case ERROR_HOST_LOOKUP:
					break;           // server or proxy hostname lookup failed
				case ERROR_IO:
					break;                          // failed to read or write to the server
				case ERROR_PROXY_AUTHENTICATION:
					break;
				case ERROR_REDIRECT_LOOP:
					break;
				case ERROR_TIMEOUT:
					break;                  // failed to connect to the server
				case ERROR_TOO_MANY_REQUESTS:
					break;
				case ERROR_UNKNOWN:
					break;                       // generic error
				case ERROR_UNSAFE_RESOURCE:
					break;
				case ERROR_UNSUPPORTED_AUTH_SCHEME:
					break;
				case ERROR_UNSUPPORTED_SCHEME:
					break;
			}

			showRetryDialog(view, request.getUrl().toString());
		}
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        	// Older error callback with the same URL check through showRetryDialog.
        	showRetryDialog(view, failingUrl);
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
			pageLoading = false;

			if(refreshMenuItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
			}

			// Flushes cookies after each finished page.
			CookieSyncManager.getInstance().sync();

        	// Clearing history here means the blank page shown after an error cannot be reached
        	// with back.
        	if(url.equals("about:blank")) {
        		view.clearHistory();
        	}
        }

    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Clients and settings are applied before any load below, so the first page already uses
		// them.
		super.onCreate(savedInstanceState);
		
		if(themeColor == -1)
			themeColor = ThemeResolver.resolve(this);

		setToolbarTitle(R.string.Website_1612043965_d847f57410_activity_title);

		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);

		webView.setWebChromeClient(new ChromeClient());
		if (geolocationEnabled) webView.getSettings().setGeolocationEnabled(true);
		webView.setWebViewClient(new WebClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		// Support local storage
		webView.getSettings().setDatabaseEnabled(true);
		// Local database storage is placed under this app's data directory.
		String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		webView.getSettings().setDomStorageEnabled(true); 

		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);

		// Mixed content and third-party cookies are only configured on Lollipop and later.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Hand downloads to an external app
		webView.setDownloadListener(new DownloadListener() {
		    @Override
		    public void onDownloadStart(String url, String userAgent,
		                                String contentDisposition, String mimetype,
		                                long contentLength) {
		        // Downloads are handed to an app for the URL and MIME type; if none exists,
		        // IntentHelper.openUrl opens the URL instead.
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setDataAndType(Uri.parse(url), mimetype);
		        try {
		        	startActivity(i);
		        } catch(ActivityNotFoundException e) {
		        	IntentHelper.openUrl(webView.getContext(), url);
		        }
		    }
		});

        String page = "";
        Intent intent = getIntent();
        if(intent != null) {
            page = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }
        
        if(page != null && !page.equals(""))
        {
        	String pageUrl = ("file:///android_asset/Website_1612043965_d847f57410" + page);
        	webView.loadUrl(pageUrl);
        }
        else if(savedInstanceState != null)
        {
        	webView.restoreState(savedInstanceState);
        }
        else {
        	webView.loadUrl(getString(R.string.Website_1612043965_d847f57410_webview_content));
        }

		// Loads the content banner into its layout; onDelayedAdLoad repeats this.
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(webView != null)
		{
			// Pairs with restoreState in onCreate; skipped when the renderer crash has already
			// dropped the WebView.
			webView.saveState(outState);
		}
	}



	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and only reaches the activity when there is none
        // left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onResume() {
		super.onResume();

		// Resumes the WebView through invokeWebViewMethod, then restarts cookie sync.
		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();

		resumed = true;
	}

	/**
	 * Looks up a public no-argument WebView method by name and calls it. A lookup or invocation
	 * failure is silently ignored, and it does nothing when webView is null.
	 */
	private void invokeWebViewMethod(String name) {
		if(webView == null) return;

		try {
			java.lang.reflect.Method method = WebView.class.getMethod(name);
			method.invoke(webView);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		refreshMenuItem = menu.findItem(R.id.refresh);
		// A menu created while a page is still loading starts in the loading state.
		if(pageLoading)
			refreshMenuItem();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.refresh:
	    	if(webView != null) {
				// currentUrl is preferred over reload because the WebView may be showing
				// about:blank after an error.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
	    	}
	      return true;

	    default:
	      return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Pauses the WebView and cookie sync, mirroring onResume.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();

		resumed = false;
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
	public void onDestroy() {
		super.onDestroy();
		// Guarded because onRenderProcessGone may already have destroyed and dropped the WebView.
		if (webView != null) {
			webView.destroy();
		}
		
	}
	
	@Override
	public void onDelayedAdLoad() {
    	super.onDelayedAdLoad();
    	// Reloads the banner when delayed ad loading fires.
    	AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}

	private static AndromoActivity.MaterialChecker parentChecker = new AndromoActivity.MaterialChecker();
	private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * Main page URL from onPageStarted, excluding about:blank; read by retry and refresh.
	 */
	private String currentUrl;
	/**
	 * Pending geolocation answer, set by ChromeClient and cleared once answered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Only results for request code 1 with a stored prompt are handled here; all others go to
		// the superclass.
		if(requestCode == 1 && geoCallback != null && geoOrigin != null)
		{
			boolean allGranted = false;

			// An empty result array, as when the request is interrupted, counts as denied.
			if (grantResults.length > 0) {
				allGranted = true;

				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
			}

			// Geolocation is allowed only if every requested permission was granted, and the
			// answer is not retained.
			geoCallback.invoke(geoOrigin, allGranted, false);
			// Cleared so a later permission result cannot answer the same prompt twice.
			geoCallback = null;
			geoOrigin = null;
		}
		else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}
