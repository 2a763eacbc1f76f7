/*
 * Shows a web page in a WebView and decides, link by link, whether the WebView loads it or another
 * app opens it. onCreate configures the view and attaches WebClient and ChromeClient before any
 * load starts. WebClient records the last page that started, replaces a failed main page with
 * about:blank and offers a Retry dialog. That dialog appears only while the resumed flag, set by
 * onResume and cleared by onPause, is true. ChromeClient holds a page's location request in
 * geoCallback and geoOrigin until onRequestPermissionsResult or a dialog answers it and clears it.
 */
package com.draledor.loaloa;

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

public class Website_1612044527_7abe8f3072 extends AndromoActivity {

    /**
     * Both location permissions are requested together under request code 1, and
     * onRequestPermissionsResult grants the page location only when every returned result is
     * granted.
     */
    private static String[] permissionNames = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };

    WebView webView;
    MenuItem refreshItem;
    /**
     * Set only by WebClient.onPageStarted; read by the refresh menu item, by showRetryDialog and
     * by its Retry button.
     */
    private String currentUrl;
    /**
     * True from onResume until onPause; while it is false, showRetryDialog blanks the failed page
     * but shows no dialog.
     */
    private boolean resumed;

    /**
     * -1 means unset, and onCreate then replaces it with the value from ThemeResolver.resolve.
     */
    int windowColor = -1;
    private int pendingCode = -1;
    /**
     * When true, links that UriHelper.shouldLoadInWebView rejects are opened outside the app, and
     * sms and smsto links skip their own branch and take that path instead.
     */
    private boolean externalOpen = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu built during a load can still
     * show the loading state.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView setting in onCreate and ChromeClient's prompt handling; while it is
     * false, every page request for location is refused.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings together in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Pending answer to a page's location request, kept while the system permission dialog is open
     * and cleared once onRequestPermissionsResult invokes it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    private static AndromoActivity.MaterialChecker helper = new AndromoActivity.MaterialChecker();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The clients and settings below are applied before any URL loads, so the first navigation
        // already goes through WebClient.
        super.onCreate(savedInstanceState);

        if (windowColor == -1) {
            windowColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Website_1612044527_7abe8f3072_activity_title);

        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);

        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new WebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database files go under the app's data folder built from the package name; for package
        // a.b this is /data/data/a.b/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Allow cross-domain cookies
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Both calls exist only from Lollipop on; compatibility mode lets a secure page load some
        // insecure content, and third-party cookies are accepted for this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // The plugin setting is applied only on versions above ECLAIR_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is offered to any activity that views the URL with its MIME type; if none
        // exists, IntentHelper.openUrl is tried with the bare URL.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        // page stays empty when there is no intent, and getStringExtra yields null when the extra
        // is absent; the check below covers both cases.
        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }
        if (page != null && !page.equals("")) {
            String pageUrl = "file:///android_asset/Website_1612044527_7abe8f3072" + page;
            webView.loadUrl(pageUrl);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website_1612044527_7abe8f3072_webview_content));
        }

        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it. Lookup, access and call
     * errors are all caught, so the lifecycle callback continues. It does nothing once webView is
     * null, for example after onRenderProcessGone.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null here if the render process died earlier.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        
        // The WebView is paused and cookie syncing stops together; onResume undoes both in the
        // same order.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // A load that started before the menu existed found refreshItem null in showRefresh, so
        // the loading state is shown here instead.
        if (loading) {
            showRefresh();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // After a failure the view shows about:blank, so reload() would only reload
                    // the blank page. Loading currentUrl brings back the last real page.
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

    /**
     * Expanding the refresh item's action view serves as the loading indicator, and onPageFinished
     * collapses it; the call has no effect until onCreateOptionsMenu has run.
     */
    protected final void showRefresh() {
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
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1612044527_7abe8f3072_activity_title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared helper with the key "material".
        return helper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // This state is what onCreate restores when the intent names no page.
            webView.saveState(outState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and reaches the activity only when no
        // history is left; after an error page, onPageFinished has already cleared the history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final class WebClient extends WebViewClient {
        /**
         * Holds the last URL handed to another app or let through to the WebView; an about:blank
         * navigation is redirected to it.
         */
        String lastUrl = "";

        /**
         * Returns true when the link was handled here and the WebView must not load it, false when
         * the WebView should load it. Branches are tried in order: app URIs, tel, sms and smsto,
         * mailto, geo, market, vnd.youtube, the externalOpen policy, the asset webkit folder,
         * about:blank, and finally everything else.
         */
        private boolean handleUrlOverride(WebView view, final Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriHelper.isAppUri(uri)) {
                // A failed launch only shows a toast; the method still returns true, so the
                // WebView never tries the app URI itself.
                if (!IntentHelper.openUri(Website_1612044527_7abe8f3072.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                String number = UriHelper.getPhoneNumber(uri);
                // Uses the dial action, so the dialer opens with the number filled in rather than
                // placing the call.
                launchWithToast(Intent.ACTION_DIAL, IntentBuilder.buildUri(number, 0x1538), R.string.dialer_not_available);
                return true;
            } else if (!externalOpen && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntentForUrl(IntentBuilder.buildUri(uri, 0x1538), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchWithToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 0x152a), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchWithToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 0x152a), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchWithToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 0x1538), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchWithToast(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 0x1507), R.string.no_app_found_to_open_url);
                return true;
            } else if (externalOpen) {
                // fallback and target stay null until conversion succeeds, which lets the catch
                // block below tell how far the try got.
                String target = null;
                Uri fallback = null;
                try {
                    // Pages that UriHelper accepts stay in the WebView even when externalOpen is
                    // on.
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    fallback = IntentBuilder.toExternalUri(uri);
                    target = fallback.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), target);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = target;
                    return true;
                } catch (Exception e) {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (fallback != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(fallback)), Toast.LENGTH_SHORT).show();
                        lastUrl = target;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                Uri last = Uri.parse(lastUrl);
                boolean lastGoesToApp = false;
                if (last != null) {
                    String lastScheme = last.getScheme();
                    if ("andromo".equals(lastScheme)) {
                        lastGoesToApp = true;
                    } else if ("tel".equals(lastScheme)) {
                        lastGoesToApp = true;
                    } else if ("mailto".equals(lastScheme)) {
                        lastGoesToApp = true;
                    } else if ("geo".equals(lastScheme)) {
                        lastGoesToApp = true;
                    } else if ("market".equals(lastScheme)) {
                        lastGoesToApp = true;
                    } else if ("vnd.youtube".equals(lastScheme)) {
                        lastGoesToApp = true;
                    } else if ("sms".equals(lastScheme)) {
                        lastGoesToApp = true;
                    } else if ("smsto".equals(lastScheme)) {
                        lastGoesToApp = true;
                    }
                }

                if (lastGoesToApp) {
                    handleUrlOverride(view, last);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            } else {
                lastUrl = url;
                return false;
            }
        }

        /**
         * lastUrl is recorded before the launch, so even a failed launch becomes the about:blank
         * target. Any exception, not only a missing activity, yields the toast, and an errorRes of
         * 0 suppresses it.
         */
        private boolean launchWithToast(String action, Uri data, int errorRes) {
            lastUrl = data.toString();
            try {
                Intent intent = new Intent(action, data);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorRes != 0) {
                    Toast.makeText(getApplicationContext(), errorRes, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Follows the same pattern as launchWithToast, but the intent comes from
         * IntentHelper.createIntent with the scheme, and the toast text is fixed.
         */
        private boolean launchIntentForUrl(Uri data, String scheme) {
            lastUrl = data.toString();
            try {
                Intent intent = IntentHelper.createIntent(data, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Newer platforms call this overload; both overloads funnel into handleUrlOverride, so
         * routing stays identical.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
            return handleUrlOverride(view, request.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is swallowed by returning true and is stored as lastUrl.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            } else {
                return handleUrlOverride(view, Uri.parse(url));
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            // Clearing loading and collapsing the indicator mirrors what onPageStarted set.
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            // Flushes cookies to storage after each finished page.
            CookieSyncManager.getInstance().sync();
            // Once the blank error page finishes, the whole back list is dropped, so Back leaves
            // the activity instead of returning to the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // currentUrl holds the last real page started, never about:blank. It still points at
            // the page after the error handler loads the blank page, and Refresh and Retry rely on
            // that.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            showRefresh();
        }

        /**
         * Older overload; both overloads pass the failing URL to showRetryDialog.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showRetryDialog(view, failingUrl);
        }

        /**
         * This overload also reports errors for subresources such as images; showRetryDialog's URL
         * check makes those a no-op.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showRetryDialog(view, request.getUrl().toString());
        }

        /**
         * Returning true reports the crash as handled so the app process keeps running. webView is
         * nulled so the null checks in the lifecycle, menu, save and key handlers skip the dead
         * view.
         */
        @TargetApi(Build.VERSION_CODES.O)
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        private void showRetryDialog(final WebView view, String url) {
            // Only an error for the page in currentUrl counts; a failed image URL does not match
            // and is ignored. The page is blanked before the resumed check, so an error while
            // paused still hides the broken page.
            if (currentUrl != null && currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (!resumed || isFinishing()) {
                    return;
                }
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612044527_7abe8f3072.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");

                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (currentUrl != null) {
                            // Retry loads currentUrl, which still names the failed page because
                            // onPageStarted skips about:blank.
                            view.loadUrl(currentUrl);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }

    final class ChromeClient extends WebChromeClient {

        @SuppressWarnings("deprecation")
        @Override
        public void onExceededDatabaseQuota(String origin, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Every quota request is answered with twice the estimated size; an estimate of 5 MB
            // grants 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // With both permissions already granted, the origin is allowed at once; the third
                // argument, false, means the grant is not remembered.
                if (ContextCompat.checkSelfPermission(Website_1612044527_7abe8f3072.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Website_1612044527_7abe8f3072.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }
                // Stored because the answer arrives later, from a dialog listener or from
                // onRequestPermissionsResult.
                geoCallback = callback;
                geoOrigin = origin;
                // The rationale dialog appears only when the platform asks for one; Allow starts
                // the system request, while Deny or dismissing the dialog refuses the origin.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044527_7abe8f3072.this, android.Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044527_7abe8f3072.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int choice) {
                            // The same listener serves both buttons.
                            switch (choice) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website_1612044527_7abe8f3072.this, permissionNames, 1);
                                    break;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    };
                    new android.support.v7.app.AlertDialog.Builder(Website_1612044527_7abe8f3072.this).setMessage(message).setPositiveButton("Allow", onClickListener).setNegativeButton("Deny", onClickListener).setOnCancelListener(onCancelListener).create().show();
                } else {
                    ActivityCompat.requestPermissions(Website_1612044527_7abe8f3072.this, permissionNames, 1);
                }
            } else {
                // With geolocation off, every origin is refused immediately.
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allGranted = true;
        // Only request code 1 with a pending callback is handled here; anything else, including a
        // second result after the fields are cleared, goes to the superclass.
        if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty results array counts as a denial; otherwise a single denied entry refuses
        // access.
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        } else {
            allGranted = false;
        }
        geoCallback.invoke(geoOrigin, allGranted, false);
        geoCallback = null;
        geoOrigin = null;
    }
}
