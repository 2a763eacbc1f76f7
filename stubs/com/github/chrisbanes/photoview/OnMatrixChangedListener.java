package com.github.chrisbanes.photoview;

/**
 * Stand-in for the PhotoView library's listener (no registry here serves it), written from its one
 * caller: called after each change of the displayed image matrix.
 */
public interface OnMatrixChangedListener {
	void a();
}
