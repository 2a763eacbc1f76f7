package com.draledor.loaloa;

import android.app.ActivityManager;

/** Intents the screens hand to other apps. */
public final class IntentHelper {
	private IntentHelper() {
	}

	/** True while the UI is driven by a monkey test: the wallpaper must not be changed then. */
	public static boolean isRestricted() {
		return ActivityManager.isUserAMonkey();
	}
}
