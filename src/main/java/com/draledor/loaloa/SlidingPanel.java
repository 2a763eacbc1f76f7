package com.draledor.loaloa;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The title/caption panel at the bottom of a photo: slides down out of sight and back up. */
public class SlidingPanel extends LinearLayout {
	private boolean shown;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		shown = getVisibility() == VISIBLE;
	}

	/** Shows or hides the panel, sliding when animate, at once otherwise; nothing when already so. */
	public void setPanelVisible(boolean visible, boolean animate) {
		if (visible == shown) {
			return;
		}
		shown = visible;
		animate().cancel();
		if (!animate) {
			setTranslationY(0);
			setVisibility(visible ? VISIBLE : INVISIBLE);
			return;
		}
		if (visible) {
			setVisibility(VISIBLE);
			setTranslationY(getHeight());
		}
		animate().translationY(visible ? 0 : getHeight()).setListener(visible ? null : new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				setVisibility(INVISIBLE);
				setTranslationY(0);
			}
		});
	}
}
