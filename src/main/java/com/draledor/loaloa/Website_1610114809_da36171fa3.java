/*
 * Shows a web page in an activity, loading a bundled asset subpage named by an intent extra, the
 * saved WebView state, or a configured start URL, in that order of priority. A chrome client grows
 * database quotas and answers page location prompts, parking the pending prompt in geoCallback and
 * geoOrigin until onRequestPermissionsResult replies. A view client tracks currentUrl and
 * lastLoadedUrl, drives the refresh menu animation through pageLoading, shows a retry dialog when
 * the current page fails, and sends schemes such as tel, mailto, geo and market to other apps by
 * intent. Lifecycle methods forward pause and resume to the WebView and cookie sync and save its
 * history.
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

public class Website_1610114809_da36171fa3 extends AndromoActivity {
    /**
     * Requested together under request code 1, the same code onRequestPermissionsResult checks
     * before answering a pending location prompt.
     */
    private static String[] locationPermissions = new String[] {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };
    private static AndromoActivity.MaterialChecker checker = new AndromoActivity.MaterialChecker();
    /**
     * -1 means not resolved yet; onCreate replaces it with the color from ThemeResolver.
     */
    int customWindowColor = -1;
    /**
     * Assigned in onCreate and set to null when the render process dies, which is why the other
     * methods check it for null first.
     */
    WebView webView;
    /**
     * Stays null until onCreateOptionsMenu runs, so startRefreshAnimation and onPageFinished check
     * it first.
     */
    MenuItem refreshItem;
    /**
     * Holds the last started URL other than about:blank; refresh, the error check and the Retry
     * button all use it.
     */
    private String currentUrl;
    private int requestCode = -1;
    /**
     * True only between onResume and onPause; the connection error dialog is shown only while it
     * is true.
     */
    private boolean resumed;
    /**
     * When false, sms and smsto links go through openExternalIntent; when true they reach the
     * branch that either keeps a link in the WebView or converts it for an outside app.
     */
    private boolean handleExternalSchemes = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu created in the middle of a
     * load can still start the animation.
     */
    private boolean pageLoading = false;
    /**
     * When false, onCreate leaves geolocation off and every page location prompt is denied at
     * once.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives built-in zoom, zoom support, overview mode and wide viewport together in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Pending location prompt, with geoOrigin below, kept while the rationale dialog or system
     * permission dialog is open; onRequestPermissionsResult answers it and clears both.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1610114809_da36171fa3_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Calls a public no-argument WebView method by its name through reflection and does nothing
     * when webView is null, for example after the render process died. A missing method, denied
     * access, or an exception thrown inside the method, which arrives wrapped in
     * InvocationTargetException, is dropped so the lifecycle callback goes on.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException ignored) {
                // This exception is ignored
            } catch (IllegalAccessException ignored) {
                // This exception is ignored
            } catch (InvocationTargetException ignored) {
                // This exception is ignored
            }
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Reachability of the parent screen is decided by the shared checker with the key
        // "material".
        return checker.isReachable(this, "material");
    }

    /**
     * Expanding the refresh item's action view is the loading indicator; onPageFinished collapses
     * it again.
     */
    protected final void startRefreshAnimation () {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Settings and both clients are attached before any URL is loaded, so the first navigation
        // already passes through AppWebViewClient.
        super.onCreate(savedInstanceState);

        // Initialize custom window color
        if (customWindowColor == -1) {
            customWindowColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Website_1610114809_da36171fa3_activity_title);

        // WebView specific initialization
        CookieSyncManager.createInstance(this);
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
        // Points WebSQL storage at the app's private databases folder built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed content mode and third-party cookie control exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);

        // Hides the on-screen zoom buttons while pinch zoom still follows zoomEnabled.
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Hands the download URL and its MIME type to any app that can view it; if no app
                // matches, IntentHelper.openUrl gets the bare URL.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        // getStringExtra returns null when the extra is absent, so the check below tests both null
        // and empty.
        String targetSubView = "";
        Intent intent = getIntent();
        if (intent != null) {
            targetSubView = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }

        if (targetSubView != null && !targetSubView.equals("")) {
            String targetPageFullUrl = "file:///android_asset/Website_1610114809_da36171fa3" + targetSubView;
            webView.loadUrl(targetPageFullUrl);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website_1610114809_da36171fa3_webview_content));
        }

        // The banner is also requested again from onDelayedAdLoad into the same layout.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // The page may have started before the menu existed, so the animation is started here from
        // the saved flag.
        if (pageLoading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onRenderProcessGone already destroyed and dropped
        // the WebView.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView history; only when there is nothing to go back to does the
        // key reach the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // Loading currentUrl rather than reload() matters after an error: the WebView then
                // shows about:blank, which onPageStarted never stores, so currentUrl still names
                // the page that failed.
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
        invokeWebViewMethod("onPause");
        // Pairs with startSync in onResume, so cookie syncing runs only while the activity is in
        // the foreground.
        CookieSyncManager.getInstance().stopSync();

        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        // Acts only when request code 1 arrives while a location prompt is pending; anything else
        // goes to super.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            // An empty result, as when the request is interrupted, counts as denied; results
            // GRANTED and DENIED also give false, because one denial ends the loop.
            boolean allPermissionsGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }

            // The last argument false tells the WebView not to remember the answer, so the page
            // prompts again next time.
            geoCallback.invoke(geoOrigin, allPermissionsGranted, false);
            // Clearing both fields makes a later result with code 1 fall through to super.
            geoCallback = null;
            geoOrigin = null;
            handled = true;
        }
        if (!handled) {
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
        if (webView != null) {
            // Stores the WebView history that onCreate restores when no subpage extra is present.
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
        // The layout must hold the webView1 and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.webview_main);
    }

    /**
     * Answers page requests for more storage and for location access.
     */
    final class AppWebChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size: an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * Allows at once when both location permissions are held; otherwise stores the prompt and
         * asks, either through a rationale dialog or straight through the system dialog.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback cb) {
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Website_1610114809_da36171fa3.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Website_1610114809_da36171fa3.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    cb.invoke(origin, true, false);
                } else {
                    // Stored so that the dialog listeners and onRequestPermissionsResult can
                    // answer the prompt later.
                    geoCallback = cb;
                    geoOrigin = origin;
                    // The rationale dialog is shown when the system reports that either permission
                    // needs an explanation.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1610114809_da36171fa3.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(Website_1610114809_da36171fa3.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        String rationale = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1610114809_da36171fa3.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Deny answers the stored prompt with false without asking
                                        // the system.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog without a button counts as a denial.
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(Website_1610114809_da36171fa3.this)
                                .setMessage(rationale)
                                .setPositiveButton("Allow", clickListener)
                                .setNegativeButton("Deny", clickListener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    } else {
                        // No rationale needed, so the system dialog opens directly under request
                        // code 1.
                        ActivityCompat.requestPermissions(Website_1610114809_da36171fa3.this, locationPermissions, 1);
                    }
                }
            } else {
                // Geolocation is off for this screen, so every prompt is refused.
                cb.invoke(origin, false, false);
            }
        }
    }

    /**
     * Routes navigations by scheme, tracks the page being shown and reports load failures.
     */
    final class AppWebViewClient extends WebViewClient {

        /**
         * Last URL that handleUrlLoading or the intent helpers routed; an about:blank navigation
         * replays it.
         */
        String lastLoadedUrl = "";

        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
            return super.shouldInterceptRequest(view, url);
        }


        @Override
        public void onLoadResource(final WebView view, final String url) {
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            // Ends the loading indicator started in onPageStarted and flushes cookies to storage.
            pageLoading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();

            // about:blank is the placeholder after an error; clearing the back and forward list
            // there means Back then leaves the activity.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(final WebView view, String url, final Bitmap favicon) {
            // about:blank is not stored, so currentUrl keeps the failed page for refresh and
            // Retry.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            pageLoading = true;
            startRefreshAnimation();
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            // Error callback for older API levels; the request-based variant below feeds the same
            // handler.
            showConnectionError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, WebResourceError error) {
            // This variant also reports errors for subresources, but showConnectionError ignores
            // any URL other than currentUrl.
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys and drops the dead WebView; returning true tells the system the app dealt
            // with the crash, and later callbacks see webView as null.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // A null or empty URL is recorded and the navigation is cancelled.
            if (url == null || url.equals("")) {
                lastLoadedUrl = url;
                return true;
            }
            return handleUrlLoading(view, Uri.parse(url));
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            // The request-based overload uses the same routing as the string one.
            return handleUrlLoading(view, request.getUrl());
        }

        private void showConnectionError(final WebView view, String url) {
            // Reacts only when the failing URL is the page being shown, so a broken image or
            // script does not blank the screen.
            if (currentUrl != null && currentUrl.equals(url)) {
                view.loadUrl("about:blank");

                // The dialog is skipped while the activity is paused or finishing; the blank page
                // is loaded either way.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1610114809_da36171fa3.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Retry reloads currentUrl, which still names the failed page because
                            // about:blank is never stored.
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Returns true when the WebView must not load the URI itself and false when it should.
         * Checks run in order: app URIs, tel, sms when handleExternalSchemes is false, mailto,
         * geo, market, vnd.youtube, the external branch when handleExternalSchemes is true, the
         * asset webkit URL, about:blank, then plain loading.
         */
        private boolean handleUrlLoading (final WebView view, final Uri uri) {
            final String scheme = uri.getScheme();
            final String url = uri.toString();

            // App URIs are always consumed; a toast with the display URL reports when IntentHelper
            // could not open one.
            if (UriHelper.isAppUri(uri)) {
                boolean handled = IntentHelper.openUri(Website_1610114809_da36171fa3.this, uri);
                if (!handled) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // Opens the dialer with the number taken from the tel link and consumes the
                // navigation even when no dialer exists.
                startIntentWithFallback(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!handleExternalSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openExternalIntent(IntentBuilder.buildUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (handleExternalSchemes) {
                Uri newUri = null;
                String newUrl = null;
                try {
                    // Links that can be shown in the WebView are loaded there
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        lastLoadedUrl = url;
                        return false;
                    }

                    newUri = IntentBuilder.toExternalUri(uri);
                    newUrl = newUri.toString();
                    try {
                        // A missing handler app only shows a toast; the navigation is still
                        // consumed.
                        IntentHelper.openUrl(view.getContext(), newUrl);
                    } catch (ActivityNotFoundException ignored) {
                        // No application can handle this request
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastLoadedUrl = newUrl;
                    return true;
                } catch (Exception ignored) {
                    // Recovery depends on how far the try block got: a WebView-loadable link shows
                    // the formatted display URL, a converted URI is reported and recorded, and any
                    // other link reports its own URL.
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (newUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(newUri)), Toast.LENGTH_SHORT).show();
                        lastLoadedUrl = newUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastLoadedUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                boolean isAndromo = false;
                boolean useHandleLoad = false;
                Uri parsedUrl = Uri.parse(lastLoadedUrl);
                if (parsedUrl != null) {
                    final String lastScheme = parsedUrl.getScheme();
                    isAndromo = "andromo".equals(lastScheme);
                    useHandleLoad = isAndromo
                            || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme) || "market".equals(lastScheme)
                            || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                }
                if (useHandleLoad) {
                    handleUrlLoading(view, parsedUrl);
                } else {
                    view.loadUrl(lastLoadedUrl);
                }
                return true;
            } else {
                // Ordinary links are recorded and loaded by the WebView.
                lastLoadedUrl = url;
                return false;
            }
        }

        /**
         * Records the URI first so an about:blank replay can repeat it, then starts the intent
         * IntentHelper builds; any failure shows a toast and the method returns false.
         */
        private boolean openExternalIntent(Uri uri, String scheme) {
            boolean handled = false;
            this.lastLoadedUrl = uri.toString();
            try {
                Intent intent = IntentHelper.createIntent(uri, scheme);
                startActivity(intent);
                handled = true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return handled;
        }

        /**
         * Records the URI, then starts an intent with the given action; on failure it shows the
         * given message, and a message id of 0 means no toast.
         */
        private boolean startIntentWithFallback(String action, Uri uri, int fallbackMessageId) {
            boolean handled = false;
            this.lastLoadedUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                handled = true;
            } catch (Exception e) {
                if (fallbackMessageId != 0) {
                    Toast.makeText(getApplicationContext(), fallbackMessageId, Toast.LENGTH_SHORT).show();
                }
            }
            return handled;
        }
    }
}
