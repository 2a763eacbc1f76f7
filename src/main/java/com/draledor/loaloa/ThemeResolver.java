package com.draledor.loaloa;

import android.content.Context;
import android.util.TypedValue;

/** Resolves the screen's window background colour from its theme. */
public final class ThemeResolver {
	private ThemeResolver() {
	}

	/** The theme's window background colour, or 0 when the background is not a plain colour. */
	public static int resolve(Context context) {
		TypedValue value = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true)
				&& value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
			return value.data;
		}
		return 0;
	}
}
