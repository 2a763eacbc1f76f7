/*
 * Shows a web page in a WebView and decides where each link the page opens should go. onCreate
 * configures the WebView, installs ChromeClient for storage quota and geolocation prompts and
 * PageClient for navigation, then loads an asset page named in the intent, a saved state or a
 * default URL from resources. PageClient.handleUrl either lets WebView load a link or hands it to
 * another app through an intent, and records it in lastUrl so that an about:blank navigation can
 * replay it. Page start and finish switch the loading flag and the refresh item's action view, and
 * currentUrl keeps the last non-blank page for refresh and retry. A geolocation prompt waits in
 * pendingCallback and pendingOrigin until onRequestPermissionsResult or the rationale dialog
 * answers it.
 */
package com.draledor.loaloa;

import android.Manifest;
import android.annotation.SuppressLint;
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

/**
 * Activity that shows a website in a WebView.
 */
@SuppressLint("Registered")
public class Website_1610109224_c633b68527 extends AndromoActivity {
    /**
     * Set to null once the render process is gone, so the lifecycle, key and menu methods check it
     * before use.
     */
    WebView webView;
    /**
     * Assigned in onCreateOptionsMenu; until then page start and finish skip the action-view
     * toggle, and onCreateOptionsMenu catches up if a load is already running.
     */
    MenuItem refreshItem;

    /**
     * True between onResume and onPause; showRetryDialog only shows its dialog while this is true.
     */
    private boolean resumed;
    /**
     * Private and never set to true in this class, so onCreate leaves WebView geolocation off and
     * ChromeClient denies every prompt at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives four of the zoom settings in onCreate together; the on-screen zoom buttons stay
     * hidden either way.
     */
    private boolean zoomEnabled = true;

    /**
     * Last URL a page started loading, other than about:blank; used by refresh, by the Retry
     * button, and to decide whether a failed load gets the retry dialog.
     */
    private String currentUrl;
    /**
     * -1 means not yet resolved; onCreate fills it from ThemeResolver only in that case.
     */
    int windowColor = -1;
    private int fallbackValue = -1;

    /**
     * Private and never changed in this class, so handleUrl sends sms links to launchUriIntent and
     * skips the external-browser branch.
     */
    private boolean openExternally = false;
    /**
     * True from onPageStarted until onPageFinished; lets onCreateOptionsMenu show the indicator
     * for a load that began before the menu existed.
     */
    private boolean loading = false;

    /**
     * Hold one geolocation prompt while the permission request or rationale dialog is open; a
     * newer prompt overwrites the older one.
     */
    private GeolocationPermissions.Callback pendingCallback = null;
    private String pendingOrigin = null;

    /**
     * Both location permissions are requested together with request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[]{
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Shared by all instances and used only by isParentReachable.
     */
    private static AndromoActivity.MaterialChecker activityHelper = new AndromoActivity.MaterialChecker();

    /**
     * Extends Chrome client for handling prompts.
     */
    final class ChromeClient extends WebChromeClient {
        /**
         * Grants twice the estimated size whatever the current or total quota is; an estimate of 5
         * MB gives a 10 MB quota.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * Answers in one of three ways: denied at once when geolocation is off, allowed at once
         * when both location permissions are held, otherwise deferred until the permission result
         * arrives. The third argument false means WebView does not remember the decision.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // Both permissions must be granted; holding only one falls through to the request
            // path.
            if (ContextCompat.checkSelfPermission(Website_1610109224_c633b68527.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(Website_1610109224_c633b68527.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }

            // Stored before asking, because the answer comes back later through
            // onRequestPermissionsResult or the dialog buttons.
            pendingCallback = callback;
            pendingOrigin = origin;

            // When no rationale is needed for either permission the system dialog appears straight
            // away; otherwise the app's explanation is shown first.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1610109224_c633b68527.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(Website_1610109224_c633b68527.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(Website_1610109224_c633b68527.this, locationPermissions, 1);
            } else {
                String prompt = getString(R.string.location_permission_request);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On Allow the callback stays pending until onRequestPermissionsResult
                        // answers it; on Deny it is answered here.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Website_1610109224_c633b68527.this, locationPermissions, 1);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                pendingCallback.invoke(pendingOrigin, false, false);
                                break;
                        }
                    }
                };

                new android.support.v7.app.AlertDialog.Builder(Website_1610109224_c633b68527.this)
                    .setMessage(prompt)
                    .setPositiveButton("Allow", onClickListener)
                    .setNegativeButton("Deny", onClickListener)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Closing the dialog with back or a touch outside counts as a denial, so
                        // WebView still gets an answer.
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            pendingCallback.invoke(pendingOrigin, false, false);
                        }
                    }).create().show();
            }
        }
    }

    /**
     * Extends web view client to load links in app, or perform specific actions.
     */
    final class PageClient extends WebViewClient {
        /**
         * Last link handleUrl routed or let WebView load; an about:blank navigation replays it.
         */
        String lastUrl = "";

        /**
         * Acts only when the failing URL is the page being shown, so failures with any other URL
         * are ignored. It blanks the view, which makes onPageFinished clear history, and offers
         * Retry; the dialog is skipped when the activity is paused or finishing, leaving the blank
         * page until refresh.
         */
        private void showRetryDialog(final WebView view, String url) {
            if (currentUrl != null && currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(Website_1610109224_c633b68527.this);
                    alertDialogBuilder.setTitle("No Internet connection");
                    alertDialogBuilder.setMessage("Please check your connection and try again.");
                    alertDialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads currentUrl when tapped; the blank page never replaces it
                            // because onPageStarted skips about:blank.
                            if (currentUrl != null)
                                view.loadUrl(currentUrl);
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.create().show();
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the indicator that onPageStarted began by collapsing the refresh item.
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            // Flushes cookies after every finished page.
            CookieSyncManager.getInstance().sync();
            // Clearing history on the blank error page means back cannot step onto it or onto
            // pages before it.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Retain the last valid web URL
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            loading = true;
            // Expanding the refresh item's action view is the loading indicator.
            updateRefreshIcon();
        }

        /**
         * Both onReceivedError overloads go to showRetryDialog, which filters by URL.
         */
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            showRetryDialog(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The request form gives the URL as a Uri, so it is turned into a string to compare
            // with currentUrl.
            showRetryDialog(view, request.getUrl().toString());
        }

        /**
         * Returning true tells WebView the crash was handled so the app keeps running; the WebView
         * is destroyed and the field cleared so later null checks skip it.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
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
         * The request overload and the string overload both end in handleUrl.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // Null or empty links are recorded in lastUrl and never loaded.
            if (urlString == null || urlString.equals("")) {
                lastUrl = urlString;
                return true;
            }

            Uri uri = Uri.parse(urlString);
            return handleUrl(view, uri);
        }

        /**
         * Returns true when the link was handled here and WebView must not load it, false to let
         * WebView load it. Schemes are checked in order, so tel always goes to the dialer, while
         * sms and smsto go to launchUriIntent only when openExternally is false.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlString = uri.toString();

            // URIs matched by UriHelper.isAppUri skip every branch below and go to
            // IntentHelper.openUri.
            if (!UriHelper.isAppUri(uri)) {
                if ("tel".equals(scheme)) {
                    // The phone number is taken out of the URI and rebuilt before dialing;
                    // ACTION_DIAL opens the dialer without placing the call.
                    startIntentForUrl(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                    return true;
                }

                if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                    launchUriIntent(IntentBuilder.buildUri(uri, 5432), scheme);
                    return true;
                }

                // mailto, geo, market and vnd.youtube all use ACTION_VIEW with their own message
                // when no app takes them. The result of startIntentForUrl is not checked, so the
                // link counts as handled even when no app opened it and WebView never loads it.
                if ("mailto".equals(scheme)) {
                    startIntentForUrl(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_email_clients_configured);
                    return true;
                }

                if ("geo".equals(scheme)) {
                    startIntentForUrl(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                    return true;
                }

                if ("market".equals(scheme)) {
                    startIntentForUrl(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                    return true;
                }

                if ("vnd.youtube".equals(scheme)) {
                    startIntentForUrl(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                    return true;
                }

                // When openExternally is set, every remaining link except unsupported ones is
                // passed to IntentHelper.openUrl and never loaded in this WebView.
                if (openExternally) {
                    // Declared outside the try so the catch can tell whether conversion to an
                    // external URI had finished.
                    String targetUrl = null;
                    Uri targetUri = null;

                    try {
                        // Links UriHelper marks for WebView still load in place even in external
                        // mode.
                        if (UriHelper.shouldLoadInWebView(uri)) {
                            lastUrl = urlString;
                            return false;
                        }

                        targetUri = IntentBuilder.toExternalUri(uri);
                        targetUrl = targetUri.toString();

                        try {
                            // Load link in default browser
                            Context context = view.getContext();
                            IntentHelper.openUrl(context, targetUrl);
                        } catch (ActivityNotFoundException e) {
                            // A missing browser only shows a toast; the link still counts as
                            // handled.
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }

                        lastUrl = targetUrl;
                        return true;
                    } catch (Exception e) {
                        // The message depends on how far the try got: a WebView-bound link reports
                        // a formatted display URL, a converted link reports targetUri and records
                        // targetUrl, anything else reports the original URI. Every path here
                        // swallows the link.
                        String displayUrl;
                        if (UriHelper.shouldLoadInWebView(uri)) {
                            displayUrl = UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri));
                        } else if (targetUri != null) {
                            displayUrl = UriHelper.getDisplayUrl(targetUri);
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, displayUrl), Toast.LENGTH_SHORT).show();
                            lastUrl = targetUrl;
                            return true;
                        } else {
                            displayUrl = UriHelper.getDisplayUrl(uri);
                        }

                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, displayUrl), Toast.LENGTH_SHORT).show();

                        lastUrl = urlString;
                        return true;
                    }
                }

                // This exact asset URL goes straight to WebView and leaves lastUrl unchanged.
                if ("file:///android_asset/webkit/".equals(urlString))
                    return false;

                // Instead of showing a blank page, lastUrl is replayed: a link with one of the
                // listed schemes goes back through handleUrl to its app, anything else is loaded
                // again in WebView. For example, with lastUrl holding an https page, the blank
                // load is cancelled and that page loads once more.
                if ("about:blank".equalsIgnoreCase(urlString)) {
                    Uri previousUri = Uri.parse(lastUrl);
                    boolean isSpecial = false;
                    if (previousUri != null) {
                        String previousScheme = previousUri.getScheme();
                        isSpecial = "andromo".equals(previousScheme);
                        isSpecial = isSpecial || "tel".equals(previousScheme);
                        isSpecial = isSpecial || "mailto".equals(previousScheme);
                        isSpecial = isSpecial || "geo".equals(previousScheme);
                        isSpecial = isSpecial || "market".equals(previousScheme);
                        isSpecial = isSpecial || "vnd.youtube".equals(previousScheme);
                        isSpecial = isSpecial || "sms".equals(previousScheme);
                        isSpecial = isSpecial || "smsto".equals(previousScheme);
                    }

                    if (isSpecial) {
                        // This call cannot come back to the about:blank branch, since previousUri
                        // has one of the listed schemes.
                        handleUrl(view, previousUri);
                    } else {
                        view.loadUrl(lastUrl);
                    }
                    return true;
                }

                // Plain web links are recorded and left for WebView to load.
                lastUrl = urlString;
                return false;
            }

            // App URIs go to IntentHelper.openUri; a false result gets a toast, and the link is
            // handled either way.
            if (!IntentHelper.openUri(Website_1610109224_c633b68527.this, uri)) {
                Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
            }

            lastUrl = uri.toString();
            return true;
        }

        /**
         * Records the URI before starting, so an about:blank replay reaches it even if the start
         * fails. Any exception becomes a toast unless errorResourceId is 0, and false is returned.
         */
        private boolean startIntentForUrl(String action, Uri uri, int errorResourceId) {
            lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception e) {
                if (errorResourceId != 0) {
                    Toast.makeText(getApplicationContext(), errorResourceId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            return true;
        }

        /**
         * Works like startIntentForUrl, but IntentHelper builds the intent from the scheme and the
         * toast is always the generic no-app message.
         */
        private boolean launchUriIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();

            try {
                Intent intent = IntentHelper.createIntent(uri, scheme);
                startActivity(intent);
            } catch (Exception e) {
                int id = R.string.no_app_found_to_open_url;
                Toast.makeText(getApplicationContext(), id, Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }
    }

    /**
     * Calls a public no-argument WebView method by name through reflection, so onPause and
     * onResume reach the WebView. A missing method, a denied call or one that throws is ignored,
     * and nothing happens once webView is null.
     */
    private void callWebViewMethod(String name) {
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView, (Object[]) null);
            } catch (NoSuchMethodException e) {
                // ignore
            } catch (IllegalAccessException e) {
                // ignore
            } catch (InvocationTargetException e) {
                // ignore
            }
        }
    }

    /**
     * Only expands the item; onPageFinished collapses it directly.
     */
    protected final void updateRefreshIcon() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1610109224_c633b68527_activity_title);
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

    /**
     * Delegates to the shared helper with the key "material".
     */
    @Override
    protected boolean isParentReachable() {
        return activityHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Back with WebView history is consumed in onKeyDown first, so this only runs the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creates the cookie sync manager first, because onPause, onResume and onPageFinished use its
     * instance. Then it attaches the clients, applies settings, sets download handling, loads the
     * first content and requests the banner ad.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved only while still -1, so a value set before onCreate is kept.
        if (this.windowColor == -1) {
            this.windowColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Website_1610109224_c633b68527_activity_title);

        // Create WebView
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        // Enable database storage
        webView.getSettings().setDatabaseEnabled(true);
        // Database files go under the app's private data directory, built from the package name.
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies are only set on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Zoom settings
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Built-in pinch zoom follows zoomEnabled while the on-screen buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Set download listener to view content
        webView.setDownloadListener(new DownloadListener() {
            // Downloads go to an app that can view the URL with its MIME type; when none exists,
            // the URL is passed to IntentHelper.openUrl.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Context context = webView.getContext();
                    IntentHelper.openUrl(context, url);
                }
            }
        });

        // Open content specified by navigation page or current settings
        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            String page = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
            // A page with a .. segment is dropped, so the saved state or the default content loads
            // instead.
            if (page != null && !page.equals("") && isInsideAssetFolder(page)) {
                url = "file:///android_asset/Website_1610109224_c633b68527" + page;
            }
        }

        // Order of choice: navigation page, then saved state, then the default URL string
        // resource.
        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website_1610109224_c633b68527_webview_content));
        }

        // Load content ad
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    /**
     * Percent-decodes the page and turns backslashes into slashes before splitting, so encoded or
     * backslash-separated parent segments are caught too. %2E%2E/x decodes to ../x and is
     * rejected, while a/b.html passes; segments are trimmed, so " .. " is rejected as well.
     */
    private static boolean isInsideAssetFolder(String page) {
        String decoded = Uri.decode(page).replace('\\', '/');
        for (String segment : decoded.split("/")) {
            if (segment.trim().equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * If a page started loading before the menu existed, the indicator is shown now.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        this.refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            updateRefreshIcon();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Loads the same content banner again after the base class's delayed load.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    @Override
    public void onDestroy() {
        // Skipped when webView was already destroyed and cleared because the render process was
        // gone.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history while any remains; other keys, or back with no
        // history, get default handling.
        if ((keyCode != KeyEvent.KEYCODE_BACK) || webView == null || !webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }

        webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }

        // Refresh loads currentUrl rather than the WebView's own URL, so after an error the failed
        // page replaces the blank one; reload is used only before any page has started.
        if (webView != null) {
            if (currentUrl != null) {
                webView.loadUrl(currentUrl);
            } else {
                webView.reload();
            }
        }

        return true;
    }

    @Override
    public void onPause() {
        // Pauses WebView and cookie syncing, and clears resumed so showRetryDialog stays quiet in
        // the background.
        super.onPause();
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the location request. Approval needs a non-empty result with every entry
        // granted, so a cancelled request, which yields an empty array, counts as denied. The
        // pending pair is cleared after answering; with nothing pending, the result goes to the
        // base class.
        switch (requestCode) {
            case 1:
                if (pendingCallback != null && pendingOrigin != null) {
                    boolean approved = false;
                    if (grantResults.length > 0) {
                        approved = true;
                        for (int result : grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                approved = false;
                                break;
                            }
                        }
                    }

                    pendingCallback.invoke(pendingOrigin, approved, false);
                    pendingCallback = null;
                    pendingOrigin = null;
                    break;
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        // Restarts the cookie syncing that onPause stopped, and sets resumed so error dialogs can
        // show again.
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved WebView state is restored in onCreate only when no navigation page was given.
        super.onSaveInstanceState(outState);
        if (webView != null) {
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
        // The layout must contain webView1 and contentAdLayout, which onCreate and onDelayedAdLoad
        // look up.
        setContentView(R.layout.webview_main);
    }
}
