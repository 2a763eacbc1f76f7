package com.draledor.loaloa;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/** Where an image from ImageLoader goes: a view that may since have moved on to another path. */
public class ImageTarget {
	private final WeakReference<ImageView> view;
	private final String path;

	public ImageTarget(ImageView view, String path) {
		this.view = new WeakReference<ImageView>(view);
		this.path = path;
	}

	/** Sets the drawable only while the view is alive and its tag still names this path. */
	void onLoaded(BitmapDrawable drawable) {
		ImageView imageView = view.get();
		if (imageView != null && path != null && path.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}
}
