/*
 * Shows web content in a WebView inside a toolbar activity, with a banner ad below it. onCreate
 * sets up the view (JavaScript, storage, cookies, zoom, downloads) and picks the first page. The
 * nested UrlWebViewClient decides for each link whether the WebView loads it or an outside app
 * gets it, and ChromeWebClient answers storage-quota and location prompts. The clients share state
 * with the activity: currentUrl and pageLoading drive the refresh menu item and the retry dialog,
 * and pendingGeoCallback with pendingGeoOrigin carry a location prompt across the runtime
 * permission request to onRequestPermissionsResult. Lifecycle callbacks pause, resume, save and
 * destroy the WebView, and start or stop cookie syncing.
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

public class Website_1610109209_2286d5d397 extends AndromoActivity {
    /**
     * onRenderProcessGone sets this to null, so later uses check it for null first.
     */
    WebView webView;
    /**
     * Last page URL seen by onPageStarted, skipping about:blank. The refresh item and the
     * connection-error Retry button reload it, so they bring back the real page even while a blank
     * page is showing.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause. The connection-error dialog is shown only while this is
     * true.
     */
    private boolean resumed;
    /**
     * Null until onCreateOptionsMenu runs, so updateRefreshItem and onPageFinished check it first.
     */
    MenuItem refreshItem;
    /**
     * Passed with request code 1 so both permissions are asked for at once.
     * onRequestPermissionsResult counts the grant as given only if every entry is granted.
     */
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        };
    private static AndromoActivity.MaterialChecker parentNavigationHelper = new AndromoActivity.MaterialChecker();

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * -1 means not resolved yet; onCreate fills it from the theme once.
     */
    int windowColor = -1;
    private int pendingCode = -1;
    /**
     * Fixed at false here. When true, routeUrl sends most links to outside apps instead of the
     * WebView, and sms and smsto links take that path too.
     */
    private boolean openExternally = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished. It lets onCreateOptionsMenu expand the
     * refresh item if the menu is built in the middle of a load.
     */
    private boolean pageLoading = false;
    /**
     * Fixed at false here, so onCreate skips the WebView location setting and every location
     * prompt from a page is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * Feeds the four zoom and viewport settings in onCreate; the on-screen zoom buttons stay
     * hidden either way.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds the WebView's location prompt while the runtime permission request is in flight;
     * onRequestPermissionsResult answers it and clears it.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * onPause and onResume call this with the public no-argument WebView methods of the same name,
     * which pause or resume the page's processing. After a renderer crash webView is null and
     * nothing happens.
     */
    private void invokeWebViewMethod(final String name) {
        if (webView != null) {
            // Calls the method reflectively; failures are ignored.
            try {
                WebView.class
                    .getMethod(name)
                    .invoke(webView);
            }
            catch (NoSuchMethodException ex) {
            }
            catch (IllegalAccessException ex) {
            }
            catch (InvocationTargetException ex) {
            }
        }
    }

    /**
     * Expands the refresh item's action view while a page loads; onPageFinished collapses it
     * again.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1610109209_2286d5d397_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return parentNavigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
      return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (windowColor == -1) {
            windowColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Website_1610109209_2286d5d397_activity_title);
        // The sync manager must exist before onPause, onResume and onPageFinished call getInstance
        // on it.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeWebClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new UrlWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web storage databases are kept under the app's own data directory, with the path built
        // from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // From Lollipop on, mixed content and third-party cookies are blocked by default; these
        // two calls relax both for this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
          CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // A download is handed to any app that can view the file's MIME type. If no app can, the
        // URL is opened through IntentHelper instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(
                final String url,
                final String userAgent,
                final String contentDisposition,
                final String mimeType,
                final long contentLength
            ) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimeType);

                try {
                    startActivity(intent);
                }
                catch (final ActivityNotFoundException ex) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        String currentPage = "";
        final Intent intent = getIntent();
        if (intent != null) {
            currentPage = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }

        // getStringExtra returns null when the extra is absent, so null and empty both fall
        // through to the other sources.
        if (currentPage != null && !currentPage.equals("")) {
            final String url = "file:///android_asset/Website_1610109209_2286d5d397" + currentPage;
            webView.loadUrl(url);
        }
        else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        else {
            webView.loadUrl(getString(R.string.Website_1610109209_2286d5d397_webview_content));
        }

        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // A load may already be running when the menu is built, so the loading state is applied
        // here as well.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            updateRefreshItem();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Loads the same banner into the same layout as onCreate does.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView's resources; webView is already null if the renderer crashed.
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        // Cookies sync only while the activity is in front; onResume starts syncing again.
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
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // The saved history is used in onCreate only when the intent carries no navigation
            // page extra.
            webView.saveState(outState);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back steps through the page history first; the key reaches the activity only when there
        // is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Loads currentUrl rather than calling reload. After an error has swapped in
            // about:blank, this brings back the last real page; reload is used only before any
            // page has started.
            case R.id.refresh:
                if (webView != null) {
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    }
                    else {
                        webView.reload();
                    }
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Answers storage-quota and location prompts raised by pages in the WebView.
     */
    final class ChromeWebClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long currentQuota, final long estimatedSize, final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the page's estimated need, so an estimate of 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // If both location permissions are already granted, the page gets access at once.
            // Otherwise the prompt is parked and the user is asked, either through an explanation
            // dialog first or by requesting the permissions directly.
            if (geolocationEnabled) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1610109209_2286d5d397.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(Website_1610109209_2286d5d397.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED  ) {
                    callback.invoke(origin, true, false);
                }
                else {
                    // Kept so that onRequestPermissionsResult, or the dialog's deny and cancel
                    // handlers, can answer the page later.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // The explanation dialog is shown first when Android reports that a rationale
                    // is due for either permission.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1610109209_2286d5d397.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Website_1610109209_2286d5d397.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        final String message = getString(R.string.location_permission_request);
                        final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                switch (which) {
                                  case DialogInterface.BUTTON_POSITIVE:
                                      ActivityCompat.requestPermissions(Website_1610109209_2286d5d397.this, locationPermissions, 1);
                                      break;
                                  case DialogInterface.BUTTON_NEGATIVE:
                                      // Deny and cancel both answer the page with no access and
                                      // without retaining the choice.
                                      pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                      break;
                                }
                            }
                        };
                        final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(Website_1610109209_2286d5d397.this)
                              .setMessage(message)
                              .setPositiveButton("Allow", clickListener)
                              .setNegativeButton("Deny", clickListener)
                              .setOnCancelListener(cancelListener)
                              .create()
                              .show();
                    }
                    else {
                        ActivityCompat.requestPermissions(Website_1610109209_2286d5d397.this, locationPermissions, 1);
                    }
                }
            }
            else {
                // With location turned off for this view, the prompt is denied without asking the
                // user.
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 is the location request. If no prompt is pending, the case has no break and falls
        // through to default, so the base class handles it.
        switch (requestCode) {
            case 1: {
                if (pendingGeoCallback != null && pendingGeoOrigin != null) {
                    boolean authorized = false;
                    // An empty result array counts as denied. Otherwise every entry must be
                    // granted, so a result of [GRANTED, DENIED] gives false.
                    if (grantResults.length > 0) {
                        authorized = true;
                        for (final int result : grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                authorized = false;
                                break;
                            }
                        }
                    }

                    pendingGeoCallback.invoke(pendingGeoOrigin, authorized, false);
                    // Cleared so that a later result with code 1 and no pending prompt goes to the
                    // base class.
                    pendingGeoCallback = null;
                    pendingGeoOrigin = null;
                    break;
                }
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Routes each link the WebView is about to follow, and reacts to page start, page finish and
     * load errors. lastNavigatedUrl records the last URL routed, which the about:blank case uses
     * to repeat the previous navigation.
     */
    final class UrlWebViewClient extends WebViewClient {
        String lastNavigatedUrl = "";

        private void showConnectionErrorDialog(final WebView view, final String url) {
            // Only errors for the page recorded as currentUrl are handled. The page is replaced
            // with about:blank, which onPageStarted does not store, so Retry loads the failed URL
            // again.
            if (currentUrl != null && currentUrl.equals(url)) {
                view.loadUrl("about:blank");

                // The dialog is skipped when the activity is not in front or is finishing.
                if (resumed && !isFinishing()) {
                    final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1610109209_2286d5d397.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    if (currentUrl != null) {
                                        view.loadUrl(currentUrl);
                                    }
                                }
                            });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                }
            }
        }

        /**
         * Returns true only if an app took the intent, but routeUrl ignores the result and treats
         * the link as handled either way.
         */
        private boolean openExternalUri(final Uri intentUri, final String scheme) {
            lastNavigatedUrl = intentUri.toString();
            try {
                final Intent intent = IntentHelper.createIntent(intentUri, scheme);
                startActivity(intent);
                return true;
            }
            catch (final Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        /**
         * A messageResourceId of 0 means a failure shows no toast.
         */
        private boolean launchIntent(final String action, final Uri intentUri, final int messageResourceId) {
            lastNavigatedUrl = intentUri.toString();
            try {
                final Intent intent = new Intent(action, intentUri);
                startActivity(intent);
                return true;
            }
            catch (final Exception ex) {
                if (messageResourceId != 0) {
                    Toast.makeText(getApplicationContext(), messageResourceId, Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        }

        /**
         * Returns true when the link is handled here and the WebView must not load it, and false
         * to let the WebView load it. The checks run in a fixed order: app URIs first, then tel,
         * sms and smsto, mailto, geo, market, vnd.youtube, the open-externally mode, and then the
         * two special URLs.
         */
        private boolean routeUrl(final WebView view, final Uri uri) {
            final String scheme = uri.getScheme();
            final String url = uri.toString();

            if (UriHelper.isAppUri(uri)) {
                if (!IntentHelper.openUri(Website_1610109209_2286d5d397.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }

                lastNavigatedUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                final String phoneNumber = UriHelper.getPhoneNumber(uri);
                // The number is rebuilt into a dial URI for the dialer. The link counts as handled
                // even when no dialer exists, in which case a toast is shown.
                final Uri telUri = IntentBuilder.buildUri(phoneNumber, 5432);
                launchIntent(Intent.ACTION_DIAL, telUri, R.string.dialer_not_available);
                return true;
            }
            else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // With openExternally set, sms and smsto skip this branch and go through the
                // external-link branch below instead.
                final Uri smsUri = IntentBuilder.buildUri(uri, 5432);
                openExternalUri(smsUri, scheme);
                return true;
            }
            else if ("mailto".equals(scheme)) {
                final Uri emailUri = IntentBuilder.buildUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, emailUri, R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme)) {
                final Uri geoUri = IntentBuilder.buildUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme)) {
                final Uri marketUri = IntentBuilder.buildUri(uri, 5432);
                launchIntent(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme)) {
                final Uri videoUri = IntentBuilder.buildUri(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, videoUri, R.string.no_app_found_to_open_url);
                return true;
            }
            else if (openExternally) {
                // Links that UriHelper says belong in the WebView still load there. Anything else
                // is converted and opened outside. After any exception the link is still handled,
                // with a toast that names the URL.
                Uri intentUri = null;
                String intentUrl = null;
                try {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        lastNavigatedUrl = url;
                        return false;
                    }

                    intentUri = IntentBuilder.toExternalUri(uri);
                    intentUrl = intentUri.toString();

                    try {
                        // If no app opens it, a toast is shown, but the link still counts as
                        // handled.
                        IntentHelper.openUrl(view.getContext(), intentUrl);
                    }
                    catch (final ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastNavigatedUrl = intentUrl;
                    return true;
                }
                catch (final Exception ex) {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    }
                    else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
                        lastNavigatedUrl = intentUrl;
                        return true;
                    }
                    else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }
                }

                lastNavigatedUrl = url;
                return true;
            }
            else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }
            else if ("about:blank".equalsIgnoreCase(url)) {
                // The blank page is not loaded; the previous navigation is repeated instead. If
                // lastNavigatedUrl was, for example, a mailto link, the mail app is launched
                // again. A web URL is loaded again in the view.
                Uri previousUri = Uri.parse(lastNavigatedUrl);

                boolean previousGoesToApp = false;
                if (previousUri != null) {
                  final String previousScheme = previousUri.getScheme();
                  previousGoesToApp = "andromo".equals(previousScheme) || "tel".equals(previousScheme) || "mailto".equals(previousScheme) || "geo".equals(previousScheme) ||
                            "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme) || "sms".equals(previousScheme) ||
                            "smsto".equals(previousScheme);
                }

                if (previousGoesToApp) {
                    routeUrl(view, previousUri);
                }
                else {
                    view.loadUrl(lastNavigatedUrl);
                }
                return true;
            }
            else {
                // Ordinary links are recorded and left to the WebView to load.
                lastNavigatedUrl = url;
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // A null or empty URL is blocked and recorded as the last navigation.
            if (url != null && !url.equals("")) {
                return routeUrl(view, Uri.parse(url));
            }
            else {
                lastNavigatedUrl = url;
                return true;
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
          // The request-based overload, from API 24 on, goes through the same routing as the
          // string overload.
          return routeUrl(view, request.getUrl());
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            // about:blank is skipped so that currentUrl keeps the last real page.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            pageLoading = true;
            updateRefreshItem();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest (final WebView view, final String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            pageLoading = false;

            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Writes cookies to storage after each page finishes.
            CookieSyncManager.getInstance().sync();

            // Once the blank page from an error has loaded, the back history is cleared, so Back
            // leaves the activity instead of walking through the earlier pages.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onLoadResource(final WebView view, final String url) {
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            // Both error overloads go to showConnectionErrorDialog, which acts only when the
            // failing URL is currentUrl.
            showConnectionErrorDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
          showConnectionErrorDialog(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
          // Returning true tells the system the crash was handled, so the app process keeps
          // running. The dead WebView is destroyed and set to null so the null checks elsewhere
          // skip it.
          if (webView != null) {
            webView.destroy();
            webView = null;
          }
          return true;
        }
    }
}
