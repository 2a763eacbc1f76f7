package com.draledor.loaloa;

/** Told which grid position was tapped, to open that photo. */
interface GalleryClickListener {
	void openContent(int position);
}
