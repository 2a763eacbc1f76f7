/*
 * Shows one web page inside a WebView. At startup it loads a bundled asset page named by the
 * launching intent, a saved WebView state, or a configured start URL, and it places a banner ad
 * below the page. UrlWebViewClient checks every navigation and either lets the WebView load it or
 * hands it to another app through an intent; it also remembers the last URL so it can replay it
 * after a blank page, and shows a retry dialog when the main page fails. ChromeWebClient enlarges
 * storage quotas and handles geolocation prompts. It parks the WebView callback in
 * pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult answers it. The shared
 * fields currentUrl, loading, resumed and refreshMenuItem link page events to the refresh spinner,
 * the refresh menu item and the error dialog.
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

import com.draledor.loaloa.ads.AdConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website_1612044298_3fce75b566 extends AndromoActivity {
    /**
     * Taken from the layout in onCreate and set to null again when the renderer process dies, so
     * every later use checks for null first.
     */
    WebView webView;
    /**
     * Stays null until onCreateOptionsMenu runs, and page events can arrive before that; the
     * loading flag lets menu creation start the spinner late.
     */
    MenuItem refreshMenuItem;
    /**
     * Both permissions are always requested together under request code 1, and
     * onRequestPermissionsResult matches on that same code.
     */
    private static String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Holds a geolocation prompt that is still waiting for the system permission result;
     * onRequestPermissionsResult answers it and then clears it together with pendingGeoOrigin.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Static, so every instance of this activity shares one checker; isParentReachable uses it.
     */
    private static AndromoActivity.MaterialChecker parentHelper = new AndromoActivity.MaterialChecker();
    /**
     * -1 means the theme color has not been resolved yet; onCreate resolves it once.
     */
    int themeColor = -1;
    /**
     * The last URL that started loading, other than about:blank. Refresh, the error filter and the
     * Retry button all use it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the error dialog is shown only while it is true.
     */
    private boolean resumed;
    private int requestCode = -1;
    /**
     * When true, URLs that UriHelper does not keep in the WebView are opened in other apps, and
     * sms links take the external path instead of the SMS intent.
     */
    private boolean openExternally = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so onCreateOptionsMenu can tell whether
     * a load is in progress.
     */
    private boolean loading = false;
    /**
     * Controls both the WebView geolocation setting and the prompt handling; while it is false,
     * every origin that asks for location is refused.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch that drives all five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;

    // Calls a WebView method by name via reflection; missing or failing methods are ignored.
    private void invokeWebViewMethod(String methodName) {
        if(webView != null) {
            try {
                // getMethod is called with no parameter types, so it finds only public no-argument
                // methods. For example, "onPause" resolves to WebView.onPause().
                Method method = WebView.class.getMethod(methodName);
                method.invoke(this.webView);
            } catch (NoSuchMethodException ignored) {
                ;
            } catch (IllegalAccessException ignored) {
                ;
            } catch (InvocationTargetException ignored) {
                ;
            }
        }

    }
    /**
     * Expanding the refresh item's action view shows the progress spinner, and onPageFinished
     * collapses it. This does nothing before the menu exists.
     */
    protected final void startRefreshAnimation() {
        if(this.refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(this.refreshMenuItem);
        }

    }
    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Website_1612044298_3fce75b566_activity_title);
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
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    protected boolean isDetailActivity() {
        return false;
    }
    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    /**
     * Only delegates. The back key first steps back through page history in onKeyDown, which
     * consumes the key before this runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The -1 sentinel makes this run only when no color has been set yet.
        if(this.themeColor == -1) {
            this.themeColor = ThemeResolver.resolve(this);
        }

        this.setToolbarTitle(R.string.Website_1612044298_3fce75b566_activity_title);
        // Creates the cookie sync singleton here because onPause, onResume and onPageFinished all
        // call getInstance on it later.
        CookieSyncManager.createInstance(this);
        // The view comes from the webview_main layout supplied by setContentView().
        this.webView = this.findViewById(R.id.webView1);
        // The chrome client handles database quota and geolocation prompts, and the view client
        // below decides how each navigation is handled.
        this.webView.setWebChromeClient(new Website_1612044298_3fce75b566.ChromeWebClient());
        if(this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }

        this.webView.setWebViewClient(new Website_1612044298_3fce75b566.UrlWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name; for a package com.example it becomes
        // "/data/data/com.example/databases/".
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // The mixed-content mode and the per-view third-party cookie settings exist only from
        // Lollipop on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Built-in zoom is turned on while the on-screen zoom buttons stay hidden, so pinch zoom
        // works without any visible controls.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // A download is handed to whichever app handles VIEW for that URL and MIME type; if none
        // exists, IntentHelper.openUrl gets the plain URL instead.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimeType);

                try {
                    Website_1612044298_3fce75b566.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openUrl(Website_1612044298_3fce75b566.this.webView.getContext(), url);
                }

            }
        });
        // getStringExtra returns null when the extra is absent, so the check below tests for both
        // null and empty.
        String navigationPage = "";
        Intent intent = this.getIntent();
        if(intent != null) {
            navigationPage = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }

        if(navigationPage != null && !navigationPage.equals("")) {
            String assetUrl = "file:///android_asset/Website_1612044298_3fce75b566" + navigationPage;
            this.webView.loadUrl(assetUrl);
        } else if(savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        } else {
            this.webView.loadUrl(this.getString(R.string.Website_1612044298_3fce75b566_webview_content));
        }

        AdLoader.loadBanner(this, this.findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The menu can be built after a page has started loading, so the spinner is started here
        // if a load is still in progress.
        this.refreshMenuItem = menu.findItem(R.id.refresh);
        if(this.loading) {
            this.startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the content banner again into the same layout slot when the base class signals a
        // delayed ad load.
        AdLoader.loadBanner(this, this.findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view may already be null if the renderer process died earlier.
        if(this.webView != null) {
            this.webView.destroy();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves through WebView history first, and only an empty history passes the
        // key to the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.refresh:
                if(this.webView != null) {
                    // After an error the view shows about:blank, but currentUrl still holds the
                    // failed page, so refresh retries that page. reload() is used only when no
                    // page has started loading yet.
                    if(this.currentUrl != null) {
                        this.webView.loadUrl(this.currentUrl);
                    } else {
                        this.webView.reload();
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
        // Pauses the WebView's timers and media through the reflective call, then stops cookie
        // syncing until onResume.
        this.invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the requests made in ChromeWebClient. If no prompt is pending, case 1
        // falls through to default and the superclass gets the result.
        switch(requestCode) {
            case 1:
                if(this.pendingGeoCallback != null && this.pendingGeoOrigin != null) {
                    // Location is granted only when every requested permission was granted.
                    boolean granted = false;
                    // An empty result array, as from an interrupted request, leaves granted false.
                    // [GRANTED, DENIED] also gives false because one denial is enough.
                    if(grantResults.length > 0) {
                        granted = true;
                        int count = grantResults.length;

                        for(int index = 0; index < count; ++index) {
                            int result = grantResults[index];
                            if(result != PackageManager.PERMISSION_GRANTED) {
                                granted = false;
                                break;
                            }
                        }
                    }

                    // The final false tells WebView not to remember the decision. Clearing both
                    // fields stops a later result from answering the same prompt a second time.
                    this.pendingGeoCallback.invoke(this.pendingGeoOrigin, granted, false);
                    this.pendingGeoCallback = null;
                    this.pendingGeoOrigin = null;
                    return;
                }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        this.invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(this.webView != null) {
            // Pairs with restoreState in onCreate, which runs when no navigation page was passed
            // in the intent.
            this.webView.saveState(outState);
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
        // Supplies the layout that contains webView1 and contentAdLayout, which onCreate looks up.
        this.setContentView(R.layout.webview_main);
    }

    /**
     * Handles load errors and URL overrides for the activity's WebView, and uses lastUrl to replay
     * navigations that end on about:blank.
     */
    final class UrlWebViewClient extends WebViewClient {
        /**
         * The last URL the override logic handled, including URLs sent to other apps; it is
         * replayed when a navigation to about:blank is intercepted.
         */
        String lastUrl = "";

        private void handleLoadError(final WebView view, String failingUrl) {
            // Only failures of the main page, whose URL equals currentUrl, are handled; failed
            // subresources with other URLs are ignored. The blank page replaces the browser's
            // error page.
            if(Website_1612044298_3fce75b566.this.currentUrl != null && Website_1612044298_3fce75b566.this.currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                // The dialog is shown only while the activity is resumed and not finishing, so it
                // never opens over a paused or closing screen.
                if(Website_1612044298_3fce75b566.this.resumed && !Website_1612044298_3fce75b566.this.isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612044298_3fce75b566.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // Because onPageStarted ignores about:blank, currentUrl still names
                            // the failed page when Retry is pressed.
                            if(Website_1612044298_3fce75b566.this.currentUrl != null) {
                                view.loadUrl(Website_1612044298_3fce75b566.this.currentUrl);
                            }

                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }

        }
        /**
         * Records the URI in lastUrl before trying, then returns false with a toast on any
         * exception from building or starting the intent.
         */
        private boolean startUriIntent(Uri uri, String scheme) {
            this.lastUrl = uri.toString();

            try {
                Intent intent = IntentHelper.createIntent(uri, scheme);
                Website_1612044298_3fce75b566.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Website_1612044298_3fce75b566.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        /**
         * Returns true when the navigation was consumed here and false to let the WebView load it.
         * Checks run in order: app URIs, tel, sms/smsto (in-WebView mode only), mailto, geo,
         * market, vnd.youtube, and then the external or in-WebView branch.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // App URIs are opened through IntentHelper and always consumed; failure only adds a
            // toast naming the display URL.
            if(UriHelper.isAppUri(uri)) {
                if(!IntentHelper.openUri(Website_1612044298_3fce75b566.this, uri)) {
                    Toast.makeText(Website_1612044298_3fce75b566.this.getApplicationContext(), Website_1612044298_3fce75b566.this.getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }

                this.lastUrl = uri.toString();
                return true;
            } else if("tel".equals(scheme)) {
                // Uses DIAL rather than a direct call, so the dialer opens with the number filled
                // in and waits for the user.
                this.launchIntent("android.intent.action.DIAL", IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
                return true;
            } else {
                if(!Website_1612044298_3fce75b566.this.openExternally) {
                    if("sms".equals(scheme) || "smsto".equals(scheme)) {
                        this.startUriIntent(IntentBuilder.buildUri(uri, 5432), scheme);
                        return true;
                    }
                }

                if("mailto".equals(scheme)) {
                    this.launchIntent("android.intent.action.VIEW", IntentBuilder.buildUri(uri, 5418), R.string.no_email_clients_configured);
                    return true;
                }

                if("geo".equals(scheme)) {
                    this.launchIntent("android.intent.action.VIEW", IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                    return true;
                }

                if("market".equals(scheme)) {
                    this.launchIntent("android.intent.action.VIEW", IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                    return true;
                }

                if("vnd.youtube".equals(scheme)) {
                    this.launchIntent("android.intent.action.VIEW", IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
                    return true;
                }

                // External mode: URIs that UriHelper keeps in the WebView load normally, and all
                // others are converted and opened in another app.
                if(Website_1612044298_3fce75b566.this.openExternally) {
                    Uri externalUri = null;
                    String externalUrl = null;
                    try {
                        if(UriHelper.shouldLoadInWebView(uri)) {
                            this.lastUrl = url;
                            return false;
                        }

                        // If toExternalUri throws, externalUri stays null, and the fallback toast
                        // below uses the original URI instead.
                        externalUri = IntentBuilder.toExternalUri(uri);
                        externalUrl = externalUri.toString();

                        try {
                            // A missing handler app is caught here and shown as a toast, so the
                            // navigation is still consumed and recorded.
                            IntentHelper.openUrl(view.getContext(), externalUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Website_1612044298_3fce75b566.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }

                        this.lastUrl = externalUrl;
                        return true;
                    } catch (Exception e) {
                        // Any other failure is reported by the toasts below.
                    }

                    // The toast depends on how far the try got. For a WebView-bound URI it shows
                    // the formatted display URL; if the external URI was built, it shows that URI
                    // and records it; otherwise it shows the original URI.
                    if(UriHelper.shouldLoadInWebView(uri)) {
                        Toast.makeText(Website_1612044298_3fce75b566.this.getApplicationContext(), Website_1612044298_3fce75b566.this.getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if(externalUri != null) {
                        Toast.makeText(Website_1612044298_3fce75b566.this.getApplicationContext(), Website_1612044298_3fce75b566.this.getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                        this.lastUrl = externalUrl;
                        return true;
                    } else {
                        Toast.makeText(Website_1612044298_3fce75b566.this.getApplicationContext(), Website_1612044298_3fce75b566.this.getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }

                    this.lastUrl = url;
                    return true;
                } else {
                    // The webkit asset directory URL always loads in the WebView.
                    if("file:///android_asset/webkit/".equals(url)) {
                        return false;
                    }

                    // A blank page follows a load error; replay the last URL instead.
                    if("about:blank".equalsIgnoreCase(url)) {
                        // If the last URL used a scheme handled above, such as "tel:123", the
                        // override runs again and the intent is relaunched; any other URL is
                        // loaded in the view again.
                        Uri lastUri = Uri.parse(this.lastUrl);
                        boolean handledScheme = false;
                        if(lastUri != null) {
                            String lastScheme = lastUri.getScheme();
                            handledScheme = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                        }

                        if(handledScheme) {
                            this.handleUrlOverride(view, lastUri);
                        } else {
                            view.loadUrl(this.lastUrl);
                        }

                        return true;
                    } else {
                        // Any other URL is recorded and then loaded by the WebView itself.
                        this.lastUrl = url;
                        return false;
                    }
                }
            }
        }
        /**
         * Records lastUrl first and then starts an activity for the action and URI. An
         * errorMessageId of 0 suppresses the toast on failure; success returns true.
         */
        private boolean launchIntent(String action, Uri uri, int errorMessageId) {
            this.lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                Website_1612044298_3fce75b566.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                if(errorMessageId != 0) {
                    Toast.makeText(Website_1612044298_3fce75b566.this.getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }
        @Override
        public final void onLoadResource(WebView view, String url) {
        }
        @Override
        public final void onPageFinished(WebView view, String url) {
            // Ends the loading state and hides the spinner, then flushes cookies so the session
            // survives the app closing.
            Website_1612044298_3fce75b566.this.loading = false;
            if(Website_1612044298_3fce75b566.this.refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Website_1612044298_3fce75b566.this.refreshMenuItem);
            }

            CookieSyncManager.getInstance().sync();
            // When about:blank finishes, the whole back history is cleared, so the back key cannot
            // return to the blank page or the pages before it.
            if(url.equals("about:blank")) {
                view.clearHistory();
            }

        }
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is not recorded, which keeps currentUrl pointing at the real page for
            // refresh, Retry and error matching.
            if(!url.equals("about:blank")) {
                Website_1612044298_3fce75b566.this.currentUrl = url;
            }

            Website_1612044298_3fce75b566.this.loading = true;
            Website_1612044298_3fce75b566.this.startRefreshAnimation();
        }
        @Override
        @SuppressWarnings("deprecation")
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older error callback. Both error callbacks pass the failing URL to
            // handleLoadError, which filters by currentUrl.
            this.handleLoadError(view, failingUrl);
        }
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This variant also reports subresource failures, and handleLoadError ignores those
            // because their URL differs from currentUrl.
            this.handleLoadError(view, request.getUrl().toString());
        }
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys the dead view and clears the field, so later lifecycle calls skip it.
            // Returning true tells the system the crash was handled, so the app process is not
            // killed.
            if(Website_1612044298_3fce75b566.this.webView != null) {
                Website_1612044298_3fce75b566.this.webView.destroy();
                webView = null;
            }

            return true;
        }
        @Override
        @SuppressWarnings("deprecation")
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer API entry point; it feeds the request URI into the same override logic as the
            // string variant.
            return this.handleUrlOverride(view, request.getUrl());
        }
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without loading, and lastUrl records it as given.
            if(url != null && !url.equals("")) {
                return this.handleUrlOverride(view, Uri.parse(url));
            } else {
                this.lastUrl = url;
                return true;
            }
        }
    }

    /**
     * Chrome client that enlarges storage quotas and settles geolocation prompts, either at once
     * or through the pending fields.
     */
    final class ChromeWebClient extends WebChromeClient {
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // The new quota is twice the estimated size; for example, an estimated 5 MB database
            // gets a 10 MB quota.
            quotaUpdater.updateQuota(2L * estimatedDatabaseSize);
        }
        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
            if(Website_1612044298_3fce75b566.this.geolocationEnabled) {
                // When both permissions are already held, access is granted at once and the
                // decision is not kept by WebView.
                if(android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044298_3fce75b566.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044298_3fce75b566.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // The callback is parked before asking so that onRequestPermissionsResult or
                    // the dialog listeners can answer it later.
                    Website_1612044298_3fce75b566.this.pendingGeoCallback = callback;
                    Website_1612044298_3fce75b566.this.pendingGeoOrigin = origin;
                    // If neither permission needs a rationale, the system dialog is requested
                    // directly; otherwise an explanation dialog comes first.
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044298_3fce75b566.this, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044298_3fce75b566.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        ActivityCompat.requestPermissions(Website_1612044298_3fce75b566.this, locationPermissions, 1);
                    } else {
                        String message = Website_1612044298_3fce75b566.this.getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Deny refuses the origin at once. Allow starts the system
                                // request, whose answer arrives through
                                // onRequestPermissionsResult.
                                switch(which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        Website_1612044298_3fce75b566.this.pendingGeoCallback.invoke(Website_1612044298_3fce75b566.this.pendingGeoOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1612044298_3fce75b566.this, locationPermissions, 1);
                                    default:
                                }
                            }
                        };
                        // Dismissing the explanation dialog, for example with the back key, is
                        // treated as a denial.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialog) {
                                Website_1612044298_3fce75b566.this.pendingGeoCallback.invoke(Website_1612044298_3fce75b566.this.pendingGeoOrigin, false, false);
                            }
                        };
                        (new android.support.v7.app.AlertDialog.Builder(Website_1612044298_3fce75b566.this)).setMessage(message).setPositiveButton("Allow", clickListener).setNegativeButton("Deny", clickListener).setOnCancelListener(cancelListener).create().show();
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }
}
