package com.draledor.loaloa;

import android.net.Uri;

/** Tests and texts of the links the screens route. */
public final class UriHelper {
	private UriHelper() {
	}

	/** True for a link into the app itself: the scheme andromo, e.g. andromo://Website_x/page.html. */
	public static boolean isAppUri(Uri uri) {
		return "andromo".equals(uri.getScheme());
	}

	/** The phone number of a tel: link, decoded ("tel:+1%20555" gives "+1 555"). */
	public static String getPhoneNumber(Uri telUri) {
		return telUri.getSchemeSpecificPart();
	}

	/** True for pages the WebView shows itself: web pages (http, https) and the app's local pages (file). */
	public static boolean shouldLoadInWebView(Uri uri) {
		String scheme = uri.getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme);
	}

	/** The link as readable text, with its escapes decoded. */
	public static String getDisplayUrl(Uri uri) {
		return Uri.decode(uri.toString());
	}

	/** Shortens a web address for a message: no http(s):// prefix and no trailing slash. */
	public static String formatDisplayUrl(String displayUrl) {
		String text = displayUrl.replaceFirst("^(?i)https?://", "");
		return text.endsWith("/") ? text.substring(0, text.length() - 1) : text;
	}
}
