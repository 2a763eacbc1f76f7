package com.draledor.loaloa;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/** The data URIs of the intents that hand links to other apps. */
public final class IntentBuilder {
	private IntentBuilder() {
	}

	/** The tel: URI that dials phoneNumber; code is the caller's request tag and changes nothing. */
	public static Uri buildUri(String phoneNumber, int code) {
		return Uri.fromParts("tel", phoneNumber, null);
	}

	/** The link itself as intent data, scheme kept; code is the caller's request tag and changes nothing. */
	public static Uri buildUri(Uri uri, int code) {
		return uri;
	}

	/**
	 * The URI another app is given for a link: an intent: link is parsed and gives its data (or its
	 * browser_fallback_url), any other link is returned with its scheme in lower case.
	 */
	public static Uri toExternalUri(Uri uri) throws URISyntaxException {
		if (!"intent".equalsIgnoreCase(uri.getScheme())) {
			return uri.normalizeScheme();
		}
		Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
		if (intent.getData() != null) {
			return intent.getData();
		}
		String fallback = intent.getStringExtra("browser_fallback_url");
		if (fallback == null) {
			throw new URISyntaxException(uri.toString(), "intent link without data or fallback URL");
		}
		return Uri.parse(fallback);
	}
}
