/*
 * Hosts one web page in a WebView inside an AndromoActivity. The page comes from an asset named by
 * the launch intent, from restored state, or from a default URL in resources. PageClient sits in
 * front of every navigation: handleUrl decides by scheme whether the WebView loads a link or an
 * outside app gets an Intent, and it records lastUrl so a later about:blank can be redirected.
 * Page start and finish toggle the loading flag and the refresh action view, while currentUrl
 * keeps the last real page for refresh and retry. ChromeClient and onRequestPermissionsResult
 * share geoCallback and geoOrigin to answer a page's location prompt after the permission request
 * with code 1 returns.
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
import java.lang.reflect.Method;

public class Website_1612044503_b4d1f3400e extends AndromoActivity {
    /**
     * Set in onCreate from the layout and set to null when the renderer process dies, so later
     * uses check for null first.
     */
    WebView webView;
    /**
     * -1 marks a colour not yet resolved; onCreate replaces it with the ThemeResolver result.
     */
    int windowColor = -1;
    /**
     * Last URL other than about:blank seen at page start; the refresh item and the offline Retry
     * button both reload it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; showOfflineDialog only builds its dialog while this is
     * set.
     */
    private boolean resumed;
    MenuItem refreshItem;
    /**
     * Both location permissions are requested together with request code 1, the code that
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static AndromoActivity.MaterialChecker materialChecker = new AndromoActivity.MaterialChecker();
    private int pendingCode = -1;
    /**
     * When true, handleUrl sends links the WebView should not load to an outside app instead of
     * loading them in place.
     */
    private boolean externalOpenEnabled = false;
    /**
     * Set at page start and cleared at page finish; onCreateOptionsMenu reads it to show the
     * spinner for a load already under way.
     */
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    /**
     * Drives the built-in zoom, zoom support, overview mode and wide viewport settings in
     * onCreate.
     */
    private boolean zoomEnabled = true;
    
    /**
     * The pending location prompt is held across the asynchronous permission request; both fields
     * are cleared once the prompt is answered.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it on
     * webView. A missing method or a failing call is swallowed, so callers get no sign of failure.
     * Nothing happens when webView is null, as after a renderer crash.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Expands the refresh item's action view while a page loads, and onPageFinished collapses it.
     * A null item means the menu does not exist yet, so onCreateOptionsMenu repeats this call once
     * it does.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }
    
    final class ChromeClient extends WebChromeClient {
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, so an estimate of 5 MB yields a 10 MB quota and
            // leaves room to grow before the next request.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With geolocation off, the else branch denies at once. The final false means the
            // answer is not remembered, so the page may ask again.
            if (geolocationEnabled) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044503_b4d1f3400e.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044503_b4d1f3400e.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    // Permissions already granted
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before asking because the answer arrives later, in a dialog listener
                    // or in onRequestPermissionsResult, not in this call.
                    geoCallback = callback;
                    geoOrigin = origin;

                    // A rationale is due after an earlier denial. The dialog explains the request,
                    // and only Allow goes on to the system prompt.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044503_b4d1f3400e.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044503_b4d1f3400e.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        String msg = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1612044503_b4d1f3400e.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Deny answers the page directly, without any system
                                        // request.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog counts as a denial, so the page is not
                                // left waiting for an answer.
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612044503_b4d1f3400e.this);
                        builder.setMessage(msg);
                        builder.setPositiveButton("Allow", listener);
                        builder.setNegativeButton("Deny", listener);
                        builder.setOnCancelListener(cancelListener);
                        builder.create().show();
                    } else {
                        // Request the permissions
                        ActivityCompat.requestPermissions(Website_1612044503_b4d1f3400e.this, locationPermissions, 1);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    final class PageClient extends WebViewClient {
        /**
         * The most recent URL handled or about to load. When a navigation to about:blank arrives,
         * handleUrl uses it to re-dispatch a handled scheme or to reload the page.
         */
        String lastUrl = "";

        @Override
        public final void onLoadResource(WebView view, String url) {

        }
                
        @Override
        public final void onPageFinished(final WebView view, final String url) {
            // Clears loading and collapses the refresh spinner, then flushes cookies to storage.
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            
            CookieSyncManager.getInstance().sync();
            // about:blank is what showOfflineDialog loads after an error; clearing history here
            // stops Back from returning to the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping about:blank keeps currentUrl on the failed page, so Retry and refresh
            // reload that page rather than the blank one.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            
            loading = true;
            updateRefreshItem();
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        private void showOfflineDialog(final WebView view, String url) {
            // Only errors whose URL equals currentUrl, the main page, lead on; a failing image or
            // script inside the current page leaves it as it is.
            if ((Website_1612044503_b4d1f3400e.this.currentUrl != null && Website_1612044503_b4d1f3400e.this.currentUrl.equals(url))) {
                view.loadUrl("about:blank");
                // The blank page is loaded even when no dialog is shown; the dialog appears only
                // while the activity is resumed and not finishing.
                if (resumed && !isFinishing()) {
                    final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612044503_b4d1f3400e.this);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // Retry reloads currentUrl, which still holds the failed page because
                            // onPageStarted skips about:blank.
                            if (Website_1612044503_b4d1f3400e.this.currentUrl != null) {
                                view.loadUrl(Website_1612044503_b4d1f3400e.this.currentUrl);
                            }
                        }
                    };
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", listener);
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Returns true when the link is consumed here, so the WebView does not load it, and false
         * to let the WebView load it. Checks run in order and the first match wins: app URIs; then
         * tel, sms, mailto, geo, market and vnd.youtube; then the external-open path; then the
         * asset and about:blank cases.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String href = uri.toString();
            
            boolean isInAppUri = UriHelper.isAppUri(uri);

            if (isInAppUri) {
                // lastUrl is recorded even when no app resolves the URI, so a later about:blank
                // dispatches it again.
                boolean didResolve = IntentHelper.openUri(Website_1612044503_b4d1f3400e.this, uri);
                if (!didResolve) {
                    Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)),
                        Toast.LENGTH_SHORT).show();
                }

                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // tel links open the dialer with the number rather than placing a call.
                startIntent(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            // sms links go through launchIntent only while external opening is off; with it on
            // they fall through to the external-open branch below.
            if (!externalOpenEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntent(IntentBuilder.buildUri(uri, 5432), scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // Anything not matched above either loads in the WebView, when UriHelper says it
            // should, or is rewritten by IntentBuilder.toExternalUri and handed to an outside app.
            if (externalOpenEnabled) {
                String newUrl = null;
                Uri newUri = null;
                
                try {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        lastUrl = href;
                        return false;
                    }
                    
                    newUri = IntentBuilder.toExternalUri(uri);
                    newUrl = newUri.toString();

                    // A missing app only shows a toast; the link still counts as handled.
                    try {
                        IntentHelper.openUrl(view.getContext(), newUrl);
                    } catch (ActivityNotFoundException ignored) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = newUrl;
                    return true;
                } catch (Exception ignored) {
                }

                // Opening failed: report the URL that could not be opened
                if (UriHelper.shouldLoadInWebView(uri)) {
                    // Reached only when something in the try block threw. The toast names the URL
                    // that could not be opened, using the rewritten URI if it was built before the
                    // exception.
                    Toast.makeText(getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))),
                        Toast.LENGTH_SHORT).show();
                } else if (newUri != null) {
                    Toast.makeText(getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(newUri)),
                        Toast.LENGTH_SHORT).show();
                    lastUrl = newUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)),
                        Toast.LENGTH_SHORT).show();
                }
                // Every failure path except the rewritten-URI one records the original href.
                lastUrl = href;
                return true;
            }

            // This asset path is left to the WebView to load and is not recorded in lastUrl.
            if ("file:///android_asset/webkit/".equals(href)) {
                return false;
            }

            // about:blank stands in for the previous target: the scheme of lastUrl decides whether
            // it goes through handleUrl again or is reloaded in the WebView. For example, a mailto
            // lastUrl reopens the mail app, while an http page is reloaded.
            if ("about:blank".equalsIgnoreCase(href)) {
                uri = Uri.parse(lastUrl);
                
                boolean shouldHandle = false;
                if (uri != null) {
                    // Check if we have a handled link
                    String theScheme = uri.getScheme();
                    // This scheme list has to stay in step with the scheme checks above, or
                    // re-dispatch will not reach those handlers.
                    shouldHandle = "andromo".equals(theScheme) ||
                            "tel".equals(theScheme) ||
                            "mailto".equals(theScheme) ||
                            "geo".equals(theScheme) ||
                            "market".equals(theScheme) ||
                            "vnd.youtube".equals(theScheme) ||
                            "sms".equals(theScheme) || 
                            "smsto".equals(theScheme);
                }

                if (shouldHandle) {
                    handleUrl(view, uri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }

            lastUrl = href;
            return false;
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String href) {
            // A null or empty href is consumed without loading anything, and lastUrl records it as
            // given.
            if (href != null && !href.equals("")) {
                Uri uri = Uri.parse(href);
                return handleUrl(view, uri);
            } else {
                lastUrl = href;
                return true;
            }
        }

        /**
         * Records the target in lastUrl before starting, so it is remembered even when no app is
         * found. Any exception while building or starting the intent shows a toast and returns
         * false.
         */
        private boolean launchIntent(Uri uri, String originalScheme) {
            lastUrl = uri.toString();

            try {
                Intent intent = IntentHelper.createIntent(uri, originalScheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        /**
         * Follows the same pattern as launchIntent with a plain action and data URI; an
         * errorString of 0 suppresses the toast.
         */
        private boolean startIntent(String action, Uri data, int errorString) {
            lastUrl = data.toString();

            try {
                Intent i = new Intent(action, data);
                startActivity(i);
                return true;
            } catch (Exception e) {
                if (errorString != 0) {
                    Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Both onReceivedError overloads route to showOfflineDialog, which filters by URL.
            showOfflineDialog(view, request.getUrl().toString());
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showOfflineDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Passes the request's Uri straight to handleUrl, without the empty-string check of
            // the String overload.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The dead WebView is destroyed and the field set to null so later callbacks and
            // lifecycle methods, which check for null, leave it alone; no new view is created
            // here.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            // returning "true" prevents the app from crashing
            return true;
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved only while the -1 sentinel is still in place, so a value set earlier is kept.
        if (windowColor == -1) {
            windowColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Website_1612044503_b4d1f3400e_activity_title);

        // Show the webview
        CookieSyncManager.createInstance(this);
        // The cookie sync manager created just above must exist before the getInstance calls in
        // onPageFinished, onPause and onResume.
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        // Geolocation is enabled in the settings only together with the flag that
        // onGeolocationPermissionsShowPrompt checks.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Databases are kept under the app's own data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed content mode and third-party cookie settings exist only from Lollipop on, hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // All zoom settings follow zoomEnabled; the on-screen zoom buttons stay hidden even when
        // pinch zoom is on.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads go to an app that can view the URL with its MIME type; if none exists, the URL
        // is opened through IntentHelper instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });
                
        // The empty default makes a missing intent behave like no navigation page.
        String navigationPage = "";

        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }
        // Load priority is an asset page named in the intent, then saved WebView state, then the
        // default URL from resources. For example, an extra of /page2.html loads the asset path
        // ending in Website_1612044503_b4d1f3400e/page2.html.
        if (navigationPage != null && !navigationPage.equals("")) {
            String url = "file:///android_asset/Website_1612044503_b4d1f3400e" + navigationPage;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website_1612044503_b4d1f3400e_webview_content));
        }
        // The content banner goes into the same container that onDelayedAdLoad fills later.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // The menu can be created after a page has already started, so the spinner is expanded
        // here if loading is still true.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            updateRefreshItem();
        }

        return super.onCreateOptionsMenu(menu);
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
        // Back walks the WebView history first and leaves the activity only when there is no
        // history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Refresh prefers currentUrl, so after an offline error it reloads the failed
                    // page rather than the about:blank placeholder.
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
        // Pauses the WebView by name and stops cookie syncing; clearing resumed keeps the offline
        // dialog from opening while paused.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        // Only request code 1 with a pending location prompt is answered here; every other result
        // goes to the superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            handled = true;

            boolean allGranted = false;
            // An empty result array, as when the request is interrupted, counts as denied. For
            // example, [GRANTED, DENIED] gives false.
            if (grantResults.length > 0) {
                allGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
            }

            geoCallback.invoke(geoOrigin, allGranted, false);
            // Cleared so a later result cannot answer the same prompt twice.
            geoCallback = null;
            geoOrigin = null;
        }

        if (!handled) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView and cookie syncing and sets resumed again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // The saved state is restored in onCreate only when the intent names no navigation
            // page.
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
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1612044503_b4d1f3400e_activity_title);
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
        // Asks the shared checker whether the parent is reachable under the "material" key.
        return materialChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // When the superclass triggers a delayed load, this reloads the content banner in the same
        // container used in onCreate.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

}    /* EOF Activity class */
