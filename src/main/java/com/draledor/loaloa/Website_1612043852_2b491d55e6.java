/*
 * Shows a web page in a WebView inside a toolbar activity, with JavaScript, DOM and database
 * storage, cookies, zoom and downloads set up in onCreate, which then loads a page from a launch
 * extra, from saved state, or from a string resource. CustomWebViewClient decides for each
 * navigation whether the WebView loads it or an intent hands it to another app, and on a load
 * error for the current page it swaps in about:blank and offers a retry dialog.
 * CustomWebChromeClient answers geolocation prompts, keeping the pending callback and origin in
 * fields until onRequestPermissionsResult completes them under request code 1. The lifecycle
 * methods pause and resume the WebView and cookie syncing and keep the resumed flag that gates the
 * error dialog.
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

import java.lang.reflect.InvocationTargetException;

public class Website_1612043852_2b491d55e6 extends AndromoActivity {

    /**
     * Set in onCreate and set to null by onRenderProcessGone after it is destroyed, so later uses
     * outside onCreate check for null first.
     */
    WebView webView;
    /**
     * Stays null until onCreateOptionsMenu runs. Its action view is expanded while a page loads
     * and collapsed in onPageFinished.
     */
    MenuItem refreshMenuItem;

    /**
     * -1 marks a color that has not been resolved yet.
     */
    int windowColor = -1;

    private int pendingInt = -1;

    /**
     * Chooses between the two routing branches at the end of handleUrlOverride. It also decides
     * whether sms links get their own intent.
     */
    private boolean externalLinks = false;
    /**
     * True from onPageStarted to onPageFinished. This lets onCreateOptionsMenu expand the refresh
     * item when the menu is built during a load.
     */
    private boolean loading = false;

    /**
     * The last page that started loading, other than about:blank. The refresh item, the retry
     * button and handleLoadError's filter all use it.
     */
    private String currentUrl;
    /**
     * When false, onCreate leaves WebView geolocation off and every prompt is denied at once.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * True between onResume and onPause. handleLoadError shows its dialog only while it is true.
     */
    private boolean resumed;

    /**
     * A geolocation request waiting on the system permission dialog. onRequestPermissionsResult
     * answers and clears it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Requested together with request code 1, which onRequestPermissionsResult matches on.
     */
    private static String[] locationPermissions = new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };

    private void invokeWebViewMethod(String name) {
        // Calls the named no-argument WebView method through reflection
        if (webView != null) {
            try {
                // getMethod finds only public methods. Any lookup or call failure is swallowed, so
                // a missing method makes the pause or resume call do nothing.
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Ignore
            }
        }
    }

    @SuppressWarnings("deprecation")
    final class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                            long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // The new quota is twice the estimated size, so a 5 MB estimate gives 10 MB. The
            // current quota and totalQuota are ignored.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

            if (!geolocationEnabled) {
                // The second argument denies and the third, false, means the answer is not
                // remembered, so every prompt goes through here again.
                callback.invoke(origin, false, false);
                return;
            }

            // Both permissions must already be granted. In that case the origin is allowed, again
            // without remembering the answer.
            if ((android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612043852_2b491d55e6.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612043852_2b491d55e6.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                callback.invoke(origin, true, false);
                return;
            }

            // Store the callback and origin for re-use
            geoCallback = callback;
            geoOrigin = origin;

            // True when the user denied the permissions before, so an explanation dialog runs
            // first. Otherwise the system dialog is requested directly.
            if ((ActivityCompat.shouldShowRequestPermissionRationale(Website_1612043852_2b491d55e6.this, Manifest.permission.ACCESS_FINE_LOCATION))
                    || (ActivityCompat.shouldShowRequestPermissionRationale(Website_1612043852_2b491d55e6.this, Manifest.permission.ACCESS_COARSE_LOCATION))) {

                // Ask users to explain why the permission is required

                final String message = getString(R.string.location_permission_request);

                // Allow starts the system request, whose result arrives in
                // onRequestPermissionsResult. Deny answers the WebView directly but leaves
                // geoCallback and geoOrigin set.
                DialogInterface.OnClickListener dialogButton = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // continue to request permission
                                ActivityCompat.requestPermissions(Website_1612043852_2b491d55e6.this, locationPermissions, 1);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // Deny access to location
                                geoCallback.invoke(geoOrigin, false, false);
                                break;

                            default:
                                break;
                        }
                    }
                };

                // Dismissing the dialog without a button also denies, so the WebView gets an
                // answer on every path.
                DialogInterface.OnCancelListener dialogCancel = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Deny access to location
                        geoCallback.invoke(geoOrigin, false, false);
                    }
                };

                android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(Website_1612043852_2b491d55e6.this);
                dialogBuilder.setMessage(message).setPositiveButton("Allow", dialogButton).setNegativeButton("Deny", dialogButton).setOnCancelListener(dialogCancel);
                dialogBuilder.create().show();
            } else {
                // Permission denied or first time requesting
                ActivityCompat.requestPermissions(Website_1612043852_2b491d55e6.this, locationPermissions, 1);
            }
        }
    }

    @SuppressWarnings("deprecation")
    final class CustomWebViewClient extends WebViewClient {

        String lastUrl = "";

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload used from API 24 and the string overload both funnel into
            // handleUrlOverride.
            return handleUrlOverride(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded as lastUrl and cancelled by returning true.
            if ((url != null) && !(url.equals(""))) {
                return handleUrlOverride(view, Uri.parse(url));
            } else {
                lastUrl = url;
                return true;
            }
        }

        /**
         * Returns true when the WebView must not load the URI, because another app was asked to
         * open it or the load was redirected, and false to let the WebView load it. The checks run
         * in a fixed order: app URIs, then tel, sms, mailto, geo, market and vnd.youtube, then the
         * external-links or normal branch.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {

            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriHelper.isAppUri(uri)) {
                // Whether or not IntentHelper.openUri succeeds, the URI is recorded and the load
                // is cancelled. A failure only adds a toast.
                if (!IntentHelper.openUri(Website_1612043852_2b491d55e6.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // tel is handled in both modes. Only the extracted phone number is rebuilt into
                // the dial URI.
                startActivityWithUri(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            // In external-links mode an sms or smsto link skips this check and reaches the
            // external branch below.
            if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri smsUri = IntentBuilder.buildUri(uri, 5432);
                launchIntentForUri(smsUri, scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                startActivityWithUri(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                startActivityWithUri(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                startActivityWithUri(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                startActivityWithUri(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // In external-links mode, only URIs for which UriHelper.shouldLoadInWebView returns true stay in the
            // WebView. Every other URI is rebuilt by IntentBuilder.toExternalUri and handed to another app.
            if (externalLinks) {
                // Declared outside the try so the catch can tell whether toExternalUri had already
                // produced a URI.
                String newUrl = null;
                Uri newUri = null;

                try {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        lastUrl = url;
                        return false;
                    }

                    newUri = IntentBuilder.toExternalUri(uri);
                    newUrl = newUri.toString();

                    try {
                        // A missing handler only shows a toast here. The code still records newUrl
                        // and returns true.
                        IntentHelper.openUrl(view.getContext(), newUrl);

                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = newUrl;
                    return true;

                } catch (Exception ex) {
                    // Default action
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        // Any other exception picks its toast from what was reached. A URI meant
                        // for the WebView shows its formatted display URL, a built newUri shows
                        // its own URL and becomes lastUrl, and otherwise the original URI is
                        // shown. Every case cancels the load.
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (newUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(newUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = newUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = url;
                    return true;
                }
            } else {
                // This asset folder always loads in the WebView and does not change lastUrl.
                if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                } else if ("about:blank".equalsIgnoreCase(url)) {
                    // The blank page stands in for the last URL; load that URL again
                    Uri reloadUri = Uri.parse(lastUrl);

                    // valid marks a lastUrl whose scheme is one that handleUrlOverride hands to
                    // other apps. For those the call is repeated so the external app opens again,
                    // and since such a scheme is never about:blank the recursion stops after one
                    // level. Any other lastUrl is loaded in the WebView. The blank load is
                    // cancelled in both cases.
                    boolean valid = false;
                    if (reloadUri != null) {
                        String reloadUriScheme = reloadUri.getScheme();
                        if ("andromo".equals(reloadUriScheme)
                                || "tel".equals(reloadUriScheme)
                                || "mailto".equals(reloadUriScheme)
                                || "geo".equals(reloadUriScheme)
                                || "market".equals(reloadUriScheme)
                                || "vnd.youtube".equals(reloadUriScheme)
                                || "sms".equals(reloadUriScheme)
                                || "smsto".equals(reloadUriScheme)) {
                            valid = true;
                        }
                    }
                    // Attempt to relaunch external activity
                    if (valid) {
                        handleUrlOverride(view, reloadUri);
                    } else {
                        view.loadUrl(lastUrl);
                    }
                    return true;
                } else {
                    // Ordinary URLs load in the WebView and become lastUrl, which the about:blank
                    // branch can later reload.
                    lastUrl = url;
                    return false;
                }
            }
        }

        /**
         * Records the URI as lastUrl before launching, so an about:blank navigation can relaunch
         * it. A failed start shows errorText unless it is 0. Callers ignore the result.
         */
        private boolean startActivityWithUri(String action, Uri uri, int errorText) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                if (errorText != 0) {
                    Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Same pattern as startActivityWithUri, but IntentHelper.createIntent builds the intent
         * from the URI and scheme. Any failure shows the generic no-app toast.
         */
        private boolean launchIntentForUri(Uri uri, String scheme) {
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

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state, collapses the refresh item and flushes cookies to storage.
            loading = false;
            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }
            CookieSyncManager.getInstance().sync();
            // clearHistory empties the whole back list after the blank error page. After an error,
            // canGoBack is false and the back key falls through to the default behaviour instead
            // of stepping through earlier pages.
            if (url.equals("about:blank")) {
                // Remove about:blank entry from history
                view.clearHistory();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is never stored, so after an error currentUrl still holds the page that
            // failed, ready for retry and refresh.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            updateRefreshItem();
        }

        @SuppressWarnings("RedundantIfStatement")
        private void handleLoadError(final WebView view, final String url) {
            // Only errors for the URL in currentUrl count. Errors for images, scripts or other
            // pages' resources are ignored.
            if ((currentUrl == null) || !currentUrl.equals(url)) {
                return;
            }
            view.loadUrl("about:blank");
            // The dialog is built only while the activity is resumed and not finishing. In other
            // cases the page is still blanked, but no dialog appears.
            if (resumed && !isFinishing()) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612043852_2b491d55e6.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (currentUrl != null) {
                            // currentUrl still names the failed page, because the about:blank load
                            // did not replace it.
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

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String url) {
            handleLoadError(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Once the render process is gone the WebView cannot be used again, so it is destroyed
            // and the field cleared. Returning true keeps the app process alive.
            if (webView != null) {
                // The WebView render process is gone, release the WebView
                webView.destroy();
                webView = null;
            }
            return true; // Still handled by the app
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // windowColor is resolved only once per activity instance.
        if (windowColor == -1) {
            // The theme is looked up only while windowColor still has its -1 marker.
            windowColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Website_1612043852_2b491d55e6_activity_title);

        // Must run before onPageFinished, onPause or onResume call
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);

        webView.setWebChromeClient(new CustomWebChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new CustomWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name, for example com.draledor.loaloa gives
        // /data/data/com.draledor.loaloa/databases/.
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);

        webView.getSettings().setDomStorageEnabled(true);

        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.setAcceptFileSchemeCookies(true);

        // From API 21, HTTPS pages may load some HTTP content in compatibility mode, and
        // third-party cookies are allowed for this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            cookies.setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // zoomEnabled switches pinch zoom, overview mode and wide viewport together. The on-screen
        // zoom buttons are always hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download opens in an app registered for its MIME type. If none exists, the URL goes to
        // IntentHelper.openUrl.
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

        // Determine page for the WebView to load
        String page = "";

        Intent launchIntent = getIntent();
        // Pages are chosen in order: launch extra, then saved state, then the resource URL. A
        // recreated activity whose intent carries the extra reloads that page rather than
        // restoring its history.
        if (launchIntent != null) {
            page = launchIntent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }

        if ((page != null) && !(page.equals(""))) {
            page = "file:///android_asset/Website_1612043852_2b491d55e6" + page;
            webView.loadUrl(page);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website_1612043852_2b491d55e6_webview_content));
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // This code gets executed after the specified ad load delay
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onDestroy() {
        // The WebView may already have been destroyed and set to null by onRenderProcessGone.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        // This code gets executed when the activity is destroyed and cleaned up from memory
    }

    @Override
    public void onStart() {
        super.onStart();
        // This code gets executed when the activity starts
    }

    @Override
    public void onStop() {
        super.onStop();
        // This code gets executed when the activity stops
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history while it has any. Otherwise the key is handled in the
        // usual way.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            // We check here to see if the webview can go back, if not, we use the default behaviour (this allows browser style history)
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        refreshMenuItem = menu.findItem(R.id.refresh);

        // A load that began before the menu existed had no item to expand, so it is expanded here.
        if (loading) {
            updateRefreshItem();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.refresh) {
            if (webView != null) {
                // currentUrl is reloaded rather than calling reload(), because after an error the
                // WebView shows about:blank and reload() would only reload that. reload() is used
                // only before any page has started.
                if (this.currentUrl != null) {
                    webView.loadUrl(this.currentUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Called from onPageStarted and onCreateOptionsMenu. onPageFinished collapses the item again.
     */
    protected final void updateRefreshItem() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    @Override
    protected final void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public final String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1612043852_2b491d55e6_activity_title);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and cookie syncing before marking the activity as not resumed.
        // onResume undoes all three in the same order.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the location request, and only while a prompt is pending, is handled here.
        // Everything else goes to the superclass.
        if ((requestCode != 1) || (geoCallback == null) || (geoOrigin == null)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result, as from an interrupted request, counts as denial, and so does any entry
        // that was not granted. For example {GRANTED, DENIED} denies.
        boolean deniedPermission = grantResults.length <= 0;

        if (!deniedPermission) {
            for (int grantResult: grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermission = true;
                    break;
                }
            }
        }

        // The WebView gets the answer without it being remembered. The fields are then cleared so
        // a later result cannot answer this request again.
        geoCallback.invoke(geoOrigin, !deniedPermission, false);
        geoCallback = null;
        geoOrigin = null;

    }

    @Override
    protected boolean isParentReachable() {
        return helper.isReachable(this, "material");
    }

    /**
     * One static instance is shared by every instance of this activity.
     */
    private static AndromoActivity.MaterialChecker helper = new AndromoActivity.MaterialChecker();

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Stores the WebView's back/forward history in the bundle. onCreate restores it when
            // no page extra is given.
            webView.saveState(outState);
        }
    }
}
