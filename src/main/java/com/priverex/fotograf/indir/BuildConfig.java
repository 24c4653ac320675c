package com.priverex.fotograf.indir;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
