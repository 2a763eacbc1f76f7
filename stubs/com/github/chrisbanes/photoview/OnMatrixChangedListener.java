package com.github.chrisbanes.photoview;

import android.graphics.RectF;

/**
 * Stand-in for the PhotoView library's listener (no registry here serves it), written from its one
 * caller: called after each change of the displayed image matrix, with the image's displayed bounds.
 */
public interface OnMatrixChangedListener {
	void onMatrixChanged(RectF rect);
}
