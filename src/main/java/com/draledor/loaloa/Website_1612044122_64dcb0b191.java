/*
 * Hosts a WebView screen that loads a bundled asset page chosen by an intent extra, a restored
 * saved state, or a start URL from string resources. Link clicks go through AppWebViewClient,
 * which hands special schemes (phone, SMS, mail, map, store and app links) to other activities as
 * intents. That client also keeps its own lastUrl and the activity's retryUrl current, and blanks
 * the page and offers a retry dialog when the retry URL fails. AppWebChromeClient stores pending
 * geolocation prompts in fields until onRequestPermissionsResult answers them. Lifecycle methods
 * forward pause and resume to the WebView, toggle cookie syncing and track visibility for the
 * error dialog.
 */
package com.draledor.loaloa;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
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

public class Website_1612044122_64dcb0b191 extends AndromoActivity {
	/**
	 * Indexes 0 and 1 are read one by one in the geolocation prompt, so this order and count must
	 * stay as they are; the whole array is also requested with request code 1.
	 */
	private static String[] locationPermissions = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
	};

	/**
	 * Shared by every instance of this screen; isParentReachable asks it about the "material"
	 * parent.
	 */
	private static AndromoActivity.MaterialChecker parentChecker = new AndromoActivity.MaterialChecker();

	/**
	 * -1 marks the value as not yet resolved; onCreate fills it from ThemeResolver only while it
	 * still holds -1.
	 */
	int windowColor = -1;
    @Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1612044122_64dcb0b191_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * onRenderProcessGone destroys the view and sets this to null, which is why the lifecycle, key
	 * and menu handlers check it before use.
	 */
	WebView webView;
    private int pendingRequestCode = -1;
	/**
	 * When true, ordinary web links take the external-open branch of handleUrlLoad, and sms/smsto
	 * links skip their dedicated branch.
	 */
	private boolean openExternally = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it so a menu
     * built mid-load still shows the spinner.
     */
    private boolean pageLoading = false;
    /**
     * True between onResume and onPause; showRetryDialog builds its alert only while this holds.
     */
    private boolean resumed;
    /**
     * Gates both the WebView geolocation setting in onCreate and whether a prompt leads to a
     * permission request or an immediate denial.
     */
    private boolean geolocationEnabled = false;
	/**
	 * Drives built-in zoom, zoom support, overview mode and wide viewport together in onCreate.
	 */
	private boolean zoomEnabled = true;
    /**
     * Pending geolocation answer, held between the prompt and onRequestPermissionsResult, which
     * invokes it once and then clears it and geoOrigin.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

	/**
	 * Looks up a public no-argument WebView method by name through reflection and calls it on the
	 * live view; if the lookup fails or the call throws, the error is ignored and the lifecycle
	 * method carries on.
	 */
	@SuppressWarnings("deprecation")
	private void invokeWebViewMethod(final String methodName) {
		// Check if there is a live webview object
		if (webView != null) {
			try {
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

    /**
     * Null until onCreateOptionsMenu runs; its action view is expanded while a page loads and
     * collapsed when loading finishes.
     */
    private MenuItem refreshItem;

	/**
	 * Does nothing before the menu exists; onCreateOptionsMenu calls it again if a load is already
	 * under way.
	 */
	protected final void startLoadingIndicator() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	/**
	 * Last non-blank URL a load started for; the retry dialog, its Retry button and the refresh
	 * item all work from it.
	 */
	private String retryUrl;

	final class AppWebViewClient	
	extends WebViewClient {
		/**
		 * Last URL this client dispatched or let load; the about:blank branch of handleUrlLoad
		 * replays it.
		 */
		String lastUrl = "";

		/**
		 * Both overloads funnel into handleUrlLoad, whose result tells the WebView whether the app
		 * took the load (true) or the view should load the page itself (false).
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrlLoad(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Null or empty URLs are swallowed: returning true keeps the WebView from loading
			// anything.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			} else {
				Uri uri = Uri.parse(url);

				return handleUrlLoad(view, uri);
			}
		}

		/**
		 * Builds the intent through IntentHelper for the given scheme; any failure to build or
		 * start it shows a toast and returns false. lastUrl is set before the attempt, so it
		 * records the URI even when nothing opens.
		 */
		private boolean launchUriIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createIntent(uri, scheme);

				startActivity(intent);
				return true;
			} catch (Exception ex1) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Branches are tested in order, so app URIs and the tel, mail, geo, store and video
		 * schemes are sent out as intents even when openExternally is set, while sms/smsto get
		 * their own branch only when it is not. Only the webkit asset URL, a URL that should load
		 * in the view, and the final default return false.
		 */
		private boolean handleUrlLoad(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			// A failed open only shows a toast; the load is still consumed.
			if (UriHelper.isAppUri(uri)) {
				if (!IntentHelper.openUri(Website_1612044122_64dcb0b191.this, uri)) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)),
							Toast.LENGTH_SHORT
					).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// The dialer gets ACTION_DIAL on a URI rebuilt from the extracted phone number;
				// the load is consumed whether or not an app starts.
				launchIntentWithFallback(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriHelper.getPhoneNumber(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchUriIntent(IntentBuilder.buildUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if (openExternally) {
				Uri externalUri = null;
				String externalUrl = null;
				try {
					if (UriHelper.shouldLoadInWebView(uri)) {
						lastUrl = url;
						return false;
					} else {
						externalUri = IntentBuilder.toExternalUri(uri);
						externalUrl = externalUri.toString();
						try {
							// With no app to handle the URL, a toast is shown, but the load still
							// counts as handled.
							IntentHelper.openUrl(view.getContext(), externalUrl);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
			            lastUrl = externalUrl;
			            return true;
					}
				} catch (Exception e) {
				}
				// Reached only when the try block threw. The toast names whichever URL was built,
				// and lastUrl becomes the external URL if one exists.
				if (UriHelper.shouldLoadInWebView(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayUrl(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
				} else if (externalUri != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
					lastUrl = externalUrl;
					return true;
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
	            lastUrl = url;
	            return true;
			} else if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				Uri lastUri = Uri.parse(lastUrl);
				boolean handledScheme = false;
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					handledScheme = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme)
							|| "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
							|| "sms".equals(lastScheme) || "smsto".equals(lastScheme);
				}
				if (handledScheme) {
					handleUrlLoad(view, lastUri);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;
			} else {
				// Ordinary URLs load in the view and become lastUrl.
				lastUrl = url;
				return false;
			}
		}

		/**
		 * Starts a plain intent for the action and URI; if starting throws, a toast with
		 * emptyMessageId is shown unless the id is 0, and false is returned. lastUrl is updated
		 * first, whatever the outcome.
		 */
		private boolean launchIntentWithFallback(String action, Uri uri, int emptyMessageId) {
			lastUrl = uri.toString();

			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				if (emptyMessageId != 0) {
					Toast.makeText(getApplicationContext(), emptyMessageId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
            // Clears the loading flag and collapses the spinner, syncs cookies to storage, and
            // clears history after about:blank so the blank page left by a failed load has nothing
            // behind it to go back to.
            pageLoading = false;
            if (refreshItem != null) { MenuItemCompat.collapseActionView(refreshItem); }

			CookieSyncManager.getInstance().sync();

			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			// Special case for about:blank - don't keep this URL (don't retry it)
			if (!url.equals("about:blank")) {
				retryUrl = url;
			}

            // The spinner started here is stopped in onPageFinished.
            pageLoading = true;
            startLoadingIndicator();
		}

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
			// Both error overloads pass the failing URL to showRetryDialog.
			showRetryDialog(view, failingUrl);
        }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
	    // This overload can also report failed subresources; showRetryDialog ignores any URL other
	    // than retryUrl, so a failing image or script does not blank the page.
	    showRetryDialog(view, request.getUrl().toString());
    }

    private void showRetryDialog(final WebView view, final String failingUrl) {
	    // Handle the case where the failed page is the page we intend to retry
	    if (retryUrl != null && retryUrl.equals(failingUrl)) {
		    // Replace the failed page with a blank page, so no loaded content is visible
		    view.loadUrl("about:blank");

		    // Only display the error if we're visible
		    if (resumed && !Website_1612044122_64dcb0b191.this.isFinishing()) {
			    //noinspection ConstantConditions,ConstantConditions
			    new AlertDialog.Builder(Website_1612044122_64dcb0b191.this)
					    .setTitle("No Internet connection")
					    .setMessage("Please check your connection and try again.")
					    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						    // onPageStarted never stores about:blank, so retryUrl still holds the
						    // failed page after the blank page loads; the button reads it when
						    // tapped.
						    public void onClick(final DialogInterface dialog, final int which) {
							    if (retryUrl != null) {
								    view.loadUrl(retryUrl);
							    }
						    }
					    })
					    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						    public void onClick(final DialogInterface dialog,
								    final int which) {
							    dialog.dismiss();
						    }
					    }).create()
					    .show();
		    }
	    }
    }

		@SuppressWarnings("deprecation")
		@Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onLoadResource(final WebView view, final String url) {
		}

		/**
		 * Destroys and drops the view when its renderer dies; returning true tells the WebView the
		 * app handled the loss, so the app process is not ended with it.
		 */
		@Override
		public boolean onRenderProcessGone (WebView view, RenderProcessGoneDetail detail) {
			if (webView != null) {
				webView.destroy();
				webView = null;
			}

			return true;
		}
	}

	final class AppWebChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(
				String url,
				String databaseIdentifier,
				long currentQuota,
				long estimatedDatabaseSize,
				long totalQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, e.g. an estimate of 5242880 bytes yields a quota of
			// 10485760; currentQuota and totalQuota are not consulted.
			long newQuota = estimatedDatabaseSize * 2;
			quotaUpdater.updateQuota(newQuota);
		}

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Both fine and coarse location must already be granted to answer at once;
                // retain=false means the decision is not remembered for later requests from the
                // origin.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044122_64dcb0b191.this, locationPermissions[0]) == PackageManager.PERMISSION_GRANTED
                        && android.support.v4.content.ContextCompat.checkSelfPermission(Website_1612044122_64dcb0b191.this, locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }

                // Stored so the dialog listeners and onRequestPermissionsResult can answer later;
                // a second prompt before the result arrives overwrites the pending pair.
                geoCallback = callback;
                geoOrigin = origin;

                // A rationale dialog comes first only when the system says one is due; Allow
                // requests both permissions with code 1, while Deny or cancelling refuses the
                // origin.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044122_64dcb0b191.this, locationPermissions[0])
                        || ActivityCompat.shouldShowRequestPermissionRationale(Website_1612044122_64dcb0b191.this, locationPermissions[1])) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            switch (i) {
                                case Dialog.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website_1612044122_64dcb0b191.this, locationPermissions, 1);
                                    break;
                                case Dialog.BUTTON_NEGATIVE:
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;
                            }
                        }
                    };

                    //noinspection ConstantConditions
                    new AlertDialog.Builder(Website_1612044122_64dcb0b191.this)
                            .setMessage(getString(R.string.location_permission_request))
                            .setPositiveButton("Allow", listener)
                            .setNegativeButton("Deny", listener)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(final DialogInterface dialogInterface) {
                                    geoCallback.invoke(geoOrigin, false, false);
                                }
                            })
                            .create()
                            .show();
                }
                else {
                    // Without a rationale, the system request goes out at once and its answer
                    // arrives in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(Website_1612044122_64dcb0b191.this, locationPermissions, 1);
                }
            }
            else {
                // With geolocation off, every origin is denied at once without asking the user.
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Handles only request code 1 while a callback is pending; every other result goes to the
        // superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            // An empty result array counts as denied; otherwise every entry must be granted, e.g.
            // fine granted and coarse denied gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            geoCallback.invoke(geoOrigin, granted, false);

            // Cleared after use, so a later result with code 1 falls through to the superclass.
            geoCallback = null;
            geoOrigin = null;
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	@SuppressWarnings({"deprecation"})
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (windowColor == -1) windowColor = ThemeResolver.resolve(this);
		setToolbarTitle(R.string.Website_1612044122_64dcb0b191_activity_title);

		// The sync manager must exist before onResume, onPause and onPageFinished call
		// CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this); 

		webView = findViewById(R.id.webView1);

		// The chrome client is attached before geolocation is enabled and before any URL loads, so
		// prompts reach AppWebChromeClient.
		webView.setWebChromeClient(new Website_1612044122_64dcb0b191.AppWebChromeClient());

	    if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
	    }

		webView.setWebViewClient(new Website_1612044122_64dcb0b191.AppWebViewClient());

		// Enable Javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		// Enable database
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

		// Enable DOM storage
		webView.getSettings().setDomStorageEnabled(true);

		// Enable cookies
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setAcceptFileSchemeCookies(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lets secure pages load some insecure content in compatibility mode; on these
			// versions third-party cookies are enabled per view.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			}

			//noinspection ConstantConditions
			webView.getSettings().setBuiltInZoomControls(zoomEnabled);
			webView.getSettings().setDisplayZoomControls(false);
			webView.getSettings().setSupportZoom(zoomEnabled);
			webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
			webView.getSettings().setUseWideViewPort(zoomEnabled);

	        // Starts empty so the asset branch can build the URL by appending the base path and
	        // then the navigation page.
	        String pageUrl = "";

			// Downloads go to any app that views the URL with its MIME type; if none is installed,
			// the URL is opened through IntentHelper instead.
			webView.setDownloadListener(new DownloadListener() {
				public void onDownloadStart(String url,
							   String userAgent, String contentDisposition,
							   String mimetype, long contentLength
							   ) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.parse(url), mimetype);
					try {
						startActivity(i);
					} catch (ActivityNotFoundException ex) {
						IntentHelper.openUrl(webView.getContext(), url);
					}
				}
			});

		// Navigation page
		String navPage = "";
		Intent startingIntent = getIntent();
		if (startingIntent != null) {
			// Null when the extra is absent, which the check below treats the same as empty.
			navPage = startingIntent.getStringExtra("com.draledor.loaloa.NAVIGATION_PAGE");
		}

		if (navPage != null && !navPage.equals("")) {
            pageUrl += "file:///android_asset/Website_1612044122_64dcb0b191";
            pageUrl += navPage;

			webView.loadUrl(pageUrl);
		} else {
            // Without a navigation page, a saved state restores the view's pages and history
            // instead of loading the start URL again.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            }
            else {
                pageUrl = getString(R.string.Website_1612044122_64dcb0b191_webview_content);
                webView.loadUrl(pageUrl);
            }
		}

		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}

    @Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// Kept so page callbacks can expand and collapse the loading indicator.
		refreshItem = menu.findItem(R.id.refresh);

        if (pageLoading) {
            startLoadingIndicator();
        }

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back steps through WebView history first and reaches the activity only when none is left
		// or the view is gone.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh: {
				if (webView != null) {
					// Loading retryUrl instead of calling reload() recovers from the blank page
					// shown after an error, since reload() would only reload about:blank.
					if (retryUrl != null) {
						webView.loadUrl(retryUrl);
					} else {
						webView.reload();
					}
				}
				return true;
			}
			default: {
				return super.onOptionsItemSelected(item);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView and stops cookie syncing; resumed then turns false, so a load error
		// after this point shows no dialog.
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
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// This saved state is what onCreate restores when no navigation page is passed.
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
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// Repeats the content banner load from onCreate when the superclass triggers the delayed
		// ad load.
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.contentBanner);
	}
}
