/*
 * Hosts a WebView screen that loads a bundled asset page named in the launching intent, a saved
 * WebView state, or a default URL from resources. PageClient.handleUrlLoad decides for each
 * navigation whether the WebView loads the URL or it is handed to another app through an intent.
 * Every path records lastUrl, so that after the blank error page a retry can replay the last link.
 * The activity and both inner clients share currentUrl, pageLoading, refreshItem, isResumed and
 * the pending geolocation callback and origin. ChromeClient parks a geolocation callback while a
 * runtime permission request is open, and onRequestPermissionsResult answers it and clears it.
 */
package com.draledor.loaloa;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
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

public class Website_1612044285_b68944688e extends AndromoActivity {
    /**
     * Assigned in onCreate and set back to null in onRenderProcessGone, which is why most methods
     * check it for null before use.
     */
    WebView webView;

    /**
     * windowColor uses -1 as a sentinel for not yet resolved, and onCreate resolves it only while
     * it still holds -1.
     */
    private static AndromoActivity.MaterialChecker materialChecker = new AndromoActivity.MaterialChecker(); int windowColor = -1;

    /**
     * Stays null until onCreateOptionsMenu runs, so every indicator call checks it first.
     */
    MenuItem refreshItem;

    /**
     * Holds the last URL whose load started, excluding about:blank. Refresh and Retry reload it,
     * and showConnectionErrorDialog uses it to tell a main-page failure from a sub-resource
     * failure.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the connection error dialog is shown only while it is
     * true.
     */
    private boolean isResumed;
    private int pendingCode = -1;

    /**
     * While false, sms and smsto links go through startIntentFromUri. While true, they skip that
     * branch and reach the generic custom-scheme branch in handleUrlLoad.
     */
    private boolean customSchemeHandling = false;

    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu created mid-load can still
     * start the refresh indicator.
     */
    private boolean pageLoading = false;

    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    /**
     * Both permissions are requested together with request code 1, and onRequestPermissionsResult
     * matches on that same code.
     */
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * This field and pendingLocationOrigin hold the WebView's geolocation prompt while a
     * permission request or rationale dialog is open. A result is delivered only when both are
     * non-null.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    // Calls a no-argument WebView method by name, ignoring it where unavailable.
    private void invokeWebViewMethod(String methodName) {
        // getMethod finds public methods, inherited ones included. A missing method, or any
        // exception thrown by the call, is swallowed, so the call then quietly does nothing.
        if (webView != null) {
            try {
                java.lang.reflect.Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            }
        }
    }

    /**
     * Shows loading by expanding the refresh item's action view, and onPageFinished collapses it
     * again. It does nothing before the menu exists; onCreateOptionsMenu catches up by checking
     * pageLoading.
     */
    protected final void startRefreshIndicator() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1612044285_b68944688e_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {return false;}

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
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);

        // Resolves the theme colour only while the field still holds its -1 sentinel.
        if (windowColor == -1) {windowColor = ThemeResolver.resolve(this);}

        setToolbarTitle(R.string.Website_1612044285_b68944688e_activity_title);

        // The CookieSyncManager instance must exist before getInstance is called in onPause,
        // onResume and onPageFinished, so it is created here first.
        android.webkit.CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);

        webView.setWebChromeClient(new ChromeClient());
        // Geolocation is enabled on the WebView only when the flag is set, and ChromeClient checks
        // the same flag before granting any prompt.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name; for package "a.b" it becomes
        // "/data/data/a.b/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        android.webkit.CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookie settings exist only from Lollipop onward, so
        // they are applied inside this version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true); }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) { webView.getSettings().setPluginState(WebSettings.PluginState.ON); }
        // The one zoomEnabled flag drives built-in zoom, zoom support, overview mode and wide
        // viewport together. The on-screen zoom buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are not saved by the WebView. The URL and MIME type go to any app that can
        // view them, and IntentHelper.openUrl is the fallback when no app matches.
        webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                android.content.Intent downloadIntent = new android.content.Intent(android.content.Intent.ACTION_VIEW );
                downloadIntent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(downloadIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        // getStringExtra returns null when the extra is absent, which is why the check below tests
        // for null as well as for empty.
        String pageUrl = "";

        android.content.Intent intent = getIntent();
        if (intent != null) {
            pageUrl = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }
        if (pageUrl != null && !pageUrl.equals("")) {
            String url = "file:///android_asset/" + "Website_1612044285_b68944688e" + pageUrl;
            webView.loadUrl(url);
        }

        else {
            // Restores the back/forward history written by onSaveInstanceState; only a fresh start
            // loads the default URL from resources.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website_1612044285_b68944688e_webview_content));
            }
        }

        // onDelayedAdLoad repeats this same banner call into the same layout.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), com.draledor.loaloa.ads.AdConfig.contentBanner);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // If onPageStarted ran before the menu existed, the indicator could not be shown then, so
        // it is started here.
        refreshItem = menu.findItem(R.id.refresh);

        if (pageLoading) {
            startRefreshIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), com.draledor.loaloa.ads.AdConfig.contentBanner);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

        // Back first walks the WebView history and falls to the default handling only when there
        // is none. onPageFinished clears history on about:blank, so Back never returns to the
        // blank error page.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Loads currentUrl rather than calling reload. After an error the WebView
                    // shows about:blank, which reload would simply reload, while currentUrl still
                    // holds the failed page.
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
        // Pauses the WebView through reflection and stops cookie syncing; onResume reverses both
        // steps.
        invokeWebViewMethod("onPause");
        android.webkit.CookieSyncManager.getInstance().stopSync();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a parked prompt is handled here; anything else goes to the base
        // class.
        if (requestCode == 1 && pendingLocationCallback != null && pendingLocationOrigin != null) {
            boolean granted = false;
            // Location counts as granted only if every entry is granted. For example, [GRANTED,
            // DENIED] gives false, and an empty array also gives false. The third argument false
            // asks the WebView not to remember the decision.
            if (grantResults.length > 0) {
                granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {granted = false; break;}
                }
            }
            pendingLocationCallback.invoke(pendingLocationOrigin, granted, false);
            // Clearing both fields ensures a later result cannot answer a callback that has
            // already been answered.
            pendingLocationCallback = null;
            pendingLocationOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        android.webkit.CookieSyncManager.getInstance().startSync();
        isResumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Writes the WebView history into the bundle that onCreate later passes to
            // restoreState.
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
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example, an estimate of 5 MB raises the quota
            // to 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // When both location permissions are already held, the origin is allowed at once
                // and no request is made.
                if ((android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044285_b68944688e.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        && (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044285_b68944688e.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    callback.invoke(origin, true, false);
                    return;
                }

                // The prompt is parked here until onRequestPermissionsResult, or the rationale
                // dialog's Deny or cancel, answers it.
                pendingLocationCallback = callback;
                pendingLocationOrigin = origin;

                // If either permission needs a rationale, a dialog explains first: Allow starts
                // the request, while Deny or cancel refuses the origin. Otherwise the request
                // starts directly.
                if ((android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044285_b68944688e.this, Manifest.permission.ACCESS_FINE_LOCATION))
                        || (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044285_b68944688e.this, Manifest.permission.ACCESS_COARSE_LOCATION))) {
                    String rationale = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            switch (which) {
                                case Dialog.BUTTON_POSITIVE:
                                    android.support.v4.app.ActivityCompat.requestPermissions(Website_1612044285_b68944688e.this, locationPermissions, 1);
                                    break;
                                case Dialog.BUTTON_NEGATIVE:
                                    pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                    break;
                                default:
                                    break;
                            }

                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                        }
                    };
                    new android.support.v7.app.AlertDialog.Builder(Website_1612044285_b68944688e.this)
                            .setMessage(rationale)
                            .setPositiveButton("Allow", listener)
                            .setNegativeButton("Deny", listener)
                            .setOnCancelListener(cancelListener).create().show();

                } else {
                    android.support.v4.app.ActivityCompat.requestPermissions(Website_1612044285_b68944688e.this, locationPermissions, 1);
                }
            } else {
                // With geolocation turned off, every origin is refused without asking the user.
                callback.invoke(origin, false, false);
            }
        }
    }

    final class PageClient extends WebViewClient {
        /**
         * Holds the last URL that handleUrlLoad or its helpers acted on; the about:blank branch
         * replays it.
         */
        String lastUrl = "";


        private void showConnectionErrorDialog(WebView view, String url) {
            // Acts only when the failing URL is the main page in currentUrl, so sub-resource
            // failures are ignored. The error page is replaced by about:blank, and the dialog
            // appears only while the activity is resumed and not finishing.
            if ((Website_1612044285_b68944688e.this.currentUrl != null) && Website_1612044285_b68944688e.this.currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (isResumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(Website_1612044285_b68944688e.this);
                    dialogBuilder.setTitle("No Internet connection");
                    dialogBuilder.setMessage("Please check your connection and try again.");
                    dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int id) {
                            if (currentUrl != null) {
                                // currentUrl still names the failed page here, because
                                // onPageStarted does not store about:blank.
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.create().show();
                }
            }
        }

        private boolean startIntentFromUri(Uri uri, String scheme) {
            // lastUrl is recorded before the attempt, so a failed launch can still be replayed.
            // Any exception leads to the toast and a false result.
            lastUrl = uri.toString();
            try {
                android.content.Intent intent = IntentHelper.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception ignored) {
            }
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            return false;
        }

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// This is the request-based overload; it and the String overload both funnel into
			// handleUrlLoad.
			return handleUrlLoad(view, request.getUrl());
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL loads nothing: true is returned and lastUrl is set to that
			// value.
			if (url != null && !url.equals("")) {
				Uri uri = Uri.parse(url);
				return handleUrlLoad(view, uri);
			}
			lastUrl = url;
			return true;
		}

		private boolean handleUrlLoad(WebView view, Uri uri) {
			// Returns true when the navigation was handled outside the WebView, or suppressed, and
			// false to let the WebView load it. Checks run in a fixed order: app URIs, tel, sms
			// and smsto (only while customSchemeHandling is false), mailto, geo, market,
			// vnd.youtube, the custom-scheme branch, and finally the asset and about:blank cases.
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriHelper.isAppUri(uri)) {
				if (!IntentHelper.openUri(Website_1612044285_b68944688e.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}
			else if ("tel".equals(scheme) == true) {
				// tel links open the dialer with ACTION_DIAL, which fills in the number but does
				// not place the call.
				launchActionIntent(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
				return true;
			}
			else if ((customSchemeHandling == false) && (("sms".equals(scheme)) || ("smsto".equals(scheme) == true))) {
				startIntentFromUri(IntentBuilder.buildUri(uri, 5432), scheme);
				return true;
			}

			else if ("mailto".equals(scheme) == true) {
				launchActionIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}

			else if ("geo".equals(scheme) == true) {
				launchActionIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}

			else if("market".equals(scheme) == true) {
				launchActionIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}

			else if("vnd.youtube".equals(scheme) == true) {
				launchActionIntent(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}

			else if (customSchemeHandling == true) {
                // URIs that UriHelper marks for the WebView return false and load in place. Other
                // URIs are converted with toExternalUri and opened externally. A failure in the
                // inner open shows a toast but still records newUrl and returns true.
                android.net.Uri newUri = null;
                String newUrl = null;
                try
                     {if (UriHelper.shouldLoadInWebView(uri)) {
                    lastUrl = url;
                    return false;}
                     newUri = IntentBuilder.toExternalUri(uri);
                     newUrl = newUri.toString();
                         try {
                             IntentHelper.openUrl(view.getContext(), newUrl);
                         } catch (android.content.ActivityNotFoundException ignored) {
                             Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();}
                         lastUrl = newUrl;
                         return true;
                     }
                 catch (Exception ignored) {
                    // Chooses which URL the failure toast shows: the original if it was meant for
                    // the WebView, the converted one if conversion succeeded, otherwise the
                    // original. All three outcomes return true.
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                    } else {
                        if (newUri != null) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(newUri)), Toast.LENGTH_SHORT).show();
                            lastUrl = newUrl;
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                            lastUrl = url;
                        }
                    }
                                        return true;
                 }
            }

            // This asset URL always loads in the WebView and leaves lastUrl unchanged.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }

            // After the error page, retry the last handled link or reload it.
            else if("about:blank".equalsIgnoreCase(url)) {
                Uri lastUri = Uri.parse(lastUrl);
                boolean isAppSupported = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    // App schemes are sent back through handleUrlLoad, so they open externally
                    // again; any other lastUrl reloads in the WebView. For example, "mailto:x" is
                    // re-dispatched, while an https URL is loaded.
                    isAppSupported = "andromo".equals(lastScheme) ||
                            "tel".equals(lastScheme) ||
                            "mailto".equals(lastScheme) ||
                            "geo".equals(lastScheme) ||
                            "market".equals(lastScheme) ||
                            "vnd.youtube".equals(lastScheme) ||
                            "sms".equals(lastScheme) ||
                            "smsto".equals(lastScheme);
                }
                if (isAppSupported) {
                    handleUrlLoad(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }

            // An ordinary URL is recorded, and false lets the WebView load it.
            lastUrl = url;

            return false;
        }

        private boolean launchActionIntent(String action, Uri uri, int errorResourceId) {
            // lastUrl is recorded before the launch. Any launch failure shows the given string as
            // a toast unless its id is 0, and then returns false.
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception ignored) {
            }

            if (errorResourceId != 0) {Toast.makeText(getApplicationContext(), errorResourceId, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
            
        }            @Override
        public final void onPageFinished(WebView view, String url) {
            // Stops the loading indicator and flushes cookies. On about:blank it also clears
            // history, so earlier pages and the blank page drop out of Back navigation.
            pageLoading = false;
            if (refreshItem != null) {android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);}
            android.webkit.CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {view.clearHistory();}
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so that currentUrl keeps naming the failed page for Retry and
            // Refresh.
            if (!url.equals("about:blank")) {currentUrl = url;}
            pageLoading = true;
            startRefreshIndicator();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both onReceivedError overloads route to the same dialog logic; the currentUrl match
            // inside it filters out failures of sub-resources.
            showConnectionErrorDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showConnectionErrorDialog(view, request.getUrl().toString());
        }


        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys the shared view and nulls the field, which makes the later null checks in
            // the lifecycle and menu methods skip all WebView work. Returning true tells the
            // system the crash was handled, so the app process is not killed.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Defers to the default, which returns null and lets the WebView fetch the resource
            // itself.
            return super.shouldInterceptRequest(view, url);
        }
    }



}
