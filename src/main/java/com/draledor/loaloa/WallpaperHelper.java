package com.draledor.loaloa;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/** How a photo becomes the wallpaper: the "set as" chooser, or the system wallpaper picker. */
public final class WallpaperHelper {
	private WallpaperHelper() {
	}

	/** True: the ATTACH_DATA "set as" chooser is used (every API level the app runs on has it). */
	public static boolean supportsChooser() {
		return true;
	}

	/** True: ACTION_SET_WALLPAPER is part of every API level the app runs on; openPicker copes with a device lacking it. */
	public static boolean canOpenPicker() {
		return true;
	}

	/** Opens the system's wallpaper picker; does nothing when no app offers one. */
	public static void openPicker(Activity activity) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
		} catch (ActivityNotFoundException e) {
		}
	}
}
