/*
 * Shows one web page in a WebView, loading a bundled asset page named by an intent extra, else a
 * saved WebView state, else a URL from string resources. PageClient passes each overridable
 * navigation to handleUrl, which sends special schemes (app URIs, tel, sms, mailto, geo, market,
 * vnd.youtube) to other apps through intents, lets ordinary pages load, and records lastUrl so a
 * later about:blank navigation can be replayed. Page start and finish callbacks maintain
 * currentUrl and pageLoading, which drive the refresh action view, the Refresh menu item and the
 * retry dialog shown on load errors. ChromeClient answers geolocation prompts and parks the
 * callback in pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult answers it,
 * while lifecycle methods pause and resume the WebView and cookie syncing.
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
import java.lang.reflect.Method;

public class Website_1612044280_438c4b1025 extends AndromoActivity {

    /**
     * Assigned in onCreate and set to null by onRenderProcessGone after it is destroyed, which is
     * why later uses check it for null first.
     */
    WebView webView;

    /**
     * Stays null until onCreateOptionsMenu runs, so the refresh animation calls do nothing for
     * page loads that happen before the menu exists.
     */
    MenuItem refreshMenuItem;

    private int pendingCode = -1;

    /**
     * The URL of the last page whose load started, excluding about:blank; Refresh reloads it, and
     * showRetryDialog reacts only to failures of this URL.
     */
    private String currentUrl;

    /**
     * True between onResume and onPause; showRetryDialog builds no dialog while it is false.
     */
    private boolean resumed;
    /**
     * Both location permissions are requested together under request code 1, the code that
     * onRequestPermissionsResult checks for.
     */
    private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Shared by every instance of this activity; isParentReachable asks it whether the parent
     * screen can be reached.
     */
    private static AndromoActivity.MaterialChecker andromoHelper = new AndromoActivity.MaterialChecker();

    int windowColor = -1;

    /**
     * Chooses for each navigation whether the WebView loads it or another app handles it, and
     * keeps the loading state used by the refresh control and the retry dialog.
     */
    final class PageClient extends WebViewClient {

        /**
         * The last URL that was handed to another app or allowed to load; an about:blank
         * navigation replays it.
         */
        String lastUrl = "";

        // Shows a retry dialog when the page currently being loaded fails
        private void showRetryDialog(final WebView webview, String failingUrl) {
            // No dialog appears when no page has started yet. Failures of any URL other than the
            // current page, such as a broken image, are ignored.
            if (currentUrl != null) {
                if (!currentUrl.equals(failingUrl)) return;
                // The blank page replaces the browser's error page. onPageStarted skips
                // about:blank, so currentUrl still names the failed page and Retry can reload it.
                webview.loadUrl("about:blank");
                // The error page is blanked even when the dialog is skipped, because the activity
                // is paused or finishing.
                if (!resumed || isFinishing()) return;
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612044280_438c4b1025.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // currentUrl is read again at click time, so Retry loads whichever page
                        // most recently started, which may differ from the failed one.
                        if (currentUrl != null) {
                            webview.loadUrl(currentUrl);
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

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Once the renderer has crashed this WebView is unusable. It is destroyed and the
            // field is set to null, so every guarded use afterwards skips it. Returning true tells
            // the system the crash was handled, so the app process is not ended.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        private boolean launchExternalUri(Uri uri, String scheme) {
            // Recorded before the launch is tried, so a later about:blank replay sees this URI
            // even when no app could open it.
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
         * Returns true when the navigation is consumed, either handed to another app or replayed,
         * and false to let the WebView load it. Checks run in a fixed order: app URIs, tel, sms or
         * smsto (only while external handling is off), mailto, geo, market and vnd.youtube, and
         * then one of two branches chosen by externalHandlingEnabled.
         */
        private boolean handleUrl(WebView view, Uri uri) {

            String scheme = uri.getScheme();
            String uriString = uri.toString();

            if (UriHelper.isAppUri(uri)) {
                // Whether or not the app URI opens, the navigation is consumed and stored as
                // lastUrl, so the WebView never tries to render it.
                if (!IntentHelper.openUri(Website_1612044280_438c4b1025.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // Opens the dialer with the number filled in from the URI, not a direct call; the
                // user still has to place the call.
                launchIntent(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            // With external handling on, sms and smsto skip this branch and go through the general
            // external path further down.
            if (!externalHandlingEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalUri(IntentBuilder.buildUri(uri, 5432), scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // In this branch, URIs that UriHelper keeps in the WebView load there. Everything else
            // is converted with toExternalUri and handed off, and the navigation counts as handled
            // even when no app accepts it.
            if (externalHandlingEnabled) {
                String intentString = null;
                Uri intentUri = null;
                try {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        lastUrl = uriString;
                        return false;
                    }
                    intentUri = IntentBuilder.toExternalUri(uri);
                    intentString = intentUri.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), intentString);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = intentString;
                    return true;
                } catch (Exception e) {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else {
                        if (intentUri != null) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
                            lastUrl = intentString;
                            return true;
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                        }
                    }
                    lastUrl = uriString;
                    return true;
                }
            } else {
                // This exact asset URL loads in the WebView without changing lastUrl.
                if ("file:///android_asset/webkit/".equals(uriString)) {
                    return false;
                }
                // A navigation to about:blank is replaced by the last URL. If that URL's scheme is
                // one of the handed-off schemes, handleUrl dispatches it again instead of loading
                // it. For example, after a mailto link the blank navigation reopens the email
                // handler rather than rendering the mailto URI.
                if ("about:blank".equalsIgnoreCase(uriString)) {
                    Uri lastUri = Uri.parse(lastUrl);
                    boolean handledOutsideWebView = false;
                    if (lastUri != null) {
                        String lastScheme = lastUri.getScheme();
                        if ("andromo".equals(lastScheme)
                                || "tel".equals(lastScheme)
                                || "mailto".equals(lastScheme)
                                || "geo".equals(lastScheme)
                                || "market".equals(lastScheme)
                                || "vnd.youtube".equals(lastScheme)
                                || "sms".equals(lastScheme)
                                || "smsto".equals(lastScheme)
                                ) {
                            handledOutsideWebView = true;
                        }
                    }
                    if (!handledOutsideWebView) {
                        view.loadUrl(lastUrl);
                    } else {
                        handleUrl(view, lastUri);
                    }
                    return true;
                }
                // Any other URL loads normally and becomes the replay target.
                lastUrl = uriString;
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String urlString) {
            // A null or empty URL is swallowed without loading and still becomes lastUrl.
            if (urlString == null || urlString.equals("")) {
                lastUrl = urlString;
                return true;
            }
            Uri uri = Uri.parse(urlString);
            return handleUrl(view, uri);
        }

        /**
         * Both overloads do their work in handleUrl; this one takes the URL from the request
         * object on API 24 and above.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

        private boolean launchIntent(String action, Uri uri, int toastMessage) {
            boolean result = false;
            // Stored before the launch, for the same replay reason as in launchExternalUri.
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                result = true;
            } catch (Exception e) {
                // A toastMessage of 0 means the failure shows no toast.
                if (toastMessage != 0) {
                    Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            return result;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String urlString) {
            // Clearing pageLoading stops onCreateOptionsMenu from restarting the refresh animation
            // for a page that has already finished.
            pageLoading = false;
            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }
            // Writes cookies from this page to storage now, not at the next periodic sync.
            CookieSyncManager.getInstance().sync();

            // The blank page that follows an error clears the history, so canGoBack becomes false
            // and the back key leaves the activity instead of returning to the failed page.
            if (urlString.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String urlString, Bitmap favicon) {
            // about:blank is left out so Retry and Refresh still target the page that failed.
            if (!urlString.equals("about:blank")) {
                currentUrl = urlString;
            }
            pageLoading = true;
            startRefreshAnimation();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error overloads go through showRetryDialog, whose currentUrl check filters out
            // failures of anything other than the main page.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String failingUrl = request.getUrl().toString();

            showRetryDialog(view, failingUrl);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

    }

    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page asked for, so for example an estimated 5 MB database
            // gets a 10 MB quota, leaving headroom before the next quota request.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // With geolocation off, every origin is denied at once. When both permissions are
            // already held, the origin is allowed. The third argument, false, means the WebView
            // does not remember the answer, so it asks again on later requests.
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Website_1612044280_438c4b1025.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Website_1612044280_438c4b1025.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // The callback and origin are held until an answer arrives, from the Deny
                    // button, from cancelling the dialog, or from onRequestPermissionsResult after
                    // the system prompt.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // An explanation dialog appears first only when Android reports the user has
                    // refused before. Otherwise the system permission prompt is shown directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044280_438c4b1025.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044280_438c4b1025.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Deny answers the page straight away. Allow only starts
                                        // the system request, whose result arrives in
                                        // onRequestPermissionsResult with code 1.
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;

                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1612044280_438c4b1025.this,
                                                locationPermissions, 1);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog with back or by tapping outside it counts
                                // as a denial, so the page is not left waiting.
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(Website_1612044280_438c4b1025.this)
                                .setMessage(message)
                                .setPositiveButton("Allow", onClickListener)
                                .setNegativeButton("Deny", onClickListener)
                                .setOnCancelListener(onCancelListener)
                                .create()
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(Website_1612044280_438c4b1025.this,
                                locationPermissions, 1);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    // Calls a no-argument WebView method by reflection, ignoring failures
    private void invokeWebViewMethod(String methodName) {
        // Does nothing when the WebView has been destroyed after a renderer crash. onPause and
        // onResume use it to pass lifecycle changes to the WebView.
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException |
                    InvocationTargetException ignored) {
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1612044280_438c4b1025_activity_title);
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
        // Decided by the shared helper, which is given the activity and the key "material".
        return andromoHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Both clients are installed before any loadUrl call, so the first navigation already goes
     * through PageClient. CookieSyncManager is created here before onPageFinished, onPause and
     * onResume call getInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 means the window colour is not yet resolved, so it is looked up at most once per instance.
        if (windowColor == -1) {
            windowColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Website_1612044280_438c4b1025_activity_title);

        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageClient());

        // Enables Java Scripts
        webView.getSettings().setJavaScriptEnabled(true);
        // Allow JavaScript to open new window
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        // Enable HTML5 LocalDB
        webView.getSettings().setDatabaseEnabled(true);
        // The HTML5 database files go under this app's own data directory, built from its package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        // Enable DOMStorage.
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed content and third-party cookies are set only on Lollipop and later, where these
        // settings exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // All zoom-related settings follow zoomEnabled. The on-screen zoom buttons stay hidden, so
        // zooming is by pinch only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is offered to any app that can view its URL and MIME type. If no such app
        // exists, the URL is opened with IntentHelper instead.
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

        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is missing, which is why the next check
            // tests for null as well as for empty.
            navigationPage = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals("")) {
            String uri = "file:///android_asset/Website_1612044280_438c4b1025" + navigationPage;
            webView.loadUrl(uri);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website_1612044280_438c4b1025_webview_content));
        }


        // The banner is requested after the content load has started.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshMenuItem = menu.findItem(R.id.refresh);
        // A page may have started loading before the menu existed, so the animation that
        // onPageStarted could not show is started here.
        if (pageLoading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Requests the same banner again when the superclass reports a delayed ad load.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView may already be null after a renderer crash.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView's history. It falls through to the
        // activity only when the WebView has no history left, or no longer exists.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected final void startRefreshAnimation() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.refresh:
                if (webView != null) {
                    // Loading currentUrl, not calling reload, means Refresh goes back to the
                    // failed page rather than repeating the about:blank that replaced it. reload
                    // is used only before any page has started.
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

        // The WebView is paused, cookie syncing stops, and the retry dialog is suppressed until
        // onResume reverses all three.
        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 with a pending geolocation callback is handled here. Any other
        // result goes to the superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = false;
            // The page gets access only if the result array is non-empty and every entry is
            // granted. An empty array, as from an interrupted request, counts as a denial.
            if (grantResults.length > 0) {
                granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            // The pending pair is cleared so a later permission result cannot answer the same
            // callback twice.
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
        if (webView != null) {
            // Paired with restoreState in onCreate, which is used only when no navigation extra
            // was supplied.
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

    /**
     * Chooses which of the two final branches in handleUrl runs. It also decides whether sms and
     * smsto links get their own earlier branch.
     */
    private boolean externalHandlingEnabled = false;

    /**
     * Set by onPageStarted and cleared by onPageFinished. onCreateOptionsMenu reads it to decide
     * whether to start the refresh animation.
     */
    private boolean pageLoading = false;

    /**
     * Controls both the WebView's geolocation setting in onCreate and whether ChromeClient allows
     * location prompts at all.
     */
    private boolean geolocationEnabled = false;

    /**
     * Read once in onCreate to set all the WebView's zoom and viewport options.
     */
    private boolean zoomEnabled = true;

    /**
     * Holds the geolocation callback while a permission answer is still due. It is used together
     * with pendingGeoOrigin and cleared once answered.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;

    private String pendingGeoOrigin = null;

    @Override
    protected void setContentView() {
        // This layout must contain R.id.webView1 and R.id.contentAdLayout, which onCreate looks
        // up.
        this.setContentView(R.layout.webview_main);
    }

}
