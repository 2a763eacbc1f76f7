/*
 * Hosts one web page in a WebView activity that onCreate sets up and two nested clients then
 * drive. The navigation client decides for each URL whether the WebView loads it or an outside app
 * handles it. It records the last routed URL and the last started page, and turns main-page load
 * errors into a blank page plus a retry dialog. The chrome client answers geolocation prompts,
 * parking the callback in fields until onRequestPermissionsResult delivers the outcome under
 * request code 1. Lifecycle methods pass pause and resume to the WebView, toggle cookie syncing,
 * save and restore its state and destroy it.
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

public class Website_1612044487_dd82f72e25 extends AndromoActivity {

	/**
	 * Static, so one checker is shared by every instance of this activity; only isParentReachable
	 * uses it.
	 */
	private static AndromoActivity.MaterialChecker activityHelper = new AndromoActivity.MaterialChecker();

	WebView webView;
	MenuItem refreshItem;

	/**
	 * -1 marks the color as not yet resolved; onCreate fills it from the theme only while it still
	 * holds that value.
	 */
	int windowColor = -1;

	private int requestCode = -1;
	private boolean externalUrlHandling = false;

	/**
	 * Set when a page starts and cleared when it finishes, so onCreateOptionsMenu can show the
	 * busy state for a load that began before the menu existed.
	 */
	private boolean loading = false;

	/**
	 * URL of the last main page that started loading, never about:blank. The retry dialog and the
	 * refresh item reload it, because after an error the WebView shows the blank page instead.
	 */
	private String retryUrl;
	/**
	 * True between onResume and onPause; the retry dialog appears only while this holds.
	 */
	private boolean resumed;

	/**
	 * Both flags are read in onCreate, and geolocationEnabled also decides every geolocation
	 * prompt.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	/**
	 * Fine and coarse location are requested together under request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private static String[] LOCATION_PERMISSIONS = new String[] {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
	};

	/**
	 * Hold the WebView's geolocation callback and origin while a permission request or rationale
	 * dialog is outstanding; onRequestPermissionsResult answers and clears them.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	/**
	 * Checks that a file URL stays inside its asset folder. getPathSegments returns decoded
	 * segments, so a '..' segment, or an encoded slash or backslash inside one, rejects the URL.
	 * For example, a navigation page of "/../other.html" yields a '..' segment and returns false,
	 * while "/sub/page.html" returns true.
	 */
	private static boolean isAssetPath(String url) {
		for (String segment : Uri.parse(url).getPathSegments()) {
			if (segment.equals("..") || segment.indexOf('/') >= 0 || segment.indexOf('\\') >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Calls a public no-argument WebView method by name through reflection. It does nothing when
	 * the view is null and ignores lookup, access and invocation failures, so a method the running
	 * platform lacks is skipped instead of crashing the lifecycle callback.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException nsme) {
				// no method
			} catch (IllegalAccessException iae) {
				// can't access
			} catch (InvocationTargetException ite) {
				// target exception (see cause for description)
			}
		}
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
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
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1612044487_dd82f72e25_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (windowColor == -1) {
			windowColor = ThemeResolver.resolve(this);
		}

		setToolbarTitle(R.string.Website_1612044487_dd82f72e25_activity_title);
        
        // The sync manager must exist before onPause, onResume and onPageFinished call getInstance
        // on it.
        CookieSyncManager.createInstance(this);
		
		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());

		// The chrome client also denies every prompt when this flag is off.
		if (geolocationEnabled)
		{
			webView.getSettings().setGeolocationEnabled(true);
		}

        webView.setWebViewClient(new NavigationClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
		// Mixed content and third-party cookie settings exist only from Lollipop on, so older
		// platforms skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

        // One zoom flag drives built-in zoom, zoom support, overview mode and wide viewport
        // together, while the on-screen zoom buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are not saved by the WebView. Each one goes to an app that can view the URL
        // with its MIME type, falling back to IntentHelper.openUrl when no app matches that type.
        webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setDataAndType(Uri.parse(url), mimetype);
		        try {
		            startActivity(i);
		        } catch (ActivityNotFoundException e) {
		            IntentHelper.openUrl(webView.getContext(), url);
		        }
			}
		});
		
		// The first page is chosen in order: a navigation page extra under the asset folder if it
		// is present, non-empty and passes isAssetPath; then saved WebView state on recreation;
		// then the URL from the string resource. The null check covers an absent extra, and the
		// empty start value covers a missing intent.
		String navPage = "";
		Intent intent = getIntent();
		if (intent != null) 
		{
			navPage = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
		}
		
		if (navPage != null && !navPage.equals("")
				&& isAssetPath("file:///android_asset/Website_1612044487_dd82f72e25" + navPage))
		{
			webView.loadUrl("file:///android_asset/Website_1612044487_dd82f72e25" + navPage);
		}
		else if (savedInstanceState != null) 
		{
			// Restore the state of the WebView
			webView.restoreState(savedInstanceState);
		} 
		else 
		{
			webView.loadUrl(getString(R.string.Website_1612044487_dd82f72e25_webview_content));
		}

	    // onDelayedAdLoad loads the banner into this layout again.
	    AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}
	
	final class ChromeClient extends WebChromeClient {

		/**
		 * Answers the WebView's database quota request; an estimated size of 5 MB becomes a quota
		 * of 10 MB.
		 */
		@Override
		public void onExceededDatabaseQuota(String url,
											String databaseIdentifier, long currentQuota, long estimatedSize,
											long totalUsedQuota,
											WebStorage.QuotaUpdater quotaUpdater) {

			// set the quota to be twice as big
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		/**
		 * Grants at once when both location permissions are already held. Otherwise it stores the
		 * callback and origin, then either requests the permissions directly or first shows a
		 * rationale dialog when the system says one is due. Retain is false in every answer, so
		 * the WebView asks again next time. With geolocation off every origin is denied.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Website_1612044487_dd82f72e25.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(Website_1612044487_dd82f72e25.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;

					if (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044487_dd82f72e25.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
							!ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044487_dd82f72e25.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

						ActivityCompat.requestPermissions(Website_1612044487_dd82f72e25.this, LOCATION_PERMISSIONS, 1);
					} else {

						String message = getString(R.string.location_permission_request);

						// Allow starts the same permission request as the direct path. Deny, like
						// cancelling the dialog, answers the stored callback with a denial and
						// requests no permission.
						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Website_1612044487_dd82f72e25.this, LOCATION_PERMISSIONS, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
								}

							}
						};


						new AlertDialog.Builder(Website_1612044487_dd82f72e25.this)
								.setMessage(message)
								.setPositiveButton("Allow", clickListener)
								.setNegativeButton("Deny", clickListener)
								.setOnCancelListener(new DialogInterface.OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
									}
								})
								.create()
								.show();
					}
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
	}

	/**
	 * Routes each navigation, returning false to let the WebView load the URL or true when this
	 * code handles it. It keeps lastUrl so a blank page can be replaced by what came before.
	 */
	final class NavigationClient extends WebViewClient {

        /**
         * Last URL this client routed, starting empty; read when about:blank is requested, to
         * reopen or relaunch it.
         */
        String lastUrl = "";

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// Ending the busy state collapses the refresh item's action view that
			// setRefreshLoading expanded.
			loading = false;
			if (refreshItem != null)
			{
				MenuItemCompat.collapseActionView(refreshItem);
			}

            CookieSyncManager.getInstance().sync();

            // About:blank is loaded after an error, so clearing history here means Back cannot
            // step to pages before the blank one.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // About:blank is skipped so that retryUrl keeps pointing at the page that failed.
            if (!url.equals("about:blank")) {
                retryUrl = url;
            }

			loading = true;
			setRefreshLoading();
		}

        /**
         * Acts only when the failing URL is the main page that last started, so failures of other
         * resources are ignored. It swaps the error page for about:blank. Only while the activity
         * is resumed and not finishing does it offer Retry, which reloads retryUrl, or Cancel.
         */
        private void showRetryDialog(final WebView view, final String failingUrl)
        {
            if (retryUrl != null && retryUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");

                if (resumed && !isFinishing()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Website_1612044487_dd82f72e25.this);

                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (retryUrl != null) {
                                view.loadUrl(retryUrl);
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
        }

        /**
         * Older error callback; both overloads pass the failing URL to showRetryDialog.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            showRetryDialog(view, failingUrl);
        }

        /**
         * Destroys the dead WebView and drops the field, which is why other methods check webView
         * for null. Returning true reports the crash as handled, so the app process keeps running.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            return true;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Records the URI as lastUrl before launching, so a later about:blank reopens it. Any
		 * launch failure shows a toast and returns false.
		 */
		private boolean launchIntentForUri(Uri anyUri, String scheme)
		{
            lastUrl = anyUri.toString();
			try {
				Intent linkIntent = IntentHelper.createIntent(anyUri, scheme);
				startActivity(linkIntent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Same pattern with an explicit action; an error string id of 0 suppresses the toast.
		 */
		private boolean launchIntent(String intentType, Uri anyUri, int errorStringResourceId)
		{
            lastUrl = anyUri.toString();
			try {
				Intent linkIntent = new Intent(intentType, anyUri);
				startActivity(linkIntent);
				return true;
			} catch (Exception e) {
				if (errorStringResourceId != 0)
				{
					Toast.makeText(getApplicationContext(), errorStringResourceId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * App URIs open through IntentHelper, with a toast on failure. Phone, SMS, email, map,
		 * store and video schemes go to launchIntent or launchIntentForUri. They then reach the
		 * final return true whether or not an app was found, so the WebView never loads them. The
		 * SMS branch runs only with externalUrlHandling off; with it on, SMS falls through to the
		 * external branch.
		 */
		private boolean handleUrl(WebView view, Uri anyUri) {
			String scheme = anyUri.getScheme();
			String urlStr = anyUri.toString();

			if (UriHelper.isAppUri(anyUri))
			{
				if (!IntentHelper.openUri(Website_1612044487_dd82f72e25.this, anyUri))
				{
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(anyUri)), Toast.LENGTH_SHORT).show();
				}
                lastUrl = anyUri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				launchIntent(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriHelper.getPhoneNumber(anyUri), 5432), R.string.dialer_not_available);
			} else if (!externalUrlHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchIntentForUri(IntentBuilder.buildUri(anyUri, 5432), scheme);
			} else if ("mailto".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(anyUri, 5418), R.string.no_email_clients_configured);
			} else if ("geo".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(anyUri, 5418), R.string.no_app_found_to_open_map_location);
			} else if ("market".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(anyUri, 5432), R.string.no_app_found_to_open_market_link);
			} else if ("vnd.youtube".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(anyUri, 5383), R.string.no_app_found_to_open_url);
			} else if (externalUrlHandling) {
				Uri intentUri = null;
				String intentUrl = null;
				try {
					if (UriHelper.shouldLoadInWebView(anyUri)) {
                        lastUrl = urlStr;
						return false;
					}

					intentUri = IntentBuilder.toExternalUri(anyUri);
					intentUrl = intentUri.toString();

					try {
						IntentHelper.openUrl(view.getContext(), intentUrl);
					} catch (ActivityNotFoundException anfe) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

                    lastUrl = intentUrl;
                    return true;
				}
				catch (Exception e2) {
					if (UriHelper.shouldLoadInWebView(anyUri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(anyUri))), Toast.LENGTH_SHORT).show();
                    } else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
						lastUrl = intentUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(anyUri)), Toast.LENGTH_SHORT).show();
					}

                    lastUrl = urlStr;
					return true;
				}
			} else if ("file:///android_asset/webkit/".equals(urlStr)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(urlStr)) {
                Uri uri = Uri.parse(lastUrl);
                boolean isExternal = false;

                if (uri != null) {
                    String lastScheme = uri.getScheme();
                    isExternal = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                }

                if (isExternal) {
                    handleUrl(view, uri);
                } else {
                    view.loadUrl(lastUrl);
                }
			} else {
				// Every other URL is loaded by the WebView and becomes lastUrl.
				lastUrl = urlStr;
				return false;
			}

            return true;
		}

		/**
		 * From Nougat the platform calls this overload; both overloads share handleUrl.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri anyUri = request.getUrl();
			return handleUrl(view, anyUri);
		}

		 /**
		  * A null or empty URL is blocked by returning true and is stored as lastUrl.
		  */
		 @Override
		 public boolean shouldOverrideUrlLoading(WebView view, String anyUrl) {
		 	if (anyUrl != null && !anyUrl.equals("")) {
                Uri anyUri = Uri.parse(anyUrl);
                return handleUrl(view, anyUri);
            }

            lastUrl = anyUrl;
		 	return true;
		 }
	}
	
	/**
	 * The menu may be built after a load has started, so the busy state is reapplied from the
	 * loading flag.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);

		refreshItem = menu.findItem(R.id.refresh);

		if (loading)
		{
			setRefreshLoading();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	/**
	 * Shows the busy state by expanding the refresh item's action view. Before the menu exists
	 * this does nothing, and onCreateOptionsMenu catches up.
	 */
	protected final void setRefreshLoading()
	{
		if (refreshItem != null)
		{
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	/**
	 * Refresh loads retryUrl when it is known rather than reloading the current page, because
	 * after an error the current page is about:blank. With no URL yet it falls back to reload. It
	 * returns true even when the WebView is gone.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				if (retryUrl != null) {
					webView.loadUrl(retryUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * onCreate reads this saved WebView state back only when no navigation page extra takes
	 * priority.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		if (webView != null)
		{
			// Save the state of the WebView
			webView.saveState(outState);
		}
	}

	/**
	 * Pauses the WebView through reflection, stops cookie syncing and clears resumed, so no retry
	 * dialog appears in the background.
	 */
	@Override
	public void onPause()
	{
		super.onPause();

		invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();

		resumed = false;
	}

	/**
	 * Mirror of onPause, with resumed set last.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();

		resumed = true;
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
    	AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}
	
	/**
	 * The field is null here if the render process died, since that callback already destroyed the
	 * view.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	/**
	 * Back walks the WebView's history first and leaves the activity only when there is nothing to
	 * go back to.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean isParentReachable() {
		return activityHelper.isReachable(this, "material");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Handles only request code 1 while a geolocation callback is pending. Permission counts as
	 * granted only if the result array is non-empty and every entry is granted, so an empty array
	 * from an interrupted request denies. For example, fine granted and coarse denied gives false.
	 * The pending fields are then cleared, and other results go to the base class.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {

			boolean granted = false;
			if (grantResults.length > 0) {
				granted = true;
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						granted = false;
						break;
					}
				}
			}

			pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
			pendingGeoCallback = null;
			pendingGeoOrigin = null;

			return;
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
