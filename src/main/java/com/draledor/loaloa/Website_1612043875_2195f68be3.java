/*
 * Hosts one WebView screen that loads a bundled asset page, saved WebView state or a URL from
 * string resources, and routes link taps either into the page or out to other apps. onCreate
 * configures the WebView and attaches ChromeClient, which handles storage quota and geolocation
 * prompts, and PageClient, which handles URL routing, loading state and the connection-error
 * dialog. PageClient writes currentUrl and isLoading, which the refresh menu item and
 * onCreateOptionsMenu read, and handleUrl keeps lastUrl so a later about:blank navigation can
 * replay the previous target. A geolocation prompt that needs a runtime permission parks the
 * WebView callback in pendingGeoCallback and pendingGeoOrigin until a dialog answer or
 * onRequestPermissionsResult (request code 1) resolves it. The pause and resume callbacks forward
 * to the WebView and to cookie syncing.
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

public class Website_1612043875_2195f68be3 extends AndromoActivity {

    /**
     * Fine and coarse location, requested together under request code 1 by both geolocation
     * request paths.
     */
    private static String[] locationPermissions;
    /**
     * Shared by every instance and built once in the static block; isParentReachable queries it
     * with the "material" key.
     */
    private static AndromoActivity.MaterialChecker materialChecker;
    /**
     * Set in onCreate, but PageClient.onRenderProcessGone can set it back to null, which is why
     * lifecycle and menu code null-check it.
     */
    WebView webView;

    /**
     * Holds -1 until onCreate resolves it from the theme.
     */
    int windowColor;
    /**
     * Last non-blank URL whose load started; the refresh item reloads it, and handleErrorPage
     * reacts only to errors for this URL.
     */
    private String currentUrl;
    /**
     * Null until onCreateOptionsMenu runs, so the loading indicator code checks it before use.
     */
    MenuItem refreshItem;
    private int menuState;
    /**
     * When true, ordinary links go to other apps unless UriHelper.shouldLoadInWebView accepts
     * them, and sms links fall through to that same external path.
     */
    private boolean openExternally;
    /**
     * True between onResume and onPause; handleErrorPage shows its dialog only while this is true.
     */
    private boolean isResumed;
    /**
     * Set by page start and finish so that a menu built mid-load can show the indicator straight
     * away.
     */
    private boolean isLoading;
    /**
     * Gates both the WebView geolocation setting in onCreate and whether ChromeClient asks for
     * permission or denies at once.
     */
    private boolean geolocationEnabled;
    private boolean zoomEnabled;
    /**
     * WebView callback waiting on a runtime permission answer; onRequestPermissionsResult resolves
     * it only while both it and pendingGeoOrigin are non-null.
     */
    private GeolocationPermissions.Callback pendingGeoCallback;
    private String pendingGeoOrigin;

    /**
     * Looks up a public no-argument WebView method by name and calls it; a missing method, an
     * access error or an exception thrown inside it is ignored, and nothing happens when webView
     * is null.
     */
    private void invokeWebViewMethod(String method) {
        if (webView != null) {
            try {
                WebView.class.getMethod(method).invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            }
        }
    }

    /**
     * Expanding the refresh item's action view acts as the loading indicator; onPageFinished
     * collapses it again.
     */
    protected final void showLoadingIndicator() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1612043875_2195f68be3_activity_title);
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
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor sets windowColor to -1, so the theme is resolved once per instance here.
        if (windowColor == -1) {
            windowColor = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Website_1612043875_2195f68be3_activity_title);
        // The sync manager must exist before getInstance is called in onPause, onResume and
        // onPageFinished.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        // Both clients are attached before any loadUrl below, so even the first load passes
        // through PageClient.
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            //noinspection deprecation
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //noinspection deprecation
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database files go under the app's private data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed content mode and third-party cookies are set only on API 21 and later, where these
        // methods exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // zoomEnabled drives all four zoom and viewport settings together, while the on-screen
        // zoom buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Downloads are handed to an app that can view the URL with the reported MIME type; if
        // none exists, IntentHelper.openUrl gets just the URL.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                i.setDataAndType(uri, mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });
        String urlToLoad = "";
        Intent intent = getIntent();
        if (intent != null) {
            String piece = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
            if (piece != null && !piece.equals("")) {
                urlToLoad = "file:///android_asset/Website_1612043875_2195f68be3" + piece;
            }
        }
        if (urlToLoad != null && !(urlToLoad.equals(""))) {
            webView.loadUrl(urlToLoad);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website_1612043875_2195f68be3_webview_content));
        }
        // The same banner load is repeated in onDelayedAdLoad.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // The menu can be built after a page has started loading, so the indicator is shown here
        // if one is in progress.
        if (isLoading) {
            showLoadingIndicator();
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
        // webView can already be null here if the render process died.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first; only when there is nothing to go back to does
        // the activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.refresh) {
            if (webView != null) {
                // currentUrl is preferred because after an error the view shows about:blank, which
                // onPageStarted never stores, so this reloads the failed page rather than the
                // blank one.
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
        // Stops WebView activity while paused; onResume undoes this and restarts cookie syncing.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a parked callback and origin is handled here; anything else
        // goes to the superclass.
        if ((requestCode != 1) || (pendingGeoCallback == null) || (pendingGeoOrigin == null)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Granted only when there is at least one result and every result is granted; an empty
        // array counts as denied. For example, [GRANTED, DENIED] gives false.
        boolean granted = false;
        if (grantResults.length > 0) {
            granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        // remember is false, so the WebView asks again on the next prompt from this origin.
        pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
        // Cleared so that a later result with code 1 and no parked callback falls through to the
        // superclass.
        pendingGeoCallback = null;
        pendingGeoOrigin = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        isResumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Pairs with restoreState in onCreate, which is used only when no navigation extra was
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

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    final class ChromeClient extends WebChromeClient {
        @Override
        public final void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long currentQuota, final long estimatedSize, final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size and ignores the current quota and total usage; for
            // example, an estimate of 5 MB yields a 10 MB quota.
            long newQuota = estimatedSize * 2;
            quotaUpdater.updateQuota(newQuota);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // When both location permissions are already held, the origin is allowed at once
                // without prompting.
                if ((android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612043875_2195f68be3.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                        (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612043875_2195f68be3.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    callback.invoke(origin, true, false);
                    return;
                }
                // Parked before any dialog or system request, because both the dialog handlers and
                // onRequestPermissionsResult read these fields.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;
                // When a rationale is due, a dialog explains the request first: Allow starts the
                // system request, while Deny or cancelling denies the origin.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1612043875_2195f68be3.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Website_1612043875_2195f68be3.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Returns without resolving the callback;
                                    // onRequestPermissionsResult resolves it once the user answers
                                    // the system dialog.
                                    ActivityCompat.requestPermissions(Website_1612043875_2195f68be3.this, locationPermissions, 1);
                                    return;
                                default:
                                    break;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener cancelHandler = new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612043875_2195f68be3.this).setMessage(message).setPositiveButton("Allow", handler).setNegativeButton("Deny", handler).setOnCancelListener(cancelHandler);
                    builder.create().show();
                } else {
                    // No rationale is needed, so the system permission request starts directly.
                    ActivityCompat.requestPermissions(Website_1612043875_2195f68be3.this, locationPermissions, 1);
                }
            } else {
                // With geolocation off, every origin is denied without remembering the choice.
                callback.invoke(origin, false, false);
            }
        }
    }

    final class PageClient extends WebViewClient {
        /**
         * Last URL routed by handleUrl or the launch helpers; the about:blank branch of handleUrl
         * replays it.
         */
        String lastUrl = "";

        /**
         * Errors for any URL other than currentUrl, such as a subresource, are ignored. The page
         * is always replaced with about:blank, but the Retry dialog appears only while the
         * activity is resumed and not finishing. Retry reloads currentUrl, which still holds the
         * failed URL.
         */
        private void handleErrorPage(final WebView view, final String url) {
            if (!(currentUrl != null && currentUrl.equals(url))) {
                return;
            }
            view.loadUrl("about:blank");
            if (!isResumed || isFinishing()) {
                return;
            }
            DialogInterface.OnClickListener onRetryListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int whichButton) {
                    if (currentUrl != null) {
                        view.loadUrl(currentUrl);
                    }
                }
            };
            DialogInterface.OnClickListener onCancelListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            };
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612043875_2195f68be3.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry", onRetryListener);
            builder.setNegativeButton("Cancel", onCancelListener);
            builder.create().show();
        }

        /**
         * Returns true when the WebView must not load the URI itself, because it was handed to
         * another app or a failure was reported, and returns false to let the page load it.
         */
        private boolean handleUrl(final WebView view, final Uri uri) {
            String scheme = uri.getScheme();
            String urlString = uri.toString();
            String openUrl = null;
            boolean result = false;

            // Branch order matters. tel, mailto, geo, market and vnd.youtube are dispatched before
            // the openExternally branch, so they never load in the page. sms and smsto are
            // dispatched here only when openExternally is false.
            if (UriHelper.isAppUri(uri)) {
                // A failed launch shows a toast with the display URL, but the link still counts as
                // handled.
                if (!IntentHelper.openUri(Website_1612043875_2195f68be3.this, uri)) {
                    String displayUrl = UriHelper.getDisplayUrl(uri);
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, displayUrl), android.widget.Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                result = true;
            } else if ("tel".equals(scheme)) {
                // The phone number is extracted and rebuilt into a URI for ACTION_DIAL, which
                // opens the dialer without placing the call.
                Uri dialUri = IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432);
                launchIntent(Intent.ACTION_DIAL, dialUri, R.string.dialer_not_available);
                result = true;
            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri smsUri = IntentBuilder.buildUri(uri, 5432);
                launchExternalIntent(smsUri, scheme);
                result = true;
            } else if ("mailto".equals(scheme)) {
                Uri mailUri = IntentBuilder.buildUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
                result = true;
            } else if ("geo".equals(scheme)) {
                Uri mapUri = IntentBuilder.buildUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, mapUri, R.string.no_app_found_to_open_map_location);
                result = true;
            } else if ("market".equals(scheme)) {
                Uri storeUri = IntentBuilder.buildUri(uri, 5432);
                launchIntent(Intent.ACTION_VIEW, storeUri, R.string.no_app_found_to_open_market_link);
                result = true;
            } else if ("vnd.youtube".equals(scheme)) {
                Uri videoUri = IntentBuilder.buildUri(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, videoUri, R.string.no_app_found_to_open_url);
                result = true;
            } else if (openExternally) {
                Uri externalUri = null;
                try {
                    // Even when opening links externally, URIs that UriHelper accepts for the
                    // WebView load in the page and are recorded in lastUrl.
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        lastUrl = urlString;
                        return false;
                    }
                    externalUri = IntentBuilder.toExternalUri(uri);
                    openUrl = externalUri.toString();
                    try {
                        // A missing handler app only shows a toast and the link still counts as
                        // handled; other exceptions, for example from toExternalUri, leave result
                        // false.
                        IntentHelper.openUrl(view.getContext(), openUrl);
                    } catch (android.content.ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = openUrl;
                    result = true;
                } catch (Exception e) {
                    // Reported by the failure toast below
                }
                // On failure the toast names the shortened original URI, the converted external
                // URI when conversion succeeded, or the display form of the original URI. Every
                // path in this block returns true, so the WebView never loads a link it failed to
                // route.
                if (!result) {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        String displayUrl = UriHelper.getDisplayUrl(uri);
                        String shortUrl = UriHelper.formatDisplayUrl(displayUrl);
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, shortUrl), android.widget.Toast.LENGTH_SHORT).show();
                    } else if (externalUri != null) {
                        String displayUrl = UriHelper.getDisplayUrl(externalUri);
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, displayUrl), android.widget.Toast.LENGTH_SHORT).show();
                        lastUrl = openUrl;
                        return true;
                    } else {
                        String displayUrl = UriHelper.getDisplayUrl(uri);
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, displayUrl), android.widget.Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = urlString;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(urlString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlString)) {
                // Navigating to about:blank replays lastUrl: the custom scheme and the intent
                // schemes listed below go back through handleUrl, and any other URL is loaded in
                // the view. For example, if lastUrl is "tel:123", the dialer opens again.
                Uri lastUri = Uri.parse(lastUrl);
                boolean hasIntentScheme = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    hasIntentScheme = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) ||
                            "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                }
                if (hasIntentScheme) {
                    handleUrl(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                result = true;
            } else {
                // An ordinary link with in-app handling is recorded and then loaded by the
                // WebView.
                lastUrl = urlString;
                result = false;
            }
            return result;
        }

        /**
         * lastUrl is recorded before the attempt so an about:blank replay targets this link even
         * if the launch fails; any exception shows a toast and gives false.
         */
        private boolean launchExternalIntent(final Uri linkUri, final String type) {
            lastUrl = linkUri.toString();
            try {
                Intent intent = IntentHelper.createIntent(linkUri, type);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Like launchExternalIntent but with an explicit action; a failureToastId of 0 suppresses
         * the failure toast.
         */
        private boolean launchIntent(final String action, final Uri intentData, final int failureToastId) {
            lastUrl = intentData.toString();
            try {
                Intent intent = new Intent(action, intentData);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (failureToastId != 0) {
                    Toast.makeText(getApplicationContext(), failureToastId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        @Override
        public final void onLoadResource(final WebView view, final String url) {
        }

        @Override
        public final void onPageFinished(final WebView view, final String url) {
            // Each finished page hides the loading indicator and flushes cookies.
            isLoading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            // Clears the whole back list once a blank page finishes, so Back cannot step back onto
            // the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            // about:blank is skipped so that currentUrl keeps the failed page for Retry and
            // refresh.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            isLoading = true;
            showLoadingIndicator();
        }

        @Override
        public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            // The older error callback and the request-based one below both pass the failing URL
            // to handleErrorPage.
            handleErrorPage(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleErrorPage(view, request.getUrl().toString());
        }

        @Override
        public final boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
            // After the renderer dies the WebView cannot be used, so it is destroyed and nulled;
            // returning true reports the crash as handled so the app process keeps running.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        @SuppressWarnings("deprecation")
        public final WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            // Passes the request URI straight to handleUrl, whose return value decides whether the
            // WebView loads it.
            return handleUrl(view, request.getUrl());
        }

        @Override
        @SuppressWarnings("deprecation")
        public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // A null or empty URL is blocked by returning true and is stored as lastUrl.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return handleUrl(view, uri);
            }
            lastUrl = url;
            return true;
        }
    }

    static {
        // The same permission strings that the prompt handler checks through the Manifest
        // constants.
        String[] perms = { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
        locationPermissions = perms;
        materialChecker = new AndromoActivity.MaterialChecker();
    }

    /**
     * By default geolocation and in-app URL handling are off and zoom is on. windowColor and menuState
     * start at -1, meaning not yet set.
     */
    public Website_1612043875_2195f68be3() {
        super();
        windowColor = -1;
        menuState = -1;
        currentUrl = null;
        openExternally = false;
        isLoading = false;
        geolocationEnabled = false;
        zoomEnabled = true;
        pendingGeoCallback = null;
        pendingGeoOrigin = null;
    }
}
