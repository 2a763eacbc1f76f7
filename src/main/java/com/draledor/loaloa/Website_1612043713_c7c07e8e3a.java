/*
 * Shows web content in a WebView inside an activity that the base activity class gives a toolbar.
 * onCreate configures the WebView and loads a bundled asset page named by an intent extra, else
 * the saved WebView state, else a URL from a string resource. PageClient sends every navigation
 * through handleUrl, which passes special schemes to other apps through intents and records the
 * URL it handled, so that a later load of about:blank can replay it. Load errors swap the page for
 * about:blank and offer a retry dialog. ChromeClient stores a pending geolocation prompt in
 * geoCallback and geoOrigin until onRequestPermissionsResult answers it.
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

public class Website_1612043713_c7c07e8e3a
                        extends
                        AndromoActivity
                         {

    /**
     * Assigned in onCreate and set back to null by onRenderProcessGone, so every later use checks
     * for null first.
     */
    WebView webView;
    /**
     * -1 means the window colour is not resolved yet; onCreate resolves it only while it still
     * holds -1.
     */
    int windowColor = -1;
    private int pendingState = -1;
    /**
     * Null until onCreateOptionsMenu runs, which is why updateRefreshState and onPageFinished both
     * check it.
     */
    MenuItem refreshItem;

    /**
     * When set, links are opened through intents instead of being loaded in the WebView.
     */
    private boolean handleExternally = false;
    /**
     * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it so that a menu
     * created during a load still shows the loading state.
     */
    private boolean pageLoading = false;
    /**
     * URL of the last page whose load started, never about:blank; handleLoadError, the Retry
     * button and the refresh item all work from it.
     */
    private String lastUrl;
    /**
     * True between onResume and onPause; handleLoadError shows its dialog only while this holds.
     */
    private boolean resumed;

    /**
     * With false, onCreate leaves WebView geolocation off and ChromeClient denies every prompt.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Calls a public no-argument WebView method by name through reflection; a missing method or a
     * failing call is ignored, so the call does nothing rather than crash.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
    }

    @Override
    public void onResume() {
        // Resumes the WebView and restarts cookie syncing, then marks the activity as resumed for
        // handleLoadError.
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onPause() {
        // Mirrors onResume: pauses the WebView, stops cookie syncing and clears the resumed flag.
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Both permissions are requested together under request code 1, the code
     * onRequestPermissionsResult checks for.
     */
    private static String[] locationPermissions = { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
    /**
     * The pending geolocation prompt: set by ChromeClient when runtime permission is missing, then
     * answered and cleared in onRequestPermissionsResult.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    private static AndromoActivity.MaterialChecker helper = new AndromoActivity.MaterialChecker();

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 with a prompt still pending is handled here; any other result goes to the
        // superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            // Permission is allowed only if every result is granted. An empty array leaves it
            // false, and for [GRANTED, DENIED] the loop first sets true, then false, and stops.
            boolean allowed = false;
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    } else {
                        allowed = true;
                    }
                }
            }
            // The answer is not retained by the WebView, so the page is asked again next time; the
            // fields are then cleared so one prompt is never answered twice.
            geoCallback.invoke(geoOrigin, allowed, false);
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Decides for each navigation whether the WebView loads it or another app gets it, and handles
     * load failures.
     */
    final class PageClient extends WebViewClient {

        /**
         * The last URL that handleUrl or the launch helpers dealt with; it starts empty and is
         * replayed when navigation reaches about:blank.
         */
        String lastHandledUrl = "";

        /**
         * Records the URI before trying the launch, so the about:blank replay can repeat it even
         * if the launch failed. Any exception from startActivity is caught, and a toast with the
         * given text is shown unless the id is 0.
         */
        private boolean launchIntent(String action, Uri uri, int failResourceId) {
            lastHandledUrl = uri.toString();
            try {
                Intent i = new Intent(action, uri);
                startActivity(i);
                return true;
            } catch (Exception e) {
                if (failResourceId != 0) {
                    Toast.makeText(getApplicationContext(), failResourceId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Like launchIntent, but IntentHelper builds the intent from the URI and the scheme, and
         * the failure toast is always the same text.
         */
        private boolean launchIntentForUri(Uri uri, String defaultScheme) {
            lastHandledUrl = uri.toString();
            try {
                Intent intent = IntentHelper.createIntent(uri, defaultScheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Acts only when the failing URL equals lastUrl, the page whose load last started. It
         * replaces that page with about:blank and shows the dialog only while the activity is
         * resumed and not finishing.
         */
        private void handleLoadError(WebView view, final String url) {
            if (lastUrl != null && lastUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612043713_c7c07e8e3a.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (lastUrl != null) {
                                // lastUrl still names the failed page here, because onPageStarted
                                // does not overwrite it for about:blank.
                                view.loadUrl(lastUrl);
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
        }

        /**
         * Returns true when the URL was handled here and the WebView must not load it, false to
         * let the WebView load it. The app-URI and tel, mailto, geo, market and vnd.youtube
         * branches always go to another app, while sms and smsto do so only when handleExternally
         * is off.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            final String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriHelper.isAppUri(uri)) {
                if (!IntentHelper.openUri(Website_1612043713_c7c07e8e3a.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastHandledUrl = uri.toString();
                return true;

            } else if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                launchIntent(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                return true;

            } else if (!handleExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntentForUri(IntentBuilder.buildUri(uri, 5432), scheme);
                return true;

            } else if ("mailto".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_email_clients_configured);
                return true;

            } else if ("geo".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;

            } else if ("market".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;

            } else if ("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;

            } else if (handleExternally) {
                Uri intentUri = null;
                String intentUrl = null;

                try {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        // Web URLs are loaded in the WebView itself.
                        lastHandledUrl = url;
                        return false;
                    }
                    intentUri = IntentBuilder.toExternalUri(uri);
                    intentUrl = intentUri.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), intentUrl);
                    } catch (android.content.ActivityNotFoundException e) {
                        // No activity can handle the intent.
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastHandledUrl = intentUrl;
                    return true;
                } catch (Exception e) {
                    String message;
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        message = getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri)));
                    } else {
                        if (intentUri != null) {
                            message = getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(intentUri));
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            lastHandledUrl = intentUrl;
                            return true;
                        }
                        message = getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri));
                    }
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
                lastHandledUrl = url;
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;

            } else if ("about:blank".equalsIgnoreCase(url)) {
                // handleLoadError() loads about:blank; go back to the last handled URL.
                Uri last = Uri.parse(lastHandledUrl);
                // True when the last handled scheme is one of those listed, all of which are
                // opened outside the WebView. Those are dispatched again through handleUrl, while
                // anything else is reloaded. For example, a last URL of mailto:x reopens the mail
                // app, while an https page is loaded again.
                boolean canHandleLast = false;

                if (last != null) {
                    String lastScheme = last.getScheme();
                    if ("andromo".equals(lastScheme)
                            || "tel".equals(lastScheme)
                            || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme)
                            || "market".equals(lastScheme)
                            || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme)
                            || "smsto".equals(lastScheme)) {
                        canHandleLast = true;
                    }
                }

                if (canHandleLast) {
                    // Links that cannot be loaded into the webview are handled again directly.
                    handleUrl(view, last);
                } else {
                    view.loadUrl(lastHandledUrl);
                }
                return true;
            }

            // Any other URL is recorded and loaded by the WebView.
            lastHandledUrl = url;
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is blocked by returning true, and is still recorded as the last
            // handled URL.
            if (url != null && !url.equals("")) {
                return handleUrl(view, Uri.parse(url));
            }
            lastHandledUrl = url;
            return true;
        }

        /**
         * Newer overload used from API 24; it goes through the same handleUrl logic with the
         * request's URI.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        /**
         * about:blank is skipped so that retry and refresh keep pointing at the real page after an
         * error.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                lastUrl = url;
            }

            pageLoading = true;
            updateRefreshState();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // We have no use for loading resources.
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state that onPageStarted began, and pushes cookies to storage once
            // the page is done.
            pageLoading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                // Once the blank error page is shown, the back history is dropped, so onKeyDown's
                // back handling does not step back into the failed load.
                view.clearHistory();
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The dead WebView is destroyed and released, and returning true tells the platform
            // the app handled the crash, so its process is not killed. From here on, the null
            // checks on webView skip all WebView work.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            return true;
        }
    }

    /**
     * Grants database storage and answers the page's geolocation prompts.
     */
    final class ChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url,
                        String databaseIdentifier, long quota,
                        long estimatedDatabaseSize,
                        long totalQuota,
                        WebStorage.QuotaUpdater quotaUpdater) {
            // The new quota is twice the estimated size, so an estimate of 5 MB yields 10 MB.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // If the feature is off, the prompt is denied; if both permissions are already held,
            // it is allowed. Otherwise the prompt is stored and answered once the user has
            // responded.
            if (geolocationEnabled) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612043713_c7c07e8e3a.this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                                || android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612043713_c7c07e8e3a.this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    geoCallback = callback;
                    geoOrigin = origin;

                    // When the system advises a rationale, a dialog comes first; otherwise the
                    // permission request starts at once.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1612043713_c7c07e8e3a.this, "android.permission.ACCESS_FINE_LOCATION")
                                || ActivityCompat.shouldShowRequestPermissionRationale(Website_1612043713_c7c07e8e3a.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        // Explain to the user why we need the permission and try again.
                        String message = getString(R.string.location_permission_request);

                        // Allow starts the system request, whose answer arrives in
                        // onRequestPermissionsResult; Deny answers the stored prompt with false
                        // right away.
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website_1612043713_c7c07e8e3a.this, locationPermissions, 1);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;

                                default:
                                    break;
                                }
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(Website_1612043713_c7c07e8e3a.this)
                            .setMessage(message)
                            .setPositiveButton("Allow", clickListener)
                            .setNegativeButton("Deny", clickListener)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                // Dismissing the dialog without choosing counts as a denial.
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    geoCallback.invoke(geoOrigin, false, false);
                                }
                            })
                            .create()
                            .show();
                    } else {
                        // Request permission now.
                        ActivityCompat.requestPermissions(Website_1612043713_c7c07e8e3a.this, locationPermissions, 1);
                    }
                } else {
                    callback.invoke(origin, true, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Expands the refresh item's action view while a page loads; onPageFinished collapses it
     * again.
     */
    protected final void updateRefreshState() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView's history first, and only when there is none does the key
        // reach the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
            // Builds and configures the WebView, then chooses what to load first.
            super.onCreate(savedInstanceState);

            // -1 marks a window colour not yet resolved.
            if (windowColor == -1) {
                windowColor = ThemeResolver.resolve(this);
            }
            setToolbarTitle(R.string.Website_1612043713_c7c07e8e3a_activity_title);

            // Bind the HTML widget which will display the web content.
            webView = findViewById(R.id.webView1);

            // Creates the cookie sync manager here, before onResume and the page callbacks call
            // getInstance on it.
            CookieSyncManager.createInstance(this);

            // Prepare the WebView for viewing some web content.
            webView.setWebChromeClient(new ChromeClient());
            // The setting is turned on only when the feature flag is set; ChromeClient checks the
            // same flag for prompts.
            if (geolocationEnabled) {
                webView.getSettings().setGeolocationEnabled(true);
            }
            webView.setWebViewClient(new PageClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setLightTouchEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            // Stores web databases under the app's own data directory, a path built from the
            // package name.
            webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
            webView.getSettings().setDomStorageEnabled(true);
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setAcceptFileSchemeCookies(true);
            // From API 21, pages may mix secure and insecure content, and third-party cookies are
            // accepted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Allow insecure content inside a secure page.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            }
            // Pinch zoom follows zoomEnabled while the on-screen zoom buttons stay hidden;
            // overview mode and the wide viewport follow the same flag.
            webView.getSettings().setBuiltInZoomControls(zoomEnabled);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setSupportZoom(zoomEnabled);
            webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
            webView.getSettings().setUseWideViewPort(zoomEnabled);

            // Downloads are offered to an app that can view the URL with its MIME type; if none
            // exists, IntentHelper opens the plain URL instead.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.parse(url), mimetype);
                    try {
                        startActivity(i);
                    } catch (android.content.ActivityNotFoundException e) {
                        IntentHelper.openUrl(webView.getContext(), url);
                    }
                }
            });
            // Assign the URL to be loaded. When started from a navigation page, that page is shown
            // from the assets. Otherwise, the default web page/url is shown.
            String page = "";
            Intent intent = getIntent();
            if (intent != null) {
                page = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
            }

            // A navigation page extra takes priority and is appended to the bundled asset path;
            // saved state comes next, and the string resource URL is the fallback.
            if (page != null && !page.equals("")) {
                webView.loadUrl("file:///android_asset/Website_1612043713_c7c07e8e3a" + page);

            } else if (savedInstanceState != null) {
                // Restore previous state.
                webView.restoreState(savedInstanceState);

            } else {
                // Navigate to full URL.
                webView.loadUrl(getString(R.string.Website_1612043713_c7c07e8e3a_webview_content));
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved WebView state is what onCreate restores when no navigation page was requested.
        super.onSaveInstanceState(outState);
        // Save state of the webview so it can be restored.
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard matters because onRenderProcessGone may already have destroyed and cleared the
        // WebView.
        if (webView != null) {
            webView.destroy();
        }
    }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.webview_options_menu, menu);
            // A page may have started before this menu existed, so the loading state is applied
            // now that the item is known.
            refreshItem = menu.findItem(R.id.refresh);
            if (pageLoading) {
                updateRefreshState();
            }

            return super.onCreateOptionsMenu(menu);
        }


        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                
                // Refresh loads lastUrl, which after an error is the failed page rather than
                // about:blank; with no page started yet, it falls back to reload.
                case R.id.refresh:
                    // Reload the current content.
                    if (webView != null) {
                        if (lastUrl != null) {
                            webView.loadUrl(lastUrl);
                        } else {
                            webView.reload();
                        }
                    }
                    break;

                default:
                    return super.onOptionsItemSelected(item);
            }
            return true;
        }

    // AndromoActivity callbacks.

    @Override
    protected String getActivityTitleForAnalytics() {
        // Analytics uses the same title string as the toolbar.
        return getString(R.string.Website_1612043713_c7c07e8e3a_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared static helper whether the parent is reachable, using the key "material".
        return helper.isReachable(this, "material");
    }

}
