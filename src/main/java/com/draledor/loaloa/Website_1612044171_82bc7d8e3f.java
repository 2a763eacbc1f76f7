/*
 * Shows one web page inside the app in a WebView, sends links with special schemes to other apps,
 * and stands in for the browser's error, download and location prompts. onCreate configures the
 * WebView and installs WebClient and ChromeClient, then loads an asset page from the launching
 * intent, a saved state, or the configured content URL, in that order. WebClient records
 * currentUrl and lastLoadedUrl while pages load, and the refresh, retry and about:blank paths
 * reload from those values. The loading flag and refreshItem keep the toolbar spinner in step with
 * page loads. geoCallback and geoOrigin carry a page's location request from ChromeClient to
 * onRequestPermissionsResult, which answers it under request code 1.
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

/**
 * The activity owns a single WebView, and lifecycle callbacks forward pause, resume, save and
 * destroy to it; every use after onCreate checks it for null because onRenderProcessGone can clear
 * it.
 */
public class Website_1612044171_82bc7d8e3f extends AndromoActivity {
    /**
     * -1 means not resolved yet; onCreate replaces it with the ThemeResolver result.
     */
    int windowColor = -1;
    /**
     * True between onResume and onPause; showOfflineDialog only opens its dialog while this is
     * true.
     */
    private boolean resumed;
    WebView webView;
    /**
     * Last non-blank URL seen in onPageStarted, used by Retry and refresh and compared with
     * failing URLs.
     */
    private String currentUrl;
    /**
     * Null until onCreateOptionsMenu runs; its action view is expanded while a page loads and
     * collapsed when it finishes.
     */
    MenuItem refreshItem;
    private int pendingId = -1;
    /**
     * While false, sms and smsto links go to launchIntentForUri and handleUrl's openExternally
     * branch is never taken.
     */
    private boolean openExternally = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu built mid-load can still show
     * the spinner.
     */
    private boolean loading = false;
    /**
     * When false, onCreate leaves WebView geolocation off and ChromeClient denies every location
     * prompt.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Pending location prompt, stored by ChromeClient while a permission request is outstanding
     * and cleared after onRequestPermissionsResult answers it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Fine and coarse location are always requested together, and both must be granted.
     */
    private static String[] locationPermissions = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static final AndromoActivity.MaterialChecker materialChecker = new AndromoActivity.MaterialChecker();

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it on
     * webView; it does nothing when webView is null and ignores lookup or invocation failures. The
     * activity passes "onPause" and "onResume".
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                java.lang.reflect.Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Decides, for each navigation, whether the WebView loads the URL or the activity hands it to
     * another app. It also turns load errors for the current page into a blank page and a retry
     * dialog.
     */
    final class WebClient extends WebViewClient {
        /**
         * Starts empty and is updated by every handling path, so the about:blank branch of
         * handleUrl can retry the last target.
         */
        String lastLoadedUrl = "";

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer overload; it passes the request's Uri straight to handleUrl without the null
            // check of the string overload.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded and swallowed, so Uri.parse is never given null
            // here.
            if (url == null || url.equals("")) {
                lastLoadedUrl = url;
                return true;
            }

            return handleUrl(view, Uri.parse(url));
        }

        /**
         * Returns true when the activity has taken the URL and false to let the WebView load it.
         * sms and smsto only reach their branch when openExternally is false; otherwise they
         * fall into the openExternally branch.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // When UriHelper.isAppUri accepts the uri, IntentHelper.openUri gets it; a false
            // return only shows a toast, and the WebView is still kept from loading it.
            if (UriHelper.isAppUri(uri)) {
                if (!IntentHelper.openUri(Website_1612044171_82bc7d8e3f.this, uri)) {
                    Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)),
                        Toast.LENGTH_SHORT)
                    .show();
                }

                lastLoadedUrl = uri.toString();
                return true;

            } else if ("tel".equals(scheme)) {
                // The phone number is rebuilt into a fresh Uri and opened with ACTION_DIAL. The
                // result of startIntentForUrl is ignored, so true is returned even without a
                // dialer.
                startIntentForUrl(
                    Intent.ACTION_DIAL,
                    IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432),
                    R.string.dialer_not_available);
                return true;

            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntentForUri(IntentBuilder.buildUri(uri, 5432), scheme);
                return true;

            } else if ("mailto".equals(scheme)) {
                // mailto, geo, market and vnd.youtube each go out as ACTION_VIEW with their own
                // no-app message. They are tested before openExternally, so they never reach the
                // external-browser path.
                startIntentForUrl(
                    Intent.ACTION_VIEW,
                    IntentBuilder.buildUri(uri, 5418),
                    R.string.no_email_clients_configured);
                return true;

            } else if ("geo".equals(scheme)) {
                startIntentForUrl(
                    Intent.ACTION_VIEW,
                    IntentBuilder.buildUri(uri, 5418),
                    R.string.no_app_found_to_open_map_location);
                return true;

            } else if ("market".equals(scheme)) {
                startIntentForUrl(
                    Intent.ACTION_VIEW,
                    IntentBuilder.buildUri(uri, 5432),
                    R.string.no_app_found_to_open_market_link);
                return true;

            } else if ("vnd.youtube".equals(scheme)) {
                startIntentForUrl(
                    Intent.ACTION_VIEW,
                    IntentBuilder.buildUri(uri, 5383),
                    R.string.no_app_found_to_open_url);
                return true;

            } else if (openExternally) {
                String externalUrl = null;
                Uri externalUri = null;
                try {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        lastLoadedUrl = url;
                        return false;
                    }

                    externalUri = IntentBuilder.toExternalUri(uri);
                    externalUrl = externalUri.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), externalUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(
                            getApplicationContext(),
                            R.string.no_app_found_to_open_url,
                            Toast.LENGTH_SHORT)
                        .show();
                    }
                    lastLoadedUrl = externalUrl;
                    return true;
                } catch (Exception e) {}

                // The toast text depends on how far the attempt got. For example, if toExternalUri
                // throws for a URI not meant for the WebView, externalUri stays null and the last
                // toast shows the original URI's display URL.
                if (UriHelper.shouldLoadInWebView(uri)) {
                    Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))),
                        Toast.LENGTH_SHORT)
                    .show();

                } else if (externalUri != null) {
                    Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(externalUri)),
                        Toast.LENGTH_SHORT)
                    .show();
                    lastLoadedUrl = externalUrl;
                    return true;

                } else {
                    Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)),
                        Toast.LENGTH_SHORT)
                    .show();
                }

                // Reached after the first or third toast; the original URL is recorded and the
                // WebView does not load it.
                lastLoadedUrl = url;
                return true;

            } else if ("file:///android_asset/webkit/".equals(url)) {
                // Let webview see this Uri.
                return false;

            } else if ("about:blank".equalsIgnoreCase(url)) {
                // Retry the last URL: hand special schemes over again, reload anything else
                Uri lastUri = Uri.parse(lastLoadedUrl);

                // lastLoadedUrl holds the target of the previous handling path, which may be a
                // special scheme rather than a web page.
                String lastScheme = null;
                if (lastUri != null) {
                    lastScheme = lastUri.getScheme();
                }

                // For a special scheme, handleUrl runs again so it goes back to its app rather
                // than into the WebView. For example, after a tel link the dialer opens again.
                boolean handleLastUri = "andromo".equals(lastScheme)
                    || "tel".equals(lastScheme)
                    || "mailto".equals(lastScheme)
                    || "geo".equals(lastScheme)
                    || "market".equals(lastScheme)
                    || "vnd.youtube".equals(lastScheme)
                    || "sms".equals(lastScheme)
                    || "smsto".equals(lastScheme);

                if (handleLastUri) {
                    handleUrl(view, lastUri);

                } else {
                    // Any ordinary last URL is reloaded, replacing the blank page.
                    view.loadUrl(lastLoadedUrl);
                }

                // True on both paths, so about:blank itself is never loaded by this navigation.
                return true;

            } else {
                // Ordinary URLs are recorded and left to the WebView.
                lastLoadedUrl = url;

                return false;
            }
        }
        /**
         * lastLoadedUrl is set before the launch so the about:blank retry targets this uri even
         * when no app was found. Any exception becomes a toast and false.
         */
        private boolean launchIntentForUri(Uri uri, String scheme) {
            lastLoadedUrl = uri.toString();
            try {
                Intent i = IntentHelper.createIntent(uri, scheme);
                startActivity(i);
                return true;
            }
            catch (Exception e) {
                Toast.makeText(
                    getApplicationContext(),
                    R.string.no_app_found_to_open_url,
                    Toast.LENGTH_SHORT)
                .show();
                return false;
            }
        }

        /**
         * Same pattern as launchIntentForUri but with a plain Intent for the given action; a
         * resource id of 0 suppresses the toast.
         */
        private boolean startIntentForUrl(String action, Uri uri, int noAppMessageResourceId) {
            lastLoadedUrl = uri.toString();
            try {
                Intent i = new Intent(action, uri);
                startActivity(i);
                return true;
            }
            catch (Exception e) {
                if (noAppMessageResourceId != 0) {
                    Toast.makeText(
                        getApplicationContext(),
                        noAppMessageResourceId,
                        Toast.LENGTH_SHORT)
                    .show();
                }
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading flag and collapses the refresh spinner started in onPageStarted.
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Flushes cookies through the legacy CookieSyncManager created in onCreate.
            CookieSyncManager.getInstance().sync();

            // Once the blank placeholder has loaded, clearing history makes canGoBack false, so
            // Back in onKeyDown falls through to the activity instead of returning to the failed
            // page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is not stored, so currentUrl keeps the real page for Retry and refresh.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            loading = true;
            startLoadingIndicator();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older error callback, reduced to the URL that failed.
            showOfflineDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload can report failures for any request. showOfflineDialog acts only when
            // the URL equals currentUrl, so a failed image or script leaves the page alone.
            showOfflineDialog(view, request.getUrl().toString());
        }

        private void showOfflineDialog(final WebView view, String failingUrl) {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                // Display a blank page in place of the failed content
                view.loadUrl("about:blank");

                // The blank page is always loaded, but the dialog is only built while the activity
                // is resumed and not finishing.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612044171_82bc7d8e3f.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");

                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Retry reloads currentUrl, which onPageStarted did not overwrite with
                            // the blank placeholder.
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The dead WebView is destroyed and dropped; returning true reports the crash as
            // handled. Later calls find webView null and skip their WebView work.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

    }

    /**
     * Answers storage quota requests and routes page location prompts through Android runtime
     * permissions.
     */
    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example, an estimate of 5 MB yields a 10 MB
            // quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044171_82bc7d8e3f.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044171_82bc7d8e3f.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Both permissions already granted: allow at once, with retain false so the
                    // next prompt is checked again.
                    callback.invoke(origin, true, false);

                } else {
                    // Saved because the answer arrives later in onRequestPermissionsResult or in
                    // the dialog listeners below.
                    geoCallback = callback;
                    geoOrigin = origin;

                    // An explanation dialog is shown first when the system reports a rationale is
                    // due for either permission.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044171_82bc7d8e3f.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044171_82bc7d8e3f.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int choice) {
                                switch (choice) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Allow starts the real request with code 1, which
                                        // onRequestPermissionsResult matches.
                                        ActivityCompat.requestPermissions(Website_1612044171_82bc7d8e3f.this, locationPermissions, 1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Deny answers the page immediately, without asking the
                                        // system.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;

                                    // No neutral button is set, so nothing happens here.
                                    case DialogInterface.BUTTON_NEUTRAL:
                                    default:
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog counts as a denial, so the page is not
                                // left waiting.
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612044171_82bc7d8e3f.this);
                        builder
                            .setMessage(message)
                            .setPositiveButton("Allow", clickListener)
                            .setNegativeButton("Deny", clickListener)
                            .setOnCancelListener(cancelListener)
                            .create()
                            .show();

                    } else {
                        // No rationale is due, so the system prompt is shown directly.
                        ActivityCompat.requestPermissions(Website_1612044171_82bc7d8e3f.this, locationPermissions,  1);
                    }
                }

            } else {
                // Location is disabled for this activity, so every prompt is refused without
                // retaining the answer.
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1612044171_82bc7d8e3f_activity_title);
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
        // Parent reachability is decided by the shared materialChecker for the "material" key.
        return materialChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        // The content view must exist before findViewById below; the base onCreate is assumed to
        // set it through setContentView().
        super.onCreate(savedInstanceState);

        // The window colour is looked up only once, while it still holds the -1 default.
        if (this.windowColor == -1) {
            this.windowColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Website_1612044171_82bc7d8e3f_activity_title);

        // Start cookie support
        CookieSyncManager.createInstance(this);

        // Set up WebView
        webView = findViewById(R.id.webView1);
        // The clients and settings are installed before any loadUrl call below, so the first page
        // already uses them.
        webView.setWebChromeClient(new ChromeClient());

        if (this.geolocationEnabled) {
            WebSettings webSettings = webView.getSettings();
            // WebView geolocation is switched on only when geolocationEnabled; otherwise
            // ChromeClient would refuse prompts anyway.
            webSettings.setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new WebClient());
        // JavaScript may run and may open windows without a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        // Allow local database usage with JavaScript
        webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name, e.g. "/data/data/com.draledor.loaloa/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        // DOM storage and the database path let page scripts keep local data.
        webView.getSettings().setDomStorageEnabled(true);

        // Enable cookies, including third party and file scheme cookies
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // API 21 and above: mixed content follows compatibility mode, and third-party cookies must
        // be allowed per WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            // Plugins are turned on for every API level above 7.
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // zoomEnabled controls pinch zoom, zoom support, overview mode and wide viewport together;
        // the on-screen zoom buttons stay hidden whatever its value.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false); // Hide the built-in zoom controls
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads go to an app that can view the URL with its MIME type; if none exists,
        // IntentHelper.openUrl gets the URL instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
                downloadIntent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(downloadIntent);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        // Starts empty so a missing intent counts as no page; getStringExtra can still return
        // null, hence the null test below.
        String urlFromAndromoNav = "";

        Intent intent = getIntent();
        if (intent != null) {
            urlFromAndromoNav = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }

        if (urlFromAndromoNav != null && !urlFromAndromoNav.equals("")) {
            // Load in-app content page
            String assetManagerUrl = "file:///android_asset/Website_1612044171_82bc7d8e3f" + urlFromAndromoNav;
            webView.loadUrl(assetManagerUrl);
        }
        else if (savedInstanceState != null) {
            // Got no url, but we have previous data
            webView.restoreState(savedInstanceState);
        }
        else {
            webView.loadUrl(getString(R.string.Website_1612044171_82bc7d8e3f_webview_content));
        }

        // Loads the content banner into contentAdLayout; onDelayedAdLoad repeats the same call.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // The menu can be built after onPageStarted has run, so the spinner is started here if a
        // load is already in progress.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startLoadingIndicator();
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
        // The WebView is destroyed only if onRenderProcessGone has not already done it.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through WebView history first; with no history left it reaches the activity's
        // normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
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
                    // Loading currentUrl rather than reloading means refresh after an error leaves
                    // the blank page and returns to the real one. reload is used only before any
                    // page has started.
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

        // WebView.onPause is called through reflection, together with stopping cookie sync;
        // onResume undoes both.
        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();

        // From here on, showOfflineDialog blanks the view but shows no dialog.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a request with code 1 and a pending prompt is answered here; anything else goes to
        // the base class.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            boolean success = true;

            // Every entry must be granted, and an empty result array counts as a denial.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        success = false;
                        break;
                    }
                }
            } else {
                success = false;
            }

            // The page gets the answer without retaining it. The pending fields are then cleared
            // so a later result cannot answer the same prompt twice.
            geoCallback.invoke(geoOrigin, success, false);
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        invokeWebViewMethod("onResume");

        // Cookie sync restarts with the activity, pairing the stopSync in onPause.
        CookieSyncManager.getInstance().startSync();

        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves the WebView's back-forward state, which onCreate restores when the launching
            // intent carries no navigation page.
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
        // The layout must provide the webView1 and contentAdLayout ids that onCreate looks up.
        setContentView(R.layout.webview_main);
    }

    /**
     * Does nothing before the menu exists; onCreateOptionsMenu calls it again when loading is
     * still true.
     */
    protected final void startLoadingIndicator() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }
}
