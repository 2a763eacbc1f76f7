package com.draledor.loaloa;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Ad stand-in: the app's ad service is not rebuilt here. No network is used; the banner container
 * stays empty and is not shown.
 */
public final class AdLoader {
	private AdLoader() {
	}

	public static void loadBanner(Activity activity, LinearLayout container, String placement) {
		if (container != null) {
			container.setVisibility(View.GONE);
		}
	}
}
