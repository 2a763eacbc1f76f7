/*
 * Hosts a WebView page that loads a bundled asset page named by an intent extra, a saved WebView
 * state, or a default URL from resources. LinkWebViewClient tracks page progress in the shared
 * fields currentUrl, loading and lastUrl, and sends special schemes such as tel, sms, mailto, geo
 * and market to other apps through intents. GeolocationChromeClient answers location prompts, and
 * when a runtime permission request is needed it parks the callback in pendingGeoCallback and
 * pendingGeoOrigin until onRequestPermissionsResult answers it. Lifecycle methods pause and resume
 * the WebView and cookie syncing and keep the resumed flag that gates error dialogs. The refresh
 * menu item's action view is expanded while a page loads and collapsed when it finishes.
 */
package com.draledor.loaloa;

import android.Manifest;
import android.annotation.SuppressLint;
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

public class Website_1610109250_7748d5c6c5 extends AndromoActivity {

    /**
     * A value of -1 means not yet resolved; onCreate fills it from ThemeResolver only while it
     * still holds -1.
     */
    int windowColor = -1;
    /**
     * Last page URL whose load started, excluding about:blank. Refresh, the Retry button and the
     * error filter in showConnectionError all read it.
     */
    private String currentUrl;
    private int lastRequestCode = -1;
    /**
     * resumed is true between onResume and onPause and decides whether an error dialog may be
     * shown. loading is set by onPageStarted and cleared by onPageFinished, so onCreateOptionsMenu
     * can start the refresh animation if the menu is built mid-load. geolocationEnabled gates both
     * the WebView setting and every location prompt, and zoomEnabled feeds four zoom and viewport
     * settings.
     */
    private boolean resumed, handleExternalLinks = false, loading = false, geolocationEnabled = false, zoomEnabled = true;
    /**
     * Holds one geolocation request across an asynchronous permission request; it is set together
     * with pendingGeoOrigin and cleared together with it once answered.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * Fine and coarse location are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private   static String locationPermissions[] = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    WebView webView;
    MenuItem refreshItem;
    private static AndromoActivity.MaterialChecker navigationHelper = new AndromoActivity.MaterialChecker();

    @Override
    protected boolean isParentReachable() {
        // Asks the shared static helper whether the parent screen can be reached, passing the key
        // "material".
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Invokes a no-argument WebView method by reflection, ignoring failures.
     */
    @SuppressWarnings("deprecation")
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                // getMethod finds only public methods with no parameters, and invoke passes no
                // arguments; onPause and onResume use this.
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * lastUrl remembers the last URL this client handled or sent to another app, so a later
     * about:blank navigation can replay it.
     */
    final class LinkWebViewClient extends WebViewClient {

        String lastUrl = "";

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Once the renderer is gone the WebView cannot be used, so it is destroyed and the
            // field nulled; the null checks in onDestroy, onSaveInstanceState, onKeyDown and
            // refresh then skip it. Returning true reports the crash as handled so the app process
            // is not killed.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            return;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // showConnectionError loads about:blank as a placeholder; skipping it keeps currentUrl
            // on the failed page so Retry and refresh reload that page.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            beginRefreshAnimation();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                // Collapsing the action view ends the refresh animation started by
                // beginRefreshAnimation.
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            // Writes cookies collected during the page load to persistent storage.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Clearing the back list after the blank placeholder means onKeyDown finds
                // canGoBack false and back leaves the activity instead of returning to the blank
                // or failed page.
                view.clearHistory();
            }
        }

        private void showConnectionError(final WebView view, String failingUrl) {
            if (currentUrl == null || !currentUrl.equals(failingUrl)) {
                return;
            }
            // Replaces the WebView's built-in error page with an empty one.
            view.loadUrl("about:blank");
            final AndromoActivity thisActivity = Website_1610109250_7748d5c6c5.this;
            // With the activity paused or finishing, no dialog is shown and the page stays blank.
            if (resumed && !thisActivity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (currentUrl != null) {
                            // currentUrl still names the failed page because onPageStarted ignored
                            // the about:blank load.
                            view.loadUrl(currentUrl);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            // The request-based error callback funnels into the same handler using the request's
            // URL.
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description,
                                    String failingUrl) {
            showConnectionError(view, failingUrl);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /* (non-Javadoc)
         * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is swallowed: returning true cancels the navigation.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            Uri uri = Uri.parse(url);
            // true means the app handled or cancelled the link; false lets the WebView load it.
            return handleUrl(view, uri);
        }

        /* (non-Javadoc)
         * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, android.webkit.WebResourceRequest)
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based variant shares the same routing through handleUrl.
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

        /**
         * Builds the intent through IntentHelper with the link's scheme. Any exception, such as no
         * matching activity, falls through to the toast and returns false. lastUrl is set before
         * the attempt so an about:blank replay can retry the link.
         */
        private boolean launchExternalIntent(Uri intentUri, String scheme) {
            lastUrl = intentUri.toString();
            try {
                Intent intent = IntentHelper.createIntent(intentUri, scheme);
                startActivity(intent);
                return true;
            }
            catch (final Exception ignore) {
            }
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            return false;
        }

        /**
         * Starts a plain intent with the given action. A resource id of 0 makes a failure silent;
         * any other id is shown as a toast. Returns whether the start succeeded.
         */
        private boolean launchIntentOrToast(String action, Uri intentUri, int emptyAppResourceId) {
            lastUrl = intentUri.toString();
            try {
                Intent intent = new Intent(action, intentUri);
                startActivity(intent);
                return true;
            }
            catch (final Exception ignore) {
                if (emptyAppResourceId != 0) {
                    Toast.makeText(getApplicationContext(), emptyAppResourceId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * The order of checks matters: app URIs first, then tel, sms (only when external links are
         * off), mailto, geo, market and vnd.youtube, then the external-links branch, then the
         * asset and about:blank cases, and finally a normal WebView load. Each scheme branch
         * returns true even when no app could be started, so the WebView never tries to load those
         * schemes itself.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriHelper.isAppUri(uri)) {
                // A failed open shows the link's display form; the navigation is cancelled either
                // way.
                if (!IntentHelper.openUri(Website_1610109250_7748d5c6c5.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            // If 'tel:' handle natively
            if ("tel".equals(scheme)) {
                // The phone number is extracted and rebuilt into a URI; ACTION_DIAL only opens the
                // dialer with the number filled in.
                launchIntentOrToast(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            // 'sms:' or 'smsto:' are launched as an intent unless external links are handled
            if (!handleExternalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri intentUri = IntentBuilder.buildUri(uri, 5432);
                launchExternalIntent(intentUri, scheme);
                return true;
            }

            // if 'mailto:' handle natively
            if ("mailto".equals(scheme)) {
                Uri intentUri = IntentBuilder.buildUri(uri, 5418);
                // A missing email app produces the no-email-clients toast.
                launchIntentOrToast(Intent.ACTION_VIEW, intentUri, R.string.no_email_clients_configured);
                return true;
            }

            // If 'geo:' handle natively
            if ("geo".equals(scheme)) {
                launchIntentOrToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }

            // If 'market:' handle natively.
            if ("market".equals(scheme)) {
                launchIntentOrToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }

            // If 'vnd.youtube:' handle natively.
            if ("vnd.youtube".equals(scheme)) {
                launchIntentOrToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // If 'handle external links' is set, try to open links outside the WebView
            if (handleExternalLinks) {
                // Declared outside the try so the failure path can tell how far it got: a null
                // intentUri means conversion to an external URI threw.
                String intentUriString = null;
                Uri intentUri = null;
                // The block runs once; any exception leaves it and falls into the failure handling
                // after the loop.
                do {
                    try {
                        // Links the helper marks for in-app loading go to the WebView unchanged.
                        if (UriHelper.shouldLoadInWebView(uri)) {
                            lastUrl = url;
                            return false;
                        }
                        intentUri = IntentBuilder.toExternalUri(uri);
                        intentUriString = intentUri.toString();
                        try {
                            // A missing activity is caught here so the toast appears and the
                            // method still returns true; other exceptions skip to the failure
                            // path.
                            IntentHelper.openUrl(view.getContext(), intentUriString);
                        }
                        catch (final ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = intentUriString;
                        return true;
                    }
                    catch (final Exception ignore) {
                    }
                } while (false);

                // If we get here there's been a failure
                if (UriHelper.shouldLoadInWebView(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                            UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    lastUrl = url;
                    return true;
                }
                if (intentUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
                    lastUrl = intentUriString;
                    return true;
                }
                Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                lastUrl = url;
                return true;
            }

            // The WebView's internal asset URL passes through without touching lastUrl.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }

            // An about:blank navigation replays lastUrl. If that was an app-bound scheme, it is
            // dispatched again through handleUrl; for example lastUrl "tel:123" reopens the
            // dialer. Otherwise lastUrl is loaded into the WebView. Those scheme branches return
            // early, so the recursion is one level deep.
            if ("about:blank".equalsIgnoreCase(url)) {
                Uri lastUri = Uri.parse(lastUrl);
                boolean lastGoesToApp = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    if ("andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme)
                            || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                        lastGoesToApp = true;
                    }
                }
                if (lastGoesToApp) {
                    handleUrl(view, lastUri);
                }
                else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }

            // Otherwise load url normally
            lastUrl = url;
            return false;
        }
    }

    final class GeolocationChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size: an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                // Denied without retaining, so the WebView asks again on the next request.
                callback.invoke(origin, false, false);
                return;
            }
            if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1610109250_7748d5c6c5.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(Website_1610109250_7748d5c6c5.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Both permissions already granted: allow at once, again without retaining.
                callback.invoke(origin, true, false);
                return;
            }
            // Stored before requesting because the answer arrives later in
            // onRequestPermissionsResult.
            pendingGeoCallback = callback;
            pendingGeoOrigin = origin;
            // When no rationale is needed for either permission, the system request goes out
            // directly. Otherwise an Allow/Deny dialog explains the request first.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(	Website_1610109250_7748d5c6c5.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(Website_1610109250_7748d5c6c5.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(Website_1610109250_7748d5c6c5.this, locationPermissions, 1);
                return;
            }
            String message = getString(R.string.location_permission_request);

            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Website_1610109250_7748d5c6c5.this, locationPermissions, 1);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // Deny answers the stored request with a refusal.
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            break;
                    }
                }
            };
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Dismissing the dialog by back or an outside tap counts as a refusal.
                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(Website_1610109250_7748d5c6c5.this)
                    .setMessage(message)
                    .setPositiveButton("Allow", dialogListener)
                    .setNegativeButton("Deny", dialogListener)
                    .setOnCancelListener(cancelListener);
            builder.create().show();
        }

    }

    /* (non-Javadoc)
     * @see com.draledor.loaloa.AndromoActivity#onCreate(android.os.Bundle)
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (windowColor == -1) {
            // Resolved from the theme only on the first pass, while the field still holds -1.
            windowColor = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Website_1610109250_7748d5c6c5_activity_title);

        // The sync manager must exist before getInstance is called in onPageFinished, onPause and
        // onResume.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new GeolocationChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new LinkWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are kept under the app's own data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies need API 21 or later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // zoomEnabled drives built-in zoom, zoom support, overview mode and wide viewport
        // together; on-screen zoom buttons stay hidden, leaving pinch zoom only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // A download is offered to any app that can view its URL with the given MIME type. If none
        // exists, the URL is handed to IntentHelper.openUrl instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intentDownload = new Intent(Intent.ACTION_VIEW);
                intentDownload.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intentDownload);
                }
                catch (final ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        String nav = "";
        Intent intent = getIntent();
        if (intent != null) {
            nav = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }
        if (nav != null && !nav.equals("")) {
            String url = "file:///android_asset/Website_1610109250_7748d5c6c5" + nav;
            webView.loadUrl(url);
        }
        else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        else {
            webView.loadUrl(getString(R.string.Website_1610109250_7748d5c6c5_webview_content));
        }
        // The banner goes into contentAdLayout; onDelayedAdLoad repeats the same call.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onRequestPermissionsResult(int, java.lang.String[], int[])
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs once; a request that is not a pending location request breaks out to the superclass
        // handler.
        do {
            if (requestCode != 1 || pendingGeoCallback == null || pendingGeoOrigin == null) {
                break;
            }
            boolean allowed = false;
            // Allowed only if the result array is non-empty and every entry is granted: [GRANTED,
            // DENIED] gives false, and an empty array from a cancelled request also gives false.
            if (grantResults.length > 0) {
                allowed = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                    }
                }
            }
            // Answering and then clearing the pending pair means later results with code 1 fall
            // through to the superclass.
            pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
            return;
        } while (false);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView, stops cookie syncing, and clears resumed so connection-error dialogs
        // are suppressed while paused.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView, restarts cookie syncing and allows error dialogs
        // again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Skipped when onRenderProcessGone has already destroyed and nulled the WebView.
            webView.destroy();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // The saved state is what onCreate restores when no navigation extra is given.
            webView.saveState(outState);
        }
        return;
    }

    /* (non-Javadoc)
     * @see com.draledor.loaloa.AndromoActivity#onDelayedAdLoad()
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and falls back to the default handling once
        // there is nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Expands the refresh item's action view while a page loads; it does nothing before the menu
     * exists.
     */
    protected final void beginRefreshAnimation() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The menu can be built after a load has started, so the animation is started here to
        // match loading.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            beginRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /* (non-Javadoc)
     * @see com.draledor.loaloa.AndromoActivity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    if (currentUrl != null) {
                        // currentUrl is loaded instead of calling reload so that after an error
                        // the failed page comes back rather than the blank placeholder; reload is
                        // used only when no page has started.
                        webView.loadUrl(currentUrl);
                    }
                    else {
                        webView.reload();
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* (non-Javadoc)
     * @see com.draledor.loaloa.AndromoActivity#getParentClassNamesArray()
     */
    @Override
    public String[] getParentClassNamesArray() {
        // The parent screens are listed in a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /* (non-Javadoc)
     * @see com.draledor.loaloa.AndromoActivity#setContentView()
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /* (non-Javadoc)
     * @see com.draledor.loaloa.AndromoActivity#getActivityTitleForAnalytics()
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1610109250_7748d5c6c5_activity_title);
    }

    /* (non-Javadoc)
     * @see com.draledor.loaloa.AndromoActivity#getActivityTypeForAnalytics()
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    /* (non-Javadoc)
     * @see com.draledor.loaloa.AndromoActivity#isToolbarEnabled()
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.draledor.loaloa.AndromoActivity#isDetailActivity()
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

}
