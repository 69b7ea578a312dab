package com.mivorio.dev721458.app780611;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {

	@Override
	public void a(GlideBuilder builder) {
		// Sets builder field g to DecodeFormat.PREFER_ARGB_8888 for all Glide loads.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
