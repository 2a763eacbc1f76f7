package com.draledor.loaloa.ads;

/** Ad stand-in: the banner placement the screens pass to AdLoader; no ad service stands behind it. */
public final class AdConfig {
	public static final String contentBanner = "contentBanner";

	private AdConfig() {
	}
}
