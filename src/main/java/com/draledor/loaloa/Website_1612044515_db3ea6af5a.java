/*
 * Shows one screen built around a WebView that opens a page from the launch intent, a saved state
 * or a configured start URL, then decides where each navigation goes. PageViewClient sends each
 * link either to the WebView or to an outside app, and records the target in lastUrl so an
 * about:blank load can replay it. ChromeClient handles geolocation prompts: it keeps the WebView
 * callback in pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult with
 * request code 1 answers it. The loading and currentUrl fields, set by page events, drive the
 * refresh item, the error dialog and the refresh action.
 */
package com.draledor.loaloa;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class Website_1612044515_db3ea6af5a extends AndromoActivity {
    /**
     * Both location permissions are requested together under request code 1. The result is only a
     * grant when every entry in the answer is granted.
     */
    private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    WebView webView;
    MenuItem refreshMenuItem;
    /**
     * Last page URL other than about:blank that reached onPageStarted; it is null until then. The
     * error handler matches failing requests against it, and both retry and refresh reload it.
     */
    private String currentUrl;
    /**
     * True from onResume to onPause; the error dialog is only built while this is true, so a
     * paused activity never gets one.
     */
    private boolean resumed;
    /**
     * Starts as white; onCreate replaces it with the ThemeResolver result only if it is still
     * white.
     */
    int windowColor = Color.WHITE; 
    private int pendingIndex = -1;
    /**
     * When false, sms and smsto links go to launchUriWithScheme and any other unmatched URL loads
     * in the WebView. When true, every URL that gets past the fixed scheme checks goes through the
     * external-URL branch instead.
     */
    private boolean handleSchemesNatively = false;
    /**
     * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it so that a menu
     * created during a load still shows the busy state.
     */
    private boolean loading = false;
    /**
     * Controls both the WebView geolocation setting in onCreate and the prompt handling in
     * ChromeClient; while false, every origin is denied without asking.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives built-in zoom, zoom support, overview mode and wide viewport together in
     * onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Static, so every instance of this activity shares one checker; isParentReachable asks it
     * about "material".
     */
    private static AndromoActivity.MaterialChecker parentChecker = new AndromoActivity.MaterialChecker();
    /**
     * Set only while a permission request started by a geolocation prompt is waiting for its
     * answer; cleared again in onRequestPermissionsResult.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    
    /**
     * Calls a public no-argument WebView method by name through reflection. A missing method, an
     * access failure or an exception thrown inside the call is ignored, and nothing runs when
     * webView is null, for example after the render process is gone.
     */
    private void invokeWebViewNoArgMethod(String methodName) {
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
     * Expands the refresh item's action view while a page loads; onPageFinished collapses it.
     * Before the menu exists this does nothing, so onCreateOptionsMenu repeats the call if a load
     * is already running.
     */
    protected final void invalidateRefreshItem() {
        if (refreshMenuItem != null) {
            MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, so an estimate of 5,000,000 bytes gives a quota of
            // 10,000,000.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // check for permission
                if (ContextCompat.checkSelfPermission(Website_1612044515_db3ea6af5a.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(Website_1612044515_db3ea6af5a.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The last argument false means the decision is not kept, so the origin is
                    // asked again next time.
                    callback.invoke(origin, true, false);
                } else {
                    // keep the callback until the permission request is answered
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // show a rationale first if the system asks for one,
                    // otherwise request the permissions directly
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044515_db3ea6af5a.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044515_db3ea6af5a.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        // Allow starts the system request under code 1; Deny or cancelling the
                        // dialog rejects the stored callback at once.
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive and negative buttons act; any other button
                                // value leaves the callback pending.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1612044515_db3ea6af5a.this,
                                            locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Backing out of or tapping outside the rationale dialog counts as
                                // a denial.
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };

                        new AlertDialog.Builder(Website_1612044515_db3ea6af5a.this)
                            .setMessage(message)
                            .setPositiveButton("Allow", onClickListener)
                            .setNegativeButton("Deny", onClickListener)
                            .setOnCancelListener(onCancelListener)
                            .create()
                            .show();
                    } else {
                        // No rationale is needed, so the system dialog is shown directly and the
                        // answer arrives in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(Website_1612044515_db3ea6af5a.this,
                            locationPermissions, 1);
                    }
                }
            } else {
                // Geolocation is turned off for this screen, so the prompt is refused without
                // asking the user.
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the only code ChromeClient uses; every other code goes to the base activity.
        switch (requestCode) {
            case 1: {
                // If no geolocation prompt is waiting, the result is passed to the base activity
                // instead.
                if (pendingGeoCallback != null && pendingGeoOrigin != null) {
                    boolean granted = false;
                    // An empty result array, as from an interrupted request, stays a denial;
                    // [GRANTED, DENIED] also gives false because of the break.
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
                    // Clearing both fields stops a later code-1 result from invoking the same
                    // callback again.
                    pendingGeoCallback = null;
                    pendingGeoOrigin = null;
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    final class PageViewClient extends WebViewClient {
        
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true reports the renderer crash as handled; webView is nulled so later
            // null checks in lifecycle, back key and refresh code skip the destroyed view.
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

        /**
         * Returns true when the app dealt with the URL itself (an outside intent, a toast or a
         * manual load) and false to let the WebView load it. The checks run in a fixed order and
         * the first match wins, so an app URI is tested before any scheme. Most branches record
         * the target in lastUrl for the about:blank replay.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            
            // App URIs open through IntentHelper.openUri; if that fails, a toast shows the display
            // form of the URI and the WebView still does not load it.
            if (UriHelper.isAppUri(uri)) {
                if (IntentHelper.openUri(Website_1612044515_db3ea6af5a.this, uri) == false) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            // The phone number is taken from the URI and handed to the dialer with ACTION_DIAL,
            // which only fills in the number and does not place a call.
            if ("tel".equals(scheme)) {
                Uri u = IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432);
                launchIntent(Intent.ACTION_DIAL, u, R.string.dialer_not_available);
                return true;
            }

            // sms and smsto are caught here only when native handling is off; otherwise they fall
            // through to the native branch below.
            if (handleSchemesNatively == false && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri u = IntentBuilder.buildUri(uri, 5432);
                launchUriWithScheme(u, scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                Uri u = IntentBuilder.buildUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, u, R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                Uri u = IntentBuilder.buildUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, u, R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                Uri u = IntentBuilder.buildUri(uri, 5432);
                launchIntent(Intent.ACTION_VIEW, u, R.string.no_app_found_to_open_market_link);
                return true;
            }
            
            if ("vnd.youtube".equals(scheme)) {
                Uri u = IntentBuilder.buildUri(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, u, R.string.no_app_found_to_open_url);
                return true;
            }
            
            // Native handling: URLs that UriHelper says belong in the WebView load normally, and
            // all others are converted to an external URI and opened outside. A missing handler is
            // caught inside; any other exception skips to the toast choice below.
            if (handleSchemesNatively) {
                Uri updatedUri = null;
                String externalUrl = null;
                try {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    updatedUri = IntentBuilder.toExternalUri(uri);
                    externalUrl = updatedUri.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), externalUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = externalUrl;
                    return true;
                } catch (Exception e) {

                }
                
                // Chooses which URL the failure toast names: the original if the WebView could
                // load it, the converted URI if conversion worked, otherwise the original.
                if (UriHelper.shouldLoadInWebView(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    lastUrl = url;
                } else if (updatedUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(updatedUri)), Toast.LENGTH_SHORT).show();
                    lastUrl = externalUrl;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    lastUrl = url;
                }
                return true;
            }

            // This exact asset folder URL loads in the WebView and leaves lastUrl unchanged.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }

            if ("about:blank".equalsIgnoreCase(url)) {
                Uri lastUri = Uri.parse(lastUrl);
                
                if (lastUri != null) {
                    String lastUriScheme = lastUri.getScheme();
                    boolean handled = ("andromo".equals(lastUriScheme)
                                       || "tel".equals(lastUriScheme)
                                       || "mailto".equals(lastUriScheme)
                                       || "geo".equals(lastUriScheme)
                                       || "market".equals(lastUriScheme)
                                       || "vnd.youtube".equals(lastUriScheme)
                                       || "sms".equals(lastUriScheme)
                                       || "smsto".equals(lastUriScheme));

                    if (handled) {
                        handleUrlOverride(view, lastUri);
                        return true;
                    }
                }

                view.loadUrl(lastUrl);
                return true;
            }
            
            // An ordinary URL is remembered and left for the WebView to load.
            lastUrl = url;
            return false;
        }

        /**
         * lastUrl is set before the launch, so a failed launch can still be replayed from
         * about:blank. Any exception gives the generic toast and false.
         */
        private boolean launchUriWithScheme(Uri u, String scheme) {
            lastUrl = u.toString();
            try {
                Intent i = IntentHelper.createIntent(u, scheme);
                startActivity(i);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        
        /**
         * Same pattern as launchUriWithScheme but with a plain action Intent. A resource id of 0
         * suppresses the toast, so the failure is silent.
         */
        private boolean launchIntent(String action, Uri u, int toastMessageResourceId) {
            lastUrl = u.toString();
            try {
                Intent intent = new Intent(action, u);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (toastMessageResourceId != 0) {
                    Toast.makeText(getApplicationContext(), toastMessageResourceId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * From API 24 the WebView calls this request-based overload and older versions call the
         * string overload; both end in handleUrlOverride.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlOverride(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is blocked by returning true, and it is still recorded as
            // lastUrl.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            Uri uri = Uri.parse(url);
            return handleUrlOverride(view, uri);
        }
        
        /**
         * Last target this client routed, starting empty; the about:blank branch of
         * handleUrlOverride reads it.
         */
        String lastUrl = "";

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshMenuItem != null) {
                MenuItemCompat.collapseActionView(refreshMenuItem);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is left out so that currentUrl keeps the page that failed, which retry
            // and refresh then reload.
            if (url.equals("about:blank") == false) {
                currentUrl = url;
            }
            loading = true;
            invalidateRefreshItem();
        }
        
        /**
         * Both error overloads feed one handler; the request-based one is called from API 24 on.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleOnReceivedError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleOnReceivedError(view, failingUrl);
        }

        private void handleOnReceivedError(final WebView view, final String failingUrl) {
            // Only reacts when the failing URL equals currentUrl, the main page; a failed image or
            // script on that page is ignored.
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                // The blank page is loaded before the resumed check, so the failed page is
                // replaced even when no dialog can be shown.
                view.loadUrl("about:blank");
                
                if (!resumed || isFinishing()) {
                    return;
                }
                
                AlertDialog.Builder builder = new AlertDialog.Builder(Website_1612044515_db3ea6af5a.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
               
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (currentUrl != null) {
							// Reads currentUrl when the button is clicked, not when the dialog is
							// built.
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
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared static checker with the key "material".
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because the field starts as white, this resolves the theme color on every create unless
        // the starting value is changed.
        if (windowColor == Color.WHITE) {
            windowColor = ThemeResolver.resolve(this);
        }
        
        setToolbarTitle(R.string.Website_1612044515_db3ea6af5a_activity_title);

        // Must run before any CookieSyncManager.getInstance call, which onResume and
        // onPageFinished make; getInstance throws without it.
        CookieSyncManager.createInstance(this);
        
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        // allow geolocation access
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageViewClient());

        // default settings
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        
        // set database path
        webView.getSettings().setDatabaseEnabled(true);
        // Database files go under this app's own data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");

        // enable DOM storage
        webView.getSettings().setDomStorageEnabled(true);

        // accept cookies, including third party cookies
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies need this per-WebView switch from Lollipop on; setAcceptCookie
            // below covers every version.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);

        // allow mixed content mode
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // enable plugins
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // deal with mobile zoom
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);

        // deal with zoomed-out css "viewport" issues
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download opens in an app that handles its MIME type. If there is none, the URL goes to
        // IntentHelper.openUrl.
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
        
        // Stays empty unless the launch intent carries a navigation page extra.
        String navigationPage = "";

        // load a bundled page passed in with the intent, if any
        Intent i = getIntent();
        if (i != null) {
        	navigationPage = i.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals("")) {
        	String url = "file:///android_asset/Website_1612044515_db3ea6af5a" + navigationPage;
            webView.loadUrl(url);
        } else {
            // else use either the saved state or the configured start url
            if (savedInstanceState != null) {
                // Saved WebView state is only used when no navigation page was passed in; a passed
                // page always wins.
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website_1612044515_db3ea6af5a_webview_content));
            }
        }
        
        // The same banner load runs again in onDelayedAdLoad.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes WebView timers and processing through the reflection helper, which does nothing
        // if the view is gone.
        invokeWebViewNoArgMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewNoArgMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // The item is kept for invalidateRefreshItem and onPageFinished; if a load began before
        // the menu existed, the busy state is applied now.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (loading) {
            invalidateRefreshItem();
        }
        
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Pairs with restoreState in onCreate, which only reads it when no navigation page
            // extra is present.
            webView.saveState(outState);
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1612044515_db3ea6af5a_activity_title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; once the history is empty, or the view is gone
        // after a renderer crash, the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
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
    
	@Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Skipped after a renderer crash, where the view was already destroyed and nulled.
            webView.destroy();
        }
    }
	
    @Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.refresh) {
            if (webView != null) {
                // Loading currentUrl rather than calling reload means that refresh on the blank
                // error page brings back the failed page instead of reloading about:blank.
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
}
