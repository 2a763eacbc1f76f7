package com.draledor.loaloa;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Intents the screens hand to other apps. */
public final class IntentHelper {
	private IntentHelper() {
	}

	/** True while the UI is driven by a monkey test: the wallpaper must not be changed then. */
	public static boolean isRestricted() {
		return ActivityManager.isUserAMonkey();
	}

	/** The intent that writes a message for an sms: or smsto: link: both schemes go to ACTION_SENDTO. */
	public static Intent createIntent(Uri uri, String scheme) {
		return new Intent(Intent.ACTION_SENDTO, uri);
	}

	/** Opens url in another app; ActivityNotFoundException when no app can. */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Opens an in-app link andromo://&lt;screen class&gt;/&lt;page&gt;: starts that screen of this
	 * package with the page path as its NAVIGATION_PAGE extra. False when no such screen exists.
	 */
	public static boolean openUri(Activity activity, Uri uri) {
		Intent intent = new Intent().setClassName(activity, IntentHelper.class.getPackage().getName() + "." + uri.getHost());
		String page = uri.getEncodedPath();
		if (page != null && !page.isEmpty()) {
			intent.putExtra("com.draledor.loaloa.NAVIGATION_PAGE", page);
		}
		try {
			activity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
