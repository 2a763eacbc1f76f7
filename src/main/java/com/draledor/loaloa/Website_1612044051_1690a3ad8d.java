/*
 * Hosts a WebView screen that loads one of three things: a bundled asset page named by an intent
 * extra, a restored saved state, or a default URL from resources. LoadingWebViewClient routes
 * every navigation through handleUrl, which sends special schemes to other apps and records
 * lastUrl so a later about:blank can be replayed. ChromeClientImpl answers geolocation prompts and
 * parks the callback and origin in fields until onRequestPermissionsResult resolves them under
 * request code 1. Page start and finish toggle pageLoading and the refresh action view, while
 * lifecycle callbacks pause and resume the WebView reflectively, start and stop cookie sync, and
 * save its state.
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

public class Website_1612044051_1690a3ad8d extends AndromoActivity {

    /**
     * Both location permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches to answer a parked geolocation prompt.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    /**
     * Shared by all instances and only consulted by isParentReachable with the "material" key.
     */
    private static MaterialChecker helper = new MaterialChecker();
    /**
     * Assigned in onCreateOptionsMenu and null until the menu is inflated, so showRefreshIndicator
     * and onPageFinished check it first.
     */
    MenuItem refreshMenuItem;
	WebView webView;

	/**
	 * Last non-blank URL the WebView started loading; Refresh and Retry reload it, and
	 * showRetryDialog compares it with the failing URL.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; the retry dialog is only built while resumed and not
	 * finishing.
	 */
	private boolean resumed;
    /**
     * -1 means unresolved; onCreate fills it from ThemeResolver only in that case.
     */
    int customWindowColor = -1;

    private int lastTheme = -1;
	/**
	 * Not set to true in this class, so sms/smsto links go through launchExternalIntent and the
	 * custom-handler branch of handleUrl is skipped.
	 */
	private boolean useCustomUrlHandler = false;
	private boolean pageLoading = false;
    /**
     * Not set to true in this class, so onCreate leaves WebView geolocation off and every prompt
     * is refused at once.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Pending geolocation answer, held across the permission request together with geoOrigin.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

	/**
	 * Calls a public no-argument WebView method by name through reflection and ignores any
	 * failure; does nothing once webView is null, for example after a renderer crash.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	final class ChromeClientImpl extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                            long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants double the site's estimate, e.g. an estimated 5 MB becomes a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044051_1690a3ad8d.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                        android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044051_1690a3ad8d.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                    // Both permissions are already granted, so the origin is allowed without
                    // retaining the decision (third argument false), and the next prompt asks
                    // again.
                    callback.invoke(origin, true, false);
                } else {
                    // Parked so the dialog listeners or onRequestPermissionsResult can answer the
                    // page later.
                    geoCallback = callback;
                    geoOrigin = origin;

                    // If the system suggests a rationale for either permission, an Allow/Deny
                    // dialog comes first; otherwise the system request starts directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044051_1690a3ad8d.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044051_1690a3ad8d.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);

                        final DialogInterface.OnClickListener onButtonClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Allow only starts the system request; the page gets its
                                        // answer in onRequestPermissionsResult.
                                        ActivityCompat.requestPermissions(Website_1612044051_1690a3ad8d.this, locationPermissions,1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Deny and cancel both refuse the parked origin without
                                        // retaining the choice.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(Website_1612044051_1690a3ad8d.this).setMessage(message)
                                .setPositiveButton("Allow", onButtonClick)
                                .setNegativeButton("Deny", onButtonClick)
                                .setOnCancelListener(onCancel)
                                .create().show();
                    } else {
                        ActivityCompat.requestPermissions(Website_1612044051_1690a3ad8d.this, locationPermissions,1);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

	final class LoadingWebViewClient extends WebViewClient {
		/**
		 * Last URL seen by handleUrl; an incoming about:blank reads it to decide whether to replay
		 * a custom-scheme link or reload the previous page.
		 */
		String lastUrl = "";

        private void showRetryDialog(final WebView view, String failingUrl) {
            // Only a failure of the page being shown triggers the dialog; errors on other URLs
            // pass silently. The page is swapped for about:blank, which onPageFinished then clears
            // from history.
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1612044051_1690a3ad8d.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (currentUrl != null) {
                                // onPageStarted ignores about:blank, so currentUrl still holds the
                                // failed page here.
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        @Override
		public void onLoadResource(WebView view, String url) {

		}

		@Override
		public void onPageFinished(WebView view, String url) {
            // Clears loading state and collapses the action view that showRefreshIndicator
            // expanded.
            pageLoading = false;
            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }
            // Flushes cookies to storage after each finished page.
            CookieSyncManager.getInstance().sync();
		    // Clears the whole back stack whenever about:blank finishes, such as after
		    // showRetryDialog.
		    if (url.equals("about:blank")) {
		        view.clearHistory();
            }
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    // about:blank is not recorded, so Refresh and Retry keep pointing at the real page.
		    if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            pageLoading = true;
            showRefreshIndicator();
		}

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Both onReceivedError overloads pass only the failing URL to showRetryDialog.
            String failingUrl = request.getUrl().toString();
            showRetryDialog(view, failingUrl);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // This method is invoked when the renderer process associated with the WebView crashes.
            if (webView != null) {
                // Refresh, Back, pause, resume, save and destroy all check webView for null after
                // this.
                webView.destroy();
                webView = null;
            }
            return true; // The app continues executing.
        }

        @Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
            // Same routing as the String overload, but the request already carries a Uri.
            return handleUrl(view, webResourceRequest.getUrl());
        }

        @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Null or empty URLs are consumed (return true) so the WebView loads nothing, and they
			// are stored as lastUrl.
			if (url != null && ! url.equals("")) {
                return handleUrl(view, Uri.parse(url));
            } else {
				lastUrl = url;
				return true;
			}
		}

        /**
         * Returns true when the link is handled outside the WebView and false to let the WebView
         * load it. Checks run in order: app URIs, tel, sms/smsto, mailto, geo, market,
         * vnd.youtube, the custom handler, the bundled webkit asset, about:blank, then ordinary
         * loading.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlStr = uri.toString();

            // A failed open still consumes the URL and shows a toast with its display form.
            if (UriHelper.isAppUri(uri)) {
                if (! IntentHelper.openUri(Website_1612044051_1690a3ad8d.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The result of startIntentOrToast is ignored here, so the link is consumed even
                // when no app could take it.
                startIntentOrToast(Intent.ACTION_DIAL,
                        IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            } else if (!useCustomUrlHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalIntent(IntentBuilder.buildUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startIntentOrToast(Intent.ACTION_VIEW,
                        IntentBuilder.buildUri(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startIntentOrToast(Intent.ACTION_VIEW,
                        IntentBuilder.buildUri(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startIntentOrToast(Intent.ACTION_VIEW,
                        IntentBuilder.buildUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startIntentOrToast(Intent.ACTION_VIEW,
                        IntentBuilder.buildUri(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            } else if (useCustomUrlHandler) {
                // Web URLs load in the WebView; anything else is resolved and opened outside of it.
                Uri resolvedUri = null;
                String resolvedUrl = null;
                try {
                    if (UriHelper.shouldLoadInWebView(uri)) {
                        lastUrl = urlStr;
                        return false;
                    }
                    // Non-web URIs are converted and opened externally; a missing handler shows a
                    // toast but still counts as handled.
                    resolvedUri = IntentBuilder.toExternalUri(uri);
                    resolvedUrl = resolvedUri.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), resolvedUrl);
                    } catch (ActivityNotFoundException anfe) {
                        // This happens when Android builds intent to launch
                        // another activity and cannot find such an activity.
                        Toast.makeText(getApplicationContext(),
                                R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = resolvedUrl;
                    return true;
                } catch (Exception e) {
                    // Fall through to generate an error
                }

                // Reached only when an exception escaped the block above; the toast names the
                // furthest-resolved form of the URI, and every path from here consumes the
                // navigation.
                if (UriHelper.shouldLoadInWebView(uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))),
                            Toast.LENGTH_SHORT).show();
                } else if (resolvedUri != null) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(resolvedUri)),
                            Toast.LENGTH_SHORT).show();
                    lastUrl = resolvedUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = urlStr;
                return true;
            } else if ("file:///android_asset/webkit/".equals(urlStr)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlStr)) {
                // about:blank is never loaded itself; it is resolved against lastUrl, e.g. a tel:
                // link in lastUrl fires the dial intent again, while a web page in lastUrl is
                // loaded again.
                uri = Uri.parse(lastUrl);
                String lastScheme = uri != null ? uri.getScheme() : null;
                boolean isCustom = "andromo".equals(lastScheme) ||
                        "tel".equals(lastScheme) ||
                        "mailto".equals(lastScheme) ||
                        "geo".equals(lastScheme) ||
                        "market".equals(lastScheme) ||
                        "vnd.youtube".equals(lastScheme) ||
                        "sms".equals(lastScheme) ||
                        "smsto".equals(lastScheme);

                if (isCustom) {
                    // last URL was custom, that's what the about:blank comes from
                    // so reprocess
                    handleUrl(view, uri);
                } else {
                    // last URL was normal URL, ignore this, so page stays as last displayed
                    view.loadUrl(lastUrl);
                }
                return true;
            } else {
                // Ordinary links load in the WebView and become lastUrl.
                lastUrl = urlStr;
                return false;
            }
        }

        /**
         * Stores the URI as lastUrl before trying, so a later about:blank can replay it. Any
         * exception while starting the activity shows the toast; an id of 0 suppresses it.
         */
        private boolean startIntentOrToast(String action, Uri uri, int noAppToastId) {
            Intent intent;
            lastUrl = uri.toString();
            try {
                intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (noAppToastId != 0) {
                    Toast.makeText(getApplicationContext(), noAppToastId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Like startIntentOrToast, but the intent comes from IntentHelper.createIntent with the
         * scheme, and the fallback toast is fixed.
         */
        private boolean launchExternalIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentHelper.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1612044051_1690a3ad8d_activity_title);
	}

	@Override
    protected boolean getHandleCustomWindowColor() {
	    return false;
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
	protected boolean isParentReachable() {
		return helper.isReachable(this, "material");
	}

    @Override
    public String[] getParentClassNamesArray() {
            // Parent class names come from a string-array resource.
            return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Resolved once per instance; a value set before onCreate is kept.
        if (customWindowColor == -1) {
            customWindowColor = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Website_1612044051_1690a3ad8d_activity_title);

        // Must run before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
        // onResume.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClientImpl());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new LoadingWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Database files go in the app's own databases folder, built from the package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // From Lollipop on, mixed content uses compatibility mode and third-party cookies are
        // accepted for this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// zoomEnabled drives both zooming and overview/wide-viewport fitting; the on-screen zoom
		// buttons stay hidden either way.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is offered to any app that views its URL with the given MIME type; if none
		// exists, IntentHelper.openUrl opens the URL instead.
		webView.setDownloadListener(new DownloadListener() {
            @Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
			}
		});

		// load requested page or default page, or warm start
		String page = "";
        // A NAVIGATION_PAGE extra wins and is appended directly after the class-named asset
        // folder, e.g. "/index.html". Without one, saved state is restored, and failing that the
        // default URL from resources loads.
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
        }
		
		if (page != null && ! page.equals("")) {
			String url = "file:///android_asset/"
					+ "Website_1612044051_1690a3ad8d" + page;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
			webView.loadUrl(getString(R.string.Website_1612044051_1690a3ad8d_webview_content));
		}
		
		// The content banner is requested here and again in onDelayedAdLoad.
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);

	}

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);

    }

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first and only reaches the activity when there is nothing
		// to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// resumed=false stops showRetryDialog from building dialogs while paused.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Handles only code 1 while a geolocation prompt is parked; every other result goes to the
        // superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            // An empty result array counts as denied; otherwise every entry must be granted, e.g.
            // fine granted but coarse denied gives false.
            boolean allGranted = grantResults.length > 0;
            if (allGranted) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
            }
            // Answers without retaining and clears the parked state so a later result cannot
            // answer the same prompt again.
            geoCallback.invoke(geoOrigin, allGranted, false);
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		// Mirrors onPause: resumes the WebView, restarts cookie sync and re-enables the retry
		// dialog.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Stores the WebView history for restoreState in onCreate; skipped if the view was
            // destroyed after a renderer crash.
            webView.saveState(outState);
        }
    }

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a WebView already destroyed in onRenderProcessGone.
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // If a page started loading before the menu existed, the indicator is expanded now.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            showRefreshIndicator();
        }
        return super.onCreateOptionsMenu(menu);
	}

    /**
     * Shows loading by expanding the refresh item's action view; onPageFinished collapses it.
     */
    protected final void showRefreshIndicator() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Loads currentUrl rather than calling reload(), so after an error it returns
                    // to the failed page instead of about:blank.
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
}
