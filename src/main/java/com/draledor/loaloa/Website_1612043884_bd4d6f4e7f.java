/*
 * Hosts one WebView that shows either a bundled asset page, a saved WebView state or a URL from a
 * string resource, chosen in onCreate. PageClient receives every navigation and passes it to
 * handleUri, which hands phone, mail, map, store, video, SMS and app links to other apps through
 * intents, and lets the WebView load the rest. It also replaces failed main pages with a blank
 * page and a Retry dialog. ChromeClient answers page geolocation prompts by asking for runtime
 * location permissions; the pending callback is parked in geoCallback and geoOrigin until
 * onRequestPermissionsResult completes it. The fields loading, refreshItem, currentUrl and resumed
 * are shared between the page callbacks, the options menu and the lifecycle methods.
 */
package com.draledor.loaloa;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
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

public class Website_1612043884_bd4d6f4e7f extends AndromoActivity {
    /**
     * Each intent-launching branch of handleUri passes one of these constants, together with the
     * URI, to IntentBuilder.buildUri.
     */
    private static final int DIALER_ACTION = 5432;
    private static final int EMAIL_ACTION = 5418;
    /**
     * Request code for the location permission request; onRequestPermissionsResult matches on it
     * to finish the pending WebView geolocation callback.
     */
    private static final int GEOLOCATION_REQUEST_CODE = 1;
    private static final int MAPS_ACTION = 5418;
    private static final int MARKET_ACTION = 5432;
    private static final int SMS_ACTION = 5432;
    private static final int VND_YOUTUBE_ACTION = 5383;
    /**
     * URL of the last page load that started, never about:blank. showErrorDialog uses it to ignore
     * failures of other URLs, and Retry and the refresh item reload it.
     */
    private String currentUrl;
    /**
     * The pending WebView geolocation request, held while the runtime permission dialog is open.
     * ChromeClient sets it together with geoOrigin, and onRequestPermissionsResult invokes and
     * clears both.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    WebView webView;
    /**
     * True between onResume and onPause; showErrorDialog checks it so no dialog is built while the
     * activity is in the background.
     */
    private boolean resumed;
    /**
     * -1 marks the color as unresolved; onCreate resolves it through ThemeResolver only in that
     * case.
     */
    int windowColor = -1;
    private int savedIndex = -1;
    /**
     * When true, sms and smsto links skip their own branch in handleUri and, like ordinary web
     * links, go through the external-opening branch.
     */
    private boolean openExternally = false;

    /**
     * Set in onPageStarted and cleared in onPageFinished. onCreateOptionsMenu reads it because the
     * menu can be built after a load has already begun.
     */
    private boolean loading = false;
    MenuItem refreshItem;
    /**
     * While false, onCreate leaves WebView geolocation off and ChromeClient denies every prompt.
     * zoomSupported drives the four zoom and viewport settings in onCreate.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomSupported = true;

    /**
     * Static, so one checker serves every instance; isParentReachable queries it with the
     * "material" key.
     */
    private static AndromoActivity.MaterialChecker parentChecker = new AndromoActivity.MaterialChecker();

    /**
     * Both permissions are requested together, and onRequestPermissionsResult reports a grant only
     * when every result is granted.
     */
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1612043884_bd4d6f4e7f_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Both shouldOverrideUrlLoading overloads funnel into handleUri. lastUrl records the last URL
     * that was handled or sent to another app, so that a later about:blank navigation can replay
     * it.
     */
    final class PageClient extends WebViewClient {
        String lastUrl = "";

        /**
         * Acts only when failingUrl equals currentUrl, so failed subresources of a page never
         * trigger the dialog.
         */
        private void showErrorDialog(final WebView view, final String failingUrl) {
            // Skip if the failing URL is different than the main, current URL
            if (currentUrl == null || !currentUrl.equals(failingUrl)) {
                return;
            }

            // Cancel the load
            view.loadUrl("about:blank");

            // If we're not resumed or are finishing, don't display the dialog
            if (!resumed || isFinishing()) {
                return;
            }

            // Create & show the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(Website_1612043884_bd4d6f4e7f.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");

            // Allow retrying if we have something to retry
            builder.setPositiveButton("Retry", (dialog, which) -> {
                if (currentUrl != null) {
                    view.loadUrl(currentUrl);
                }
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

            builder.create().show();
        }

        /**
         * Records lastUrl before trying, so it changes even when no app accepts the intent. Any
         * exception from creating or starting the intent shows a toast and returns false;
         * handleUri ignores this result.
         */
        private boolean startIntentForUri(final Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent i = IntentHelper.createIntent(uri, scheme);
                startActivity(i);
                return true;
            } catch (Exception ignored) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * True means the WebView must not load the URI itself; false lets it load. Branches are
         * tested in order, so app URIs win over every scheme check, and openExternally is tested
         * only after the fixed schemes. Example: a mailto link gives scheme "mailto", fires an
         * ACTION_VIEW intent and returns true. An https page with openExternally false reaches the
         * last branch, is stored in lastUrl and returns false.
         */
        private boolean handleUri(final WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // Any URI that UriHelper.isAppUri accepts is opened in the app. True is returned even
            // when the launch fails, so the WebView never loads such a URI itself.
            if (UriHelper.isAppUri(uri)) {
                boolean launched = IntentHelper.openUri(Website_1612043884_bd4d6f4e7f.this, uri);

                if (!launched) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }

                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // Opens a phone call app with the provided phone number
                launchIntentWithMessage(Intent.ACTION_DIAL,
                        IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), DIALER_ACTION),
                        R.string.dialer_not_available);
                return true;
            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // Opens a sms app with the provided phone number
                startIntentForUri(IntentBuilder.buildUri(uri, SMS_ACTION), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                // Opens an email app with the provided email address
                launchIntentWithMessage(Intent.ACTION_VIEW,
                        IntentBuilder.buildUri(uri, EMAIL_ACTION),
                        R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                // Opens a map app with the specified address
                launchIntentWithMessage(Intent.ACTION_VIEW,
                        IntentBuilder.buildUri(uri, MAPS_ACTION),
                        R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                // Opens the market app
                launchIntentWithMessage(Intent.ACTION_VIEW,
                        IntentBuilder.buildUri(uri, MARKET_ACTION),
                        R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                // Opens the youtube app with the specified url
                launchIntentWithMessage(Intent.ACTION_VIEW,
                        IntentBuilder.buildUri(uri, VND_YOUTUBE_ACTION),
                        R.string.no_app_found_to_open_url);
                return true;
            } else if (openExternally) {
                // All other URLs are opened externally when "openExternally" is set
                Uri intentUri = null;
                String intentUrl = null;

                // An exception here leaves intentUri and intentUrl null, which sends control to
                // the fallback toasts below.
                try {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        lastUrl = url;
                        return false;
                    }

                    intentUri = IntentBuilder.toExternalUri(uri);
                    intentUrl = intentUri.toString();
                } catch (Exception ignored) {
                    // Ignore
                }

                if (intentUrl != null) {
                    try {
                        // The inner catch handles only ActivityNotFoundException, showing a toast
                        // and still counting the link as handled. Any other exception skips the
                        // lastUrl update and drops to the fallback toasts.
                        try {
                            IntentHelper.openUrl(view.getContext(), intentUrl);
                        }
                        catch (ActivityNotFoundException anfe) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = intentUrl;
                        return true;
                    } catch (Exception ignored) {
                        // Fall back to showing an error below
                    }
                }

                // Reached when conversion or opening failed. The WebView still does not load the
                // URI; only the text shown changes, using the converted URI when there is one.
                if (UriHelper.shouldLoadInWebView(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                            UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    lastUrl = url;
                    return true;
                } else if (intentUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(intentUri)),
                            Toast.LENGTH_SHORT).show();
                    lastUrl = intentUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                    lastUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // Go back to the last URL, handling it again if it has one of the schemes handled above
                Uri lastUri = Uri.parse(lastUrl);
                boolean isLastUriAndromoHandled = false;
                if (lastUri != null) {
                    String lastUriScheme = lastUri.getScheme();
                    isLastUriAndromoHandled = "andromo".equals(lastUriScheme) || "tel".equals(lastUriScheme) ||
                            "mailto".equals(lastUriScheme) || "geo".equals(lastUriScheme) ||
                            "market".equals(lastUriScheme) || "vnd.youtube".equals(lastUriScheme) ||
                            "sms".equals(lastUriScheme) || "smsto".equals(lastUriScheme);
                }

                if (isLastUriAndromoHandled) {
                    // The recursive result is ignored; this branch always returns true.
                    handleUri(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            } else {
                // Let the WebView load all other URLs itself
                lastUrl = url;
                return false;
            }
        }

        /**
         * Sets lastUrl before launching. Any exception from startActivity shows errorMessage,
         * unless it is 0, and returns false; handleUri returns true either way.
         */
        private boolean launchIntentWithMessage(String action, Uri uri, int errorMessage) {
            lastUrl = uri.toString();
            try {
                final Intent i = new Intent(action, uri);
                startActivity(i);
                return true;
            } catch (Exception ignored) {
                if (errorMessage != 0) {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Nothing
        }

        /**
         * Undoes showLoadingState by collapsing the refresh action view. It then syncs cookies
         * through CookieSyncManager, whose instance onCreate creates.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                // Drops history once the blank error page has finished, so onKeyDown finds no back
                // entry leading to it.
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Save the current URL as the "current" URL if it's not our blank page
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            loading = true;
            // If the menu is not built yet, refreshItem is null and nothing expands; the loading
            // flag lets onCreateOptionsMenu catch up later.
            showLoadingState();
        }

        /**
         * Both onReceivedError overloads defer to showErrorDialog, whose currentUrl check decides
         * whether the failure matters.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showErrorDialog(view, request.getUrl().toString());
        }

        /**
         * Destroys the WebView and nulls the field so the null checks elsewhere stop using it.
         * Returning true tells the system the app handled the crash, so the app process is not
         * killed.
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

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUri(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is swallowed by returning true, and it is still recorded in
            // lastUrl.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            } else {
                return handleUri(view, Uri.parse(url));
            }
        }
    }

    /**
     * Grows storage quotas on demand and routes page geolocation prompts through Android runtime
     * permissions.
     */
    final class ChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated need; for example, an estimate of 5 MB yields a 10 MB
            // quota, whatever the current quota is.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * With geolocation disabled the origin is denied at once. With both permissions already
         * held it is allowed, and the false third argument means the WebView does not remember the
         * answer. Otherwise the callback is stashed and permissions are requested, directly or
         * after a rationale dialog; the answer arrives in onRequestPermissionsResult.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Check for geo permission
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612043884_bd4d6f4e7f.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612043884_bd4d6f4e7f.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // User already has the permission, give it back to webview
                    callback.invoke(origin, true, false);
                } else {
                    // Request permissions from the user
                    geoCallback = callback;
                    geoOrigin = origin;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1612043884_bd4d6f4e7f.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Website_1612043884_bd4d6f4e7f.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Show dialog explaining to the user what is up
                        DialogInterface.OnClickListener listener = (dialog, which) -> {
                            // Allow starts the system permission request, whose result comes back
                            // later. Deny, and cancelling the dialog, answer the page with a
                            // denial right away.
                            switch (which) {
                                case Dialog.BUTTON_POSITIVE:
                                    // Show the request
                                    ActivityCompat.requestPermissions(Website_1612043884_bd4d6f4e7f.this, locationPermissions, GEOLOCATION_REQUEST_CODE);
                                    break;

                                case Dialog.BUTTON_NEGATIVE:
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;
                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = dialog -> geoCallback.invoke(geoOrigin, false, false);

                        new AlertDialog.Builder(Website_1612043884_bd4d6f4e7f.this)
                                .setMessage(Website_1612043884_bd4d6f4e7f.this.getString(R.string.location_permission_request))
                                .setPositiveButton("Allow", listener)
                                .setNegativeButton("Deny", listener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(Website_1612043884_bd4d6f4e7f.this, locationPermissions, GEOLOCATION_REQUEST_CODE);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }

    }

    /**
     * Expands the refresh action view as a busy indicator; onPageStarted and onCreateOptionsMenu
     * call it.
     */
    protected final void showLoadingState() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Finds a public no-argument WebView method by name through reflection and invokes it. A
     * missing method or a failed call is ignored, and nothing happens once webView is null, for
     * example after onRenderProcessGone.
     */
    private void callWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException nsme) {
                // Ignore
            } catch (IllegalAccessException | InvocationTargetException iate) {
                // Ignore
            }
        }
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    /**
     * The clients are installed before any loadUrl, so the first navigation already passes through
     * PageClient.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (windowColor == -1) {
            windowColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Website_1612043884_bd4d6f4e7f_activity_title);

        // Creates the CookieSyncManager instance that onResume, onPause and onPageFinished later
        // fetch with getInstance.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new Website_1612043884_bd4d6f4e7f.ChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new Website_1612043884_bd4d6f4e7f.PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Points WebView database storage at the databases folder inside the app's own data
        // directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptFileSchemeCookies(true);

        // Mixed content mode and third-party cookies use WebView APIs that exist only from
        // Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // With zoomSupported true, pinch zoom works, while setDisplayZoomControls(false) hides the
        // on-screen zoom buttons.
        webView.getSettings().setBuiltInZoomControls(zoomSupported);

        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomSupported);
        webView.getSettings().setLoadWithOverviewMode(zoomSupported);
        webView.getSettings().setUseWideViewPort(zoomSupported);

        // First tries an app that views the given MIME type. If none exists, falls back to opening
        // the bare URL through IntentHelper.openUrl.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(url), mimetype);

            try {
                // Only ActivityNotFoundException triggers the fallback; other exceptions are not
                // caught here.
                startActivity(i);
            } catch (android.content.ActivityNotFoundException anfe) {
                IntentHelper.openUrl(webView.getContext(), url);
            }
        });

        String initialPage = null;

        Intent intent = getIntent();
        if (intent != null) {
            initialPage = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }

        if (initialPage != null && !initialPage.equals("")) {
            // We're loading a specific asset
            String page = "file:///android_asset/Website_1612043884_bd4d6f4e7f" + initialPage;

            webView.loadUrl(page);
        }
        // If there is no specific asset to load, restore the webview to its last state
        else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            // Otherwise load the initial URL for the WebView
            webView.loadUrl(getString(R.string.Website_1612043884_bd4d6f4e7f_webview_content));
        }

        // onDelayedAdLoad repeats this same banner load.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Held so page callbacks can expand or collapse the refresh view after the menu exists.
        refreshItem = menu.findItem(R.id.refresh);

        if (loading) {
            showLoadingState();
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
        // Releases the WebView after the base teardown; the null check covers a WebView already
        // destroyed by onRenderProcessGone.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first. Only when there is no history does the base
        // activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Loading currentUrl instead of calling reload() retries the failed page even
                    // while the blank error page is showing; reload() is used only when no page
                    // has started yet.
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
        // WebView onPause
        callWebViewMethod("onPause");
        // Stops cookie syncing while paused. Clearing resumed suppresses error dialogs until
        // onResume.
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case GEOLOCATION_REQUEST_CODE:
                // Completes only when a geolocation request is pending. Without one, control falls
                // through to the base handler.
                if (geoCallback != null && geoOrigin != null) {
                    boolean permissionGranted = false;

                    // Loop over all permission results and check if they're all granted
                    if (grantResults.length > 0) {
                        permissionGranted = true;
                        for (int res : grantResults) {
                            if (res != PackageManager.PERMISSION_GRANTED) {
                                permissionGranted = false;
                                break;
                            }
                        }
                    }

                    // Passes the combined result to the page without retaining it, then clears the
                    // pending pair so a stale callback is never invoked twice.
                    geoCallback.invoke(geoOrigin, permissionGranted, false);

                    // Reset
                    geoCallback = null;
                    geoOrigin = null;
                    break;
                }
                // falls through
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // WebView onResume
        callWebViewMethod("onResume");

        // Resumes the cookie syncing that onPause stopped.
        CookieSyncManager.getInstance().startSync();

        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Writes the WebView history into the same bundle that onCreate later passes to
            // restoreState when no asset extra is given.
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
        // Inflates the layout that contains webView1 and contentAdLayout, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }
}
