/*
 * Hosts one WebView screen that loads a bundled asset page named by an intent extra, a saved
 * WebView state, or a default URL from resources, and forwards the activity lifecycle to the
 * WebView and to cookie syncing. The chrome client answers database quota requests and geolocation
 * prompts, and it bridges the prompts to runtime location permissions through geoCallback and
 * geoOrigin, which onRequestPermissionsResult later answers and clears. The view client drives the
 * refresh action view from load start and finish, and records the last real page in retryUrl for
 * the refresh item and the error dialog. It also sends links with special schemes to other apps
 * and keeps lastUrl so a blank-page navigation can return to it.
 */
package com.draledor.loaloa;

import android.Manifest;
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
import java.lang.reflect.Method;

public class Website_1610109244_d008730662 extends AndromoActivity {
    WebView webView;
    MenuItem refreshItem;
    /**
     * -1 means the color has not been resolved yet; onCreate fills it once from ThemeResolver.
     */
    int windowColor = -1;
    /**
     * Last non-blank URL that a load started for. Refresh reloads it and the error dialog retries
     * it, so the blank page shown after a failure is never what gets retried.
     */
    private String retryUrl;
    /**
     * True between onResume and onPause; the retry dialog is built only while this is true.
     */
    private boolean resumed;
    private int requestCode = -1;
    /**
     * While false, sms and smsto links go through launchIntentForUri, and the generic
     * external-intent branch of handleUrlLoading is skipped.
     */
    private boolean handleIntentUrls = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu created in the middle of a
     * load can still start the refresh animation.
     */
    private boolean pageLoading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handler; while false,
     * every origin is denied location.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Holds a pending WebView geolocation request, together with geoOrigin, while the system
     * permission dialog is open.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Both permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static MaterialChecker materialChecker = new MaterialChecker();

    // Calls a no-argument WebView method by name, ignoring it when unavailable.
    private void invokeWebViewMethod(String methodName) {
        // webView is null after onRenderProcessGone, and then nothing is forwarded.
        if (webView != null) {
            Method method;
            try {
                // A method missing from this platform level leaves method null, so the call is
                // skipped instead of failing.
                method = WebView.class.getMethod(methodName);
            } catch (NoSuchMethodException e1) {
                method = null;
            }

            if (method != null) {
                try {
                    method.invoke(webView);
                } catch (IllegalAccessException | InvocationTargetException ignored) {
                }
            }
        }
    }

    protected final void startRefreshAnimation() {
        // Before the menu is inflated there is no item to expand, which is why onCreateOptionsMenu
        // checks pageLoading again.
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return  getString(R.string.Website_1610109244_d008730662_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return  false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return  false;
    }

    @Override
    protected boolean isParentReachable() {
        return materialChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return  true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolves the theme color only once, even if onCreate runs again on the same instance.
        if (windowColor == -1) {
            windowColor = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Website_1610109244_d008730662_activity_title);

        // The sync manager must exist before onResume, onPause and onPageFinished call
        // CookieSyncManager.getInstance.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);

        // Both clients are installed before any loadUrl call, so the callbacks of the first page
        // already reach them.
        webView.setWebChromeClient(new ChromeWebViewClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new UrlWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database storage is placed under the app's own data directory, which is built from the
        // package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and third-party cookies are Lollipop APIs, so older devices keep the
        // WebView defaults.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // zoomEnabled drives all the zoom and wide-viewport settings together; pinch zoom stays
        // available while the on-screen zoom buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to another app as ACTION_VIEW with the server's MIME type; if no
        // activity accepts that, the URL is opened through IntentHelper instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    //Open In Browser
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });
        String navPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navPage = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }

        if (navPage != null && !navPage.equals("")) {
            String url = "file:///android_asset/Website_1610109244_d008730662" + navPage;
            webView.loadUrl(url);

        } else {
            // A missing or empty extra restores the saved WebView state when the activity is
            // recreated, and otherwise loads the default URL from resources.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);

            } else {
                webView.loadUrl(getString(R.string.Website_1610109244_d008730662_webview_content));

            }
        }

        // The content banner is loaded here and again in onDelayedAdLoad.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout),
                AdConfig.contentBanner);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept in a field so the view client's start and finish callbacks can expand and collapse
        // it.
        refreshItem = menu.findItem(R.id.refresh);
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
        // webView may already be null if the render process died.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }


    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Back steps through WebView history first; only with no history left does the default key
        // handling run.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // After an error the WebView shows about:blank, so reload() would only reload
                    // the blank page; retryUrl points back to the real page.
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

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView through reflection and stops cookie syncing until onResume starts it
        // again.
        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();

        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the location request from the prompt handler; any other result, or one with no
        // pending callback, goes to the superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            boolean granted = false;
            // Access is granted only if every entry is PERMISSION_GRANTED. An empty array, as for
            // an interrupted request, leaves it false, and [GRANTED, DENIED] also gives false.
            if (grantResults.length > 0) {
                for (int res : grantResults) {
                    if (res != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                    granted = true;
                }
            }

            // Answers with retain false so WebView asks again next time, then clears the pending
            // request.
            geoCallback.invoke(geoOrigin, granted, false);
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView through reflection, restarts cookie syncing and
        // marks the screen resumed for the retry dialog.
        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();

        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Paired with restoreState in onCreate, which is used when no navigation extra is
            // given.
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

    final class ChromeWebViewClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example, an estimate of 5 MB gives a 10 MB
            // quota.
            long newQuota = estimatedSize * 2;
            quotaUpdater.updateQuota(newQuota);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // When both location permissions are already held, the origin is allowed at once,
                // with retain false.
                if (    ContextCompat.checkSelfPermission(Website_1610109244_d008730662.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Website_1610109244_d008730662.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Otherwise the request is stored so that onRequestPermissionsResult can
                    // answer it after the system dialog.
                    Website_1610109244_d008730662.this.geoCallback = callback;
                    geoOrigin = origin;

                    // If neither permission needs a rationale, the system dialog is requested
                    // directly; otherwise an explanation dialog comes first.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1610109244_d008730662.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(Website_1610109244_d008730662.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Website_1610109244_d008730662.this, locationPermissions, 1);
                    } else {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Allow requests the permissions under code 1; Deny answers the
                                // stored callback with false.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1610109244_d008730662.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        Website_1610109244_d008730662.this.geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the explanation dialog counts as a denial.
                                Website_1610109244_d008730662.this.geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Website_1610109244_d008730662.this);
                        dialogBuilder.setMessage(message)
                                .setPositiveButton("Allow", onClickListener)
                                .setNegativeButton("Deny", onClickListener)
                                .setOnCancelListener(onCancelListener)
                                .create()
                                .show();
                    }
                }
            } else {
                // With geolocation switched off, each origin is refused without being remembered.
                callback.invoke(origin, false, false);
            }
        }
    }

    final class UrlWebViewClient extends WebViewClient {
        /**
         * Last URL that link routing handled; navigating to about:blank reloads it or routes it
         * again. Starts empty.
         */
        String lastUrl = "";

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Stops the loading indicator and flushes cookies to storage after each finished page.
            pageLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            // Clearing history on the blank error page keeps Back from stepping into earlier pages
            // behind it, so the key falls through to the activity.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so that retryUrl keeps pointing at the page that failed.
            if (!url.equals("about:blank")) {
                retryUrl = url;
            }
            pageLoading = true;
            startRefreshAnimation();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older callback that reports only the failing main-frame URL.
            showRetryDialog(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError errorResponse) {
            // This variant can also fire for subresources; showRetryDialog ignores every URL other
            // than retryUrl, so only a failing page gets blanked.
            String url = request.getUrl().toString();
            showRetryDialog(view, url);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroying and nulling the WebView makes later lifecycle calls skip it, and
            // returning true keeps the crash of the renderer from ending the app.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            return true;
        }

        // Replaces a failed page with a blank one and offers to retry it.
        private void showRetryDialog(final WebView view, String url) {
            if (retryUrl != null) {
                // Only a failure of the page being loaded counts; loading about:blank replaces the
                // error page, and onPageStarted does not record it.
                if (retryUrl.equals(url)) {
                    view.loadUrl("about:blank");
                    // The dialog is shown only while resumed and not finishing, so it is never
                    // built for a paused or closing screen.
                    if (resumed && !isFinishing()) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Website_1610109244_d008730662.this);
                        dialogBuilder.setTitle("No Internet connection");
                        dialogBuilder.setMessage("Please check your connection and try again.");
                        dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads retryUrl when the button is clicked, not when the dialog
                                // was built.
                                if (retryUrl != null) {
                                    view.loadUrl(retryUrl);
                                }
                            }
                        });

                        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.show();
                    }
                }
            }

        }

        private boolean startIntent(String action, Uri uri, int rsrcNoAppFound) {
            boolean result = true;
            // Recorded before the launch is tried, so a later about:blank navigation can route the
            // same URI again.
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception er) {
                result = false;
                if (rsrcNoAppFound != 0) {
                    Toast.makeText(getApplicationContext(), rsrcNoAppFound, Toast.LENGTH_SHORT).show();
                }
            }

            return result;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer overload; it passes the request's Uri into the shared routing.
            return handleUrlLoading(view, request.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without loading anything.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return handleUrlLoading(view, Uri.parse(url));
        }

        /**
         * Returns true when the link was handled outside the WebView or consumed, and false when
         * the WebView should load it itself. The checks run in order: app URIs, fixed schemes,
         * intent URLs, the webkit asset URL, about:blank, then everything else.
         */
        private boolean handleUrlLoading(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriHelper.isAppUri(uri)) {
                // An app URI is consumed even when opening it fails; the user sees a toast with
                // its display URL.
                boolean urlLoad = IntentHelper.openUri(Website_1610109244_d008730662.this, uri);
                if (!urlLoad) {
                    Context ctx = getApplicationContext();
                    String text = getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri));
                    Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
                    toast.show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // Opens the dialer with the number taken from the tel URI rather than placing the
                // call.
                startIntent("android.intent.action.DIAL", IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!handleIntentUrls && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // The rebuilt sms or smsto URI is launched with an intent built for its original
                // scheme.
                Uri undeprecatedUri = IntentBuilder.buildUri(uri, 5432);
                launchIntentForUri(undeprecatedUri, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                // Each of these schemes is rebuilt by IntentBuilder.buildUri with the constant
                // shown and sent as ACTION_VIEW; the resource id picks the toast shown when no app
                // can take it.
                Uri undeprecatedUri = IntentBuilder.buildUri(uri, 5418);
                startIntent("android.intent.action.VIEW", undeprecatedUri, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                Uri undeprecatedUri = IntentBuilder.buildUri(uri, 5418);
                startIntent("android.intent.action.VIEW", undeprecatedUri, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                Uri marketUri = IntentBuilder.buildUri(uri, 5432);
                startIntent("android.intent.action.VIEW", marketUri, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                Uri videoUri = IntentBuilder.buildUri(uri, 5383);
                startIntent("android.intent.action.VIEW", videoUri, R.string.no_app_found_to_open_url);
                return true;
            } else if (handleIntentUrls) {

                String intentUrl = null;
                Uri undeprecatedUri = null;
                try {
                    // URIs that the WebView can load are left to it.
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    // Other URIs are turned into an external form and opened; with no matching app
                    // the user gets a toast, but the link is still consumed.
                    undeprecatedUri = IntentBuilder.toExternalUri(uri);
                    intentUrl = undeprecatedUri.toString();

                    try {
                        IntentHelper.openUrl(view.getContext(), intentUrl);
                    } catch (ActivityNotFoundException e) {
                        Context ctx = getApplicationContext();
                        Toast toast = Toast.makeText(ctx, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    lastUrl = intentUrl;
                    return true;
                }
                catch (Exception ignored) {
                }

                // The toast text depends on how far handling got: a formatted display URL for
                // web-loadable URIs, the original URI if conversion failed, and otherwise the
                // converted URI, which also becomes lastUrl.
                if (UriHelper.shouldLoadInWebView(uri)) {
                    Context ctx = getApplicationContext();
                    String escUrl = UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri));
                    String text = getString(R.string.failed_to_open_url, escUrl);
                    Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
                    toast.show();
                } else if (undeprecatedUri == null) {
                    Context ctx = getApplicationContext();
                    String text = getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri));
                    Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Context ctx = getApplicationContext();
                    String text = getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(undeprecatedUri));
                    Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
                    toast.show();
                    lastUrl = intentUrl;
                    return true;
                }

                lastUrl = url;
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // A navigation to about:blank sends the user back to lastUrl: one of the listed
                // app schemes is routed again, and anything else is reloaded. For example,
                // "tel:123" reopens the dialer, while an https page is loaded again.
                boolean lastGoesToApp = false;

                Uri lastUri = Uri.parse(lastUrl);
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    if ("andromo".equals(lastScheme) || "tel".equals(lastScheme) ||
                            "mailto".equals(lastScheme) || "geo".equals(lastScheme) ||
                            "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) ||
                            "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                        lastGoesToApp = true;
                    }
                }

                if (lastGoesToApp) {
                    handleUrlLoading(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }

                return true;
            }

            // Any other URL loads in the WebView and becomes lastUrl.
            lastUrl = url;
            return false;
        }

        private boolean launchIntentForUri(Uri undeprecatedUri, String scheme) {
            // Recorded before launching, as in startIntent, so about:blank can route it again.
            lastUrl = undeprecatedUri.toString();
            boolean result = false;


            try {
                Intent intent = IntentHelper.createIntent(undeprecatedUri, scheme);
                startActivity(intent);
                result = true;
            } catch (Exception ignored) {
                // Any failure, including no matching activity, shows the generic no-app toast and
                // leaves the result false.
                Context ctx = getApplicationContext();
                Toast toast = Toast.makeText(ctx, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
                toast.show();
            }

            return result;
        }
    }
}
