/*
 * Hosts a WebView page whose start page comes from an intent extra naming a bundled asset, from
 * saved state, or from a string resource, and sets up JavaScript, storage, cookies, zoom and
 * downloads for it. CustomWebViewClient sends each navigation through handleUrl, which hands
 * phone, SMS, mail, map, store, video and app URIs to other apps by intent and lets ordinary pages
 * load in place, recording lastUrl so a later about:blank load can reopen it.
 * CustomWebChromeClient answers geolocation prompts, parking the WebView's callback in
 * pendingGeoCallback and pendingGeoOrigin until the permission result or the rationale dialog
 * answers it. Lifecycle methods pause and resume the WebView and cookie syncing, and set
 * isResumed, which gates the connection error dialog.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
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

public class Website_1612044273_81ec50a650 extends AndromoActivity {

    /**
     * Both location permissions are always requested together under REQUEST_LOCATION, and
     * onRequestPermissionsResult treats the answer as granted only when every entry in the result
     * is granted.
     */
    private static String[] LOCATION_PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    private static MaterialChecker andromoHelper = new MaterialChecker();

    WebView webView;
    MenuItem refreshMenuItem;
    /**
     * -1 marks the color as not yet resolved, so onCreate asks ThemeResolver only while it still
     * holds that value.
     */
    int windowColor = -1;

    private int unusedIndex = -1;
    /**
     * Last URL that began loading other than about:blank; refresh and the Retry button reload it,
     * and showErrorDialog reacts only to failures of this URL.
     */
    private String currentUrl;
    /**
     * While false, sms and smsto links go through openExternalUri and any unlisted scheme is left
     * to the WebView; when true, unlisted schemes are converted with IntentBuilder.toExternalUri
     * and opened outside.
     */
    private boolean handleExternalSchemes = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so onCreateOptionsMenu can restart the
     * refresh animation when the menu is built in the middle of a load.
     */
    private boolean isLoading = false;

    /**
     * While false, onCreate leaves the WebView geolocation setting off and every geolocation
     * prompt is denied at once.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * True only between onResume and onPause; showErrorDialog checks it so no dialog is shown
     * while the activity is not in the foreground.
     */
    private boolean isResumed;
    /**
     * Holds the WebView's answer callback across the asynchronous permission request, together
     * with pendingGeoOrigin; onRequestPermissionsResult answers only when both are set, then
     * clears them.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    private static final int REQUEST_LOCATION = 1;

    /* Call "no-arg" methods on the webview by name (onResume, onPause etc) */
    private void invokeNoArgWebViewMethod(String methodName) {
        WebView webView = this.webView;
        if (webView != null) {
            try {
                // getMethod finds only public methods, inherited ones included; if the name is
                // missing or the call fails, the exception is swallowed and the lifecycle call is
                // simply skipped.
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                // Ignore
            } catch (IllegalAccessException e) {
                // Ignore
            } catch (InvocationTargetException e) {
                // Ignore
            }
        }
    }

    final class CustomWebChromeClient extends WebChromeClient {

        /**
         * The reported current and total quotas are ignored; for example an estimate of 5 MB
         * yields a new quota of 10 MB.
         */
        @Override
        public void onExceededDatabaseQuota(String url,
                                            String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grant twice the estimated database size
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {

            if (geolocationEnabled) {

                // Do we already have permission?
                final boolean permissionGranted = android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044273_81ec50a650.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044273_81ec50a650.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                // Both permissions must already be held; the origin is then allowed with the
                // retain flag false, so the WebView asks again on the next prompt.
                if (permissionGranted) {

                    callback.invoke(origin, true, false);
                } else {

                    String message;
                    DialogInterface.OnClickListener clickListener;
                    DialogInterface.OnCancelListener cancelListener;

                    // Stored before either branch runs, because both the direct request and the
                    // rationale dialog answer the WebView later from these fields.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    final boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044273_81ec50a650.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044273_81ec50a650.this, Manifest.permission.ACCESS_COARSE_LOCATION);

                    // Without a rationale to show, the system dialog is requested straight away;
                    // with one, the explanation dialog below asks first and Allow then makes the
                    // same request.
                    if (!showRationale) {
                        ActivityCompat.requestPermissions(Website_1612044273_81ec50a650.this, LOCATION_PERMISSIONS, REQUEST_LOCATION);
                    } else {

                        message = getString(R.string.location_permission_request);
                        clickListener = new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1612044273_81ec50a650.this, LOCATION_PERMISSIONS, REQUEST_LOCATION);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Deny answers the WebView at once with a refusal, without
                                        // asking the system for the permissions.
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        };

                        // Dismissing the dialog by back or an outside touch counts as a refusal,
                        // the same as Deny.
                        cancelListener = new DialogInterface.OnCancelListener() {

                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(Website_1612044273_81ec50a650.this)
                                .setMessage(message)
                                .setPositiveButton("Allow", clickListener)
                                .setNegativeButton("Deny", clickListener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    }
                }
            } else {
                // Geolocation is off for this screen, so every origin is refused without retaining
                // the answer.
                callback.invoke(origin, false, false);
            }
        }
    }

    final class CustomWebViewClient extends WebViewClient {

        /**
         * Last URL that handleUrl dealt with, including ones passed to other apps; the about:blank
         * branch of handleUrl reopens it.
         */
        String lastUrl = "";

        /** Shows an Internet error dialog. */
        private void showErrorDialog(final WebView view, String failingUrl) {

            // Failures of other URLs, such as an image or script on the page, are ignored here, so
            // only a failed main page is blanked and reported.
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                // Replace the failed page with a blank one
                view.loadUrl("about:blank");

                // Show error message only while the activity is resumed
                if (isResumed && !isFinishing()) {
                    // The dialog uses the activity as its context, so it is built only while the
                    // activity is resumed and not finishing.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612044273_81ec50a650.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialogIface, int which) {
                                    if (currentUrl != null) {
                                        // currentUrl is read at click time; loading about:blank
                                        // above did not change it, because onPageStarted skips
                                        // about:blank.
                                        view.loadUrl(currentUrl);
                                    }
                                }
                            });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialogIface, int which) {
                                    dialogIface.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }
        }

        /**
         * lastUrl is recorded before leaving the app; any exception from building or starting the
         * intent shows a toast and returns false, though callers in handleUrl ignore the result.
         */
        private boolean openExternalUri(Uri uri, String scheme) {

            lastUrl = uri.toString();
            try {
                Intent intent = IntentHelper.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception ex) {

                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * A message of 0 means a failure shows no toast; the result is false in that case and true
         * once the activity starts.
         */
        private boolean launchActivity(String action, Uri uri, int message) {

            // Update the last url loaded before navigating away from the app
            lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                if (message != 0) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Returns true when the WebView must not load the URI itself and false when it should.
         * Checks run in a fixed order: app URIs first, then the listed schemes, then the
         * handleExternalSchemes branch, and last the plain page path.
         */
        private boolean handleUrl(WebView view, Uri uri) {

            final String scheme = uri.getScheme();
            final String urlStr = uri.toString();

            // First handle Andromo uri
            if (UriHelper.isAppUri(uri)) {
                // The app URI counts as handled even when opening it fails; the user only sees a
                // toast naming its display URL.
                if (!IntentHelper.openUri(Website_1612044273_81ec50a650.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }

                lastUrl = uri.toString();
                return true;

            } else if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in but places no call; the
                // number is taken out of the URI and rebuilt first.
                launchActivity(Intent.ACTION_DIAL,
                        IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            } else if (!handleExternalSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // Reached only while handleExternalSchemes is false; when it is true, SMS links
                // fall through to the general branch below.
                openExternalUri(
                        IntentBuilder.buildUri(uri, 5432),
                        scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchActivity(Intent.ACTION_VIEW,
                        IntentBuilder.buildUri(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchActivity(Intent.ACTION_VIEW,
                        IntentBuilder.buildUri(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchActivity(Intent.ACTION_VIEW,
                        IntentBuilder.buildUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchActivity(Intent.ACTION_VIEW,
                        IntentBuilder.buildUri(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            } else {

                // For example, a URI that UriHelper.shouldLoadInWebView accepts returns false and
                // loads in place, while any other is converted, opened by IntentHelper.openUrl and
                // reported as handled.
                if (handleExternalSchemes) {

                    Uri handledUri = null;
                    String handledUriStr = null;

                    try {
                        if (UriHelper.shouldLoadInWebView(uri)) {
                            lastUrl = urlStr;
                            return false;
                        }

                        handledUri = IntentBuilder.toExternalUri(uri);
                        handledUriStr = handledUri.toString();

                        try {
                            // A missing app is caught here, so the method still records the
                            // converted URI and returns true; any other exception skips to the
                            // fallback toasts below.
                            IntentHelper.openUrl(view.getContext(), handledUriStr);
                        } catch (ActivityNotFoundException e) {
                            String message = getString(R.string.no_app_found_to_open_url);
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }

                        lastUrl = handledUriStr;
                        return true;
                    } catch (Exception e) {
                        // Failed to handle URL
                    }

                    // The toast names the URI in the form it had reached: the converted one if
                    // conversion succeeded, else the original; every path here returns true, so
                    // the WebView never loads it.
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (handledUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(handledUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = handledUriStr;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = urlStr;
                    return true;
                }

                // Leave the webkit asset URL to the WebView
                if ("file:///android_asset/webkit/".equals(urlStr)) {
                    return false;
                }

                // On about:blank, reopen the last URL
                if ("about:blank".equalsIgnoreCase(urlStr)) {

                    // lastUrl goes back through handleUrl when its scheme is one of those sent
                    // outside the WebView above, and is loaded into the WebView otherwise; for
                    // example a tel lastUrl reopens the dialer, while an http one reloads that
                    // page.
                    final Uri last = Uri.parse(lastUrl);
                    final String lastScheme = last != null ? last.getScheme() : null;
                    final boolean handledOutsideWebView = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme) || "smsto".equals(lastScheme);

                    if (handledOutsideWebView) {
                        handleUrl(view, last);
                    } else {
                        view.loadUrl(lastUrl);
                    }

                    return true;
                } else {
                    // An ordinary page: record it and let the WebView load it.
                    this.lastUrl = urlStr;
                    return false;
                }
            }
        }

        public void onPageFinished(WebView view, String url) {
            // Clearing the flag, collapsing the refresh item and syncing cookies run for every
            // finished page, blank pages included.
            isLoading = false;
            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }
            CookieSyncManager.getInstance().sync();

            // Clearing the whole back list once a blank page finishes means Back after an error no
            // longer steps through blank or failed entries and falls through to the activity's own
            // handling.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // about:blank is kept out of currentUrl so that refresh and Retry target the real page
            // rather than the blank one showErrorDialog loads.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            isLoading = true;
            startRefreshAnimation();
        }

        public void onLoadResource(WebView view, String url) {
        }

        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            // Requests are not intercepted; the default response from the superclass is returned
            // unchanged.
            return super.shouldInterceptRequest(view, url);
        }

        /** Show error dialog if URL fails to load. */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            // This callback also fires for subresources, so the URL is passed on and
            // showErrorDialog decides whether it is the main page.
            String errorUrl = request.getUrl().toString();

            showErrorDialog(view, errorUrl);
        }

        /** Show error dialog if URL fails to load. */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older callback for the same purpose; it receives the failing URL directly.
            showErrorDialog(view, failingUrl);
        }

        /** Handle the case where the system kills the render process: destroy the WebView. */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The field, not the view argument, is destroyed and cleared; the other methods of the
            // activity that use webView check it for null first. Returning true reports that the
            // crash was handled.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        /** Route URL loads through handleUrl. */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            final Uri uri = request.getUrl();
            // Newer callback: the request already holds a parsed Uri, so it goes straight to
            // handleUrl.
            return handleUrl(view, uri);
        }

        /** Route URL loads through handleUrl. */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {

            // A null or empty URL is recorded as lastUrl and blocked; any other string is parsed
            // and routed like the newer callback.
            if (urlStr != null && !urlStr.equals("")) {
                final Uri uri = Uri.parse(urlStr);
                return handleUrl(view, uri);
            } else {
                lastUrl = urlStr;
                return true;
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The window color is resolved from the theme only when no value has been set yet.
        if (windowColor == -1) {
            windowColor = ThemeResolver.resolve(this);
        }

        // Set activity title
        setToolbarTitle(R.string.Website_1612044273_81ec50a650_activity_title);

        // Creates the cookie sync manager that onPause, onResume and onPageFinished later fetch
        // with getInstance.
        CookieSyncManager.createInstance(this);

        this.webView = this.findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomWebChromeClient());

        // The WebView setting is turned on only together with the flag that lets prompts through
        // to the permission flow.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database files are placed under the app's own data folder, built from its package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and per-WebView third-party cookies exist only from Lollipop on, so
        // older devices skip both calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // One flag drives zoom support, built-in controls, overview mode and wide viewport;
        // on-screen zoom buttons are always hidden, so zoom works by gesture only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to an app that can view the URL with its MIME type; if none exists,
        // the URL is opened through IntentHelper.openUrl instead.
        webView.setDownloadListener(new DownloadListener() {

            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        // Check activity intent for navigation page
        String navigationPage = "";
        // Start page priority: the navigation extra first, then saved WebView state, then the
        // default URL from resources.
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals("")) {
            String pagePrefix = "file:///android_asset/Website_1612044273_81ec50a650";
            // The extra is appended with no separator, so it must start with a slash; an extra of
            // "/page.html" loads that file inside the screen's asset folder.
            String pageUrl = pagePrefix + navigationPage;
            webView.loadUrl(pageUrl);
        } else {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website_1612044273_81ec50a650_webview_content));
            }
        }

        // The banner goes into contentAdLayout; onDelayedAdLoad repeats this call.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so page loads can expand and collapse the item; if a page is already loading when
        // the menu is built, the animation starts now.
        refreshMenuItem = menu.findItem(R.id.refresh);

        if (isLoading) {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    /**
     * The WebView is destroyed after the superclass call; it may already be null after a renderer
     * crash.
     */
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Back first steps through the WebView history and reaches the activity only when there is
     * nothing to go back to.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.refresh) {

            if (webView != null) {

                // Loading currentUrl rather than reloading means a refresh after an error, when
                // about:blank is shown, returns to the failed page; reload is used only before any
                // page has started.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Pauses the WebView, stops cookie syncing and clears isResumed so errors during the pause
     * raise no dialog.
     */
    public void onPause() {
        super.onPause();

        // Stop any ongoing web activity
        invokeNoArgWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();

        isResumed = false;
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        if (requestCode == REQUEST_LOCATION && pendingGeoCallback != null && pendingGeoOrigin != null) {

            // An empty result, as when the request is interrupted, counts as denied, and any
            // single denial refuses the whole request; for example GRANTED then DENIED gives
            // false.
            boolean permissionGranted = grantResults.length > 0;
            for (int status : grantResults) {
                if (status != PackageManager.PERMISSION_GRANTED)
                    permissionGranted = false;
            }

            // The pending prompt is answered without retaining the decision, then cleared so a
            // late or repeated result finds nothing to answer.
            pendingGeoCallback.invoke(pendingGeoOrigin, permissionGranted, false);

            // Clear pending state
            pendingGeoCallback = null;
            pendingGeoOrigin = null;

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Resumes the WebView, restarts cookie syncing and sets isResumed so connection errors can
     * show a dialog again.
     */
    public void onResume() {
        super.onResume();

        // Resume any ongoing web activity
        invokeNoArgWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();

        isResumed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (webView != null) {
            // The saved state is restored in onCreate only when the intent carries no navigation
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

    protected void setContentView() {
        // Supplies webview_main, the layout that holds the webView1 and contentAdLayout views
        // looked up in onCreate.
        this.setContentView(R.layout.webview_main);
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the refresh item; onPageFinished collapses
     * it again.
     */
    protected final void startRefreshAnimation() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }


    public String[] getParentClassNamesArray() {
        // Parent class names come from a string array resource rather than being listed in code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1612044273_81ec50a650_activity_title);
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isParentReachable() {
        // Parent reachability is delegated to the shared static MaterialChecker with the key
        // "material".
        return andromoHelper.isReachable(this, "material");
    }

    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
