package com.draledor.loaloa;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/** Starts a screen of the app. */
public final class IntentLauncher {
	private IntentLauncher() {
	}

	/** Starts the intent; nothing happens when no activity answers it. */
	public static void launch(Activity activity, Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
